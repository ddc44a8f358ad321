package dev.obtavan.DJ_Pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import dev.obtavan.DJ_Pro.R;
import dev.obtavan.DJ_Pro.models.MyArtist;

import java.util.ArrayList;

/**
 * One row per artist: its name.
 */
public class ArtistsAdapter extends ArrayAdapter<MyArtist> {

    public ArtistsAdapter(Context context, ArrayList<MyArtist> artists) {
        super(context, R.layout.row_artist, artists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_artist, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtArtistName)).setText(getItem(position).getArtist());
        return convertView;
    }
}
