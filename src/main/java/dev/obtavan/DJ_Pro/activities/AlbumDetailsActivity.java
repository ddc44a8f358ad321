package dev.obtavan.DJ_Pro.activities;

import android.content.Intent;

import dev.obtavan.DJ_Pro.models.MyTracks;
import dev.obtavan.DJ_Pro.utils.ConstantHelper;
import dev.obtavan.DJ_Pro.utils.MediaStoreHelper;

import java.util.ArrayList;

/**
 * The tracks of the album "id_album", opened from the Albums tab.
 */
public class AlbumDetailsActivity extends DetailsActivity {

    public AlbumDetailsActivity() {
        super("name_album", ConstantHelper.RESULT_CODE_ALBUM);
    }

    @Override
    protected ArrayList<MyTracks> loadTracks(MediaStoreHelper helper, Intent intent) {
        return helper.getSongListOfAlbum(this, intent.getLongExtra("id_album", -1));
    }
}
