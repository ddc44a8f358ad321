/*
 * Tests the album, artist and genre detail screens against a four-song library: the three songs
 * from StoreMusicActivityTest.addLibrary plus "Delta" by Bob on Moon in Jazz. The album test
 * follows a pick from the store's album grid into AlbumDetailsActivity and back, checking that the
 * store finishes carrying the detail screen's track. The artist and genre tests open their screens
 * directly by id through assertListsOnly. Each test registers a fresh provider and shuts it down
 * afterwards.
 */
package dev.obtavan.DJ_Pro.activities;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import dev.obtavan.DJ_Pro.MediaLibrary;
import dev.obtavan.DJ_Pro.R;
import dev.obtavan.DJ_Pro.models.MyTracks;
import mediastore.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    private MediaStoreProvider provider;

    @Before
    public void setUp() {
        // Runs AsyncTask work inline on the calling thread, so lists are filled before the
        // assertions read them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        provider = MediaLibrary.register();
        StoreMusicActivityTest.addLibrary();
        // Delta gives Moon, Bob and Jazz two songs each, so each detail list has exactly two rows
        // to check.
        MediaLibrary.addSong(RuntimeEnvironment.getApplication(), "Delta", "Bob", "Moon", "Jazz", 2004, 400, "m/d.mp3", 4);
    }

    @After
    public void tearDown() {
        // Shutting the provider down lets the next test register a new one with an empty library.
        provider.shutdown();
    }

    @Test
    public void albumTrackIsForwardedThroughTheStore() {
        // A store opened with type 2 is expected to copy that type into the details intent and
        // finish with result code 161.
        StoreMusicActivity store = StoreMusicActivityTest.open(2);
        // Albums A-Z: Earth, Moon, Sun.
        StoreMusicActivityTest.list(store, 1, R.id.gridView_album).performItemClick(null, 1, 0);
        // Position 1 in the A-Z album grid is Moon, the album holding Alpha and Delta.
        ShadowActivity.IntentForResult started = shadowOf(store).getNextStartedActivityForResult();
        assertEquals(AlbumDetailsActivity.class.getName(), started.intent.getComponent().getClassName());
        // Masking with 0xffff keeps the low 16 bits, which is where a fragment's own request code
        // sits when it is started through a FragmentActivity.
        assertEquals(190, started.requestCode & 0xffff);
        assertEquals(2, started.intent.getIntExtra("type", 0));
        assertEquals("Moon", started.intent.getStringExtra("name_album"));
        assertEquals("art/Moon.png", started.intent.getStringExtra("art_album"));

        AlbumDetailsActivity details = Robolectric.buildActivity(AlbumDetailsActivity.class, started.intent).setup().get();
        assertEquals("Moon", details.getTitle().toString());
        ListView tracks = details.findViewById(R.id.listDetailsTracks);
        assertEquals(2, tracks.getAdapter().getCount());
        assertEquals("Alpha", ((MyTracks) tracks.getAdapter().getItem(0)).getTitle());
        assertEquals("Delta", ((MyTracks) tracks.getAdapter().getItem(1)).getTitle());
        // The same row (Delta) is clicked twice; the queue check below expects a single row, so a
        // repeated pick must not add a duplicate.
        tracks.performItemClick(null, 1, 0);
        tracks.performItemClick(null, 1, 0);
        assertEquals(1, StoreMusicActivity.dbHelper.queryTracksAll().getCount());
        assertEquals(191, shadowOf(details).getResultCode());

        // Feeds the detail screen's result into the store, as the framework would when the detail
        // screen finishes.
        shadowOf(store).receiveResult(started.intent, 191, shadowOf(details).getResultIntent());
        assertTrue(store.isFinishing());
        // The store is expected to pass Delta's title, artist, path and album art on under its own
        // result code.
        assertEquals(161, shadowOf(store).getResultCode());
        Intent result = shadowOf(store).getResultIntent();
        assertEquals("Delta", result.getStringExtra("tracks"));
        assertEquals("Bob", result.getStringExtra("artist"));
        assertEquals("m/d.mp3", result.getStringExtra("path"));
        assertEquals("art/Moon.png", result.getStringExtra("art_cover"));
        assertEquals(4, result.getLongExtra("id", 0));
    }

    /** Opens the screen for one item, checks that it lists just the two titles and picks the first. */
    private static void assertListsOnly(Class<? extends DetailsActivity> screen, String idExtra, long id,
                                        int resultCode, String first, String second) {
        StoreMusicActivityTest.open(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("type", 1);
        intent.putExtra(idExtra, id);
        DetailsActivity details = Robolectric.buildActivity(screen, intent).setup().get();
        ListView tracks = details.findViewById(R.id.listDetailsTracks);
        assertEquals(2, tracks.getAdapter().getCount());
        assertEquals(first, ((MyTracks) tracks.getAdapter().getItem(0)).getTitle());
        assertEquals(second, ((MyTracks) tracks.getAdapter().getItem(1)).getTitle());
        // Picks row 0 and expects the screen's own result code with that row's title in the
        // "tracks" extra.
        tracks.performItemClick(null, 0, 0);
        assertEquals(resultCode, shadowOf(details).getResultCode());
        assertEquals(first, shadowOf(details).getResultIntent().getStringExtra("tracks"));
    }

    /**
     * Bob sings Charlie and Delta, so only those two titles may appear, in that order.
     */
    @Test
    public void artistScreenListsOnlyThatArtist() {
        // Artist ids follow first sight: Ann 1, Cat 2, Bob 3.
        assertListsOnly(ArtistDetailsActivity.class, "id_artist", 3, 201, "Charlie", "Delta");
    }

    /**
     * Jazz holds Bravo and Delta; the two Rock songs must be left out.
     */
    @Test
    public void genreScreenListsOnlyThatGenre() {
        // Genre ids follow first sight: Jazz 1, Rock 2.
        assertListsOnly(GenreDetailsActivity.class, "id_genre", 1, 211, "Bravo", "Delta");
    }
}
