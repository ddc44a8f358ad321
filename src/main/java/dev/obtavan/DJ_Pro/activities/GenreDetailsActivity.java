package dev.obtavan.DJ_Pro.activities;

import android.content.Intent;

import dev.obtavan.DJ_Pro.models.MyTracks;
import dev.obtavan.DJ_Pro.utils.ConstantHelper;
import dev.obtavan.DJ_Pro.utils.MediaStoreHelper;

import java.util.ArrayList;

/**
 * The tracks of the genre "id_genre", opened from the Genres tab.
 */
public class GenreDetailsActivity extends DetailsActivity {

    public GenreDetailsActivity() {
        super("name_genre", ConstantHelper.RESULT_CODE_GENRES);
    }

    @Override
    protected ArrayList<MyTracks> loadTracks(MediaStoreHelper helper, Intent intent) {
        return helper.getSongListOfGenre(this, intent.getLongExtra("id_genre", -1));
    }
}
