package dev.obtavan.DJ_Pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import dev.obtavan.DJ_Pro.R;
import dev.obtavan.DJ_Pro.models.MyGenres;

import java.util.ArrayList;

/**
 * One row per genre: its name.
 */
public class GenresAdapter extends ArrayAdapter<MyGenres> {

    public GenresAdapter(Context context, ArrayList<MyGenres> genres) {
        super(context, R.layout.row_genre, genres);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_genre, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtGenreName)).setText(getItem(position).getName());
        return convertView;
    }
}
