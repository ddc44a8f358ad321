package dev.obtavan.DJ_Pro.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import dev.obtavan.DJ_Pro.R;
import dev.obtavan.DJ_Pro.adapters.TracksAdapter;
import dev.obtavan.DJ_Pro.models.MyTracks;
import dev.obtavan.DJ_Pro.utils.MediaStoreHelper;

import java.util.ArrayList;

/**
 * The tracks of one album, artist or genre, titled with its name. A tapped track is queued once in
 * StoreMusicActivity.dbHelper and returned with the subclass's result code and the extras that
 * TracksFragment returns.
 */
public abstract class DetailsActivity extends Activity {

    private final String nameExtra;
    private final int resultCode;
    private ArrayList<MyTracks> tracks;

    protected DetailsActivity(String nameExtra, int resultCode) {
        this.nameExtra = nameExtra;
        this.resultCode = resultCode;
    }

    /** The tracks to list, found from the item's extras. */
    protected abstract ArrayList<MyTracks> loadTracks(MediaStoreHelper helper, Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        setTitle(getIntent().getStringExtra(nameExtra));
        tracks = loadTracks(new MediaStoreHelper(), getIntent());
        ListView listView = findViewById(R.id.listDetailsTracks);
        listView.setAdapter(new TracksAdapter(this, tracks));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(tracks.get(position));
            }
        });
    }

    private void pick(MyTracks track) {
        Cursor cursor = StoreMusicActivity.dbHelper.queryTracksId(String.valueOf(track.getId()));
        if (cursor.getCount() == 0) {
            StoreMusicActivity.dbHelper.doInsertTracks(track.getId(), track.getTitle(),
                    track.getPathSong(), track.getTime(), track.getArtist(), track.getAlbum(),
                    track.getCoverArt());
        }
        cursor.close();

        Intent intent = getIntent();
        intent.putExtra("type", intent.getIntExtra("type", 1));
        intent.putExtra("id", track.getId());
        intent.putExtra("art_cover", track.getCoverArt());
        intent.putExtra("tracks", track.getTitle());
        intent.putExtra("artist", track.getArtist());
        intent.putExtra("path", track.getPathSong());
        setResult(resultCode, intent);
        finish();
    }
}
