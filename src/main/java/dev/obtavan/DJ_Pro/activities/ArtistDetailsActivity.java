package dev.obtavan.DJ_Pro.activities;

import android.content.Intent;

import dev.obtavan.DJ_Pro.models.MyTracks;
import dev.obtavan.DJ_Pro.utils.ConstantHelper;
import dev.obtavan.DJ_Pro.utils.MediaStoreHelper;

import java.util.ArrayList;

/**
 * The tracks of the artist "id_artist", opened from the Artists tab.
 */
public class ArtistDetailsActivity extends DetailsActivity {

    public ArtistDetailsActivity() {
        super("name_artist", ConstantHelper.RESULT_CODE_ARTIST);
    }

    @Override
    protected ArrayList<MyTracks> loadTracks(MediaStoreHelper helper, Intent intent) {
        return helper.getSongListOfArtist(this, intent.getLongExtra("id_artist", -1));
    }
}
