package dev.obtavan.DJ_Pro.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dev.obtavan.DJ_Pro.R;
import dev.obtavan.DJ_Pro.models.MyAlbum;

import java.util.ArrayList;

/**
 * One cell per album: its art, or a placeholder where it has none, and its name.
 */
public class AlbumsAdapter extends ArrayAdapter<MyAlbum> {

    public AlbumsAdapter(Context context, ArrayList<MyAlbum> albums) {
        super(context, R.layout.row_album, albums);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_album, parent, false);
        }
        MyAlbum album = getItem(position);
        Bitmap art = album.getAlbumImg() == null ? null : BitmapFactory.decodeFile(album.getAlbumImg());
        ImageView image = convertView.findViewById(R.id.imgAlbum);
        if (art != null) {
            image.setImageBitmap(art);
        } else {
            image.setImageResource(R.drawable.album_placeholder);
        }
        ((TextView) convertView.findViewById(R.id.txtAlbumName)).setText(album.getAlbumName());
        return convertView;
    }
}
