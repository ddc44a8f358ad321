package dev.obtavan.DJ_Pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import dev.obtavan.DJ_Pro.R;
import dev.obtavan.DJ_Pro.models.MyTracks;

import java.util.ArrayList;

/**
 * One row per track: its title and artist.
 */
public class TracksAdapter extends ArrayAdapter<MyTracks> {

    public TracksAdapter(Context context, ArrayList<MyTracks> tracks) {
        super(context, R.layout.row_track, tracks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_track, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtTrackTitle)).setText(getItem(position).getTitle());
        ((TextView) convertView.findViewById(R.id.txtTrackArtist)).setText(getItem(position).getArtist());
        return convertView;
    }
}
