/*
 * Tests one full load of deck one. The DJ screen opens the store for a result, the picked track
 * comes back with its title and artist, and the screen starts MediaPlayerService to play it. A
 * later NEXT_SONG broadcast switches the deck labels. The same three-song library and inline
 * AsyncTask setup as the store tests are used, with a fresh provider per test.
 */
package dev.obtavan.DJ_Pro.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
import dev.obtavan.DJ_Pro.services.MediaPlayerService;
import dev.obtavan.DJ_Pro.utils.ConstantHelper;
import mediastore.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DjSoundActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MediaStoreProvider provider;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        provider = MediaLibrary.register();
        StoreMusicActivityTest.addLibrary();
    }

    @After
    public void tearDown() {
        provider.shutdown();
    }

    /**
     * Reads a TextView's current text by id; it throws ClassCastException if the id is not a
     * TextView.
     */
    private static String text(DjSoundActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadingDeckOnePlaysThePickThroughTheService() {
        DjSoundActivity dj = Robolectric.buildActivity(DjSoundActivity.class).setup().get();
        // Creating the screen is expected to set "isAlive" in the "dj_world" preferences, the same
        // flag the service tests set by hand.
        assertTrue(app.getSharedPreferences("dj_world", 0).getBoolean("isAlive", false));
        // Bravo is queued first, so the track picked below is appended at queue position 1.
        DjSoundActivity.dbHelper.doInsertTracks(1, "Bravo", "m/b.mp3", 200, "Ann", "Sun", null);

        dj.findViewById(R.id.btnLoadOne).performClick();
        ShadowActivity.IntentForResult started = shadowOf(dj).getNextStartedActivityForResult();
        assertEquals(StoreMusicActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ConstantHelper.REQUEST_CODE_DJ_ONE, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("type", 0));

        StoreMusicActivity store = Robolectric.buildActivity(StoreMusicActivity.class, started.intent).setup().get();
        // Drains the main looper so the store's posted work has run before its list is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Tracks A-Z: Alpha, Bravo, Charlie; Charlie is queued after Bravo.
        StoreMusicActivityTest.list(store, 0, R.id.listTracks).performItemClick(null, 2, 0);
        // Hands the store's result to the DJ screen, as the framework would after the store
        // finishes.
        shadowOf(dj).receiveResult(started.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());

        assertEquals("Charlie", text(dj, R.id.txtDeckOneTitle));
        assertEquals("Bob", text(dj, R.id.txtDeckOneArtist));
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(MediaPlayerService.class.getName(), play.getComponent().getClassName());
        assertEquals(ConstantHelper.ACTION_PLAY_ONE, play.getAction());
        // The service receives position 1, Charlie's index in the queue (Bravo 0, Charlie 1).
        assertEquals(1, play.getIntExtra("pos", -1));

        // Position 0 moves deck one back to Bravo by Ann; idling lets the registered receiver
        // handle the broadcast before the labels are read.
        app.sendBroadcast(new Intent(ConstantHelper.NEXT_SONG).putExtra("pos", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bravo", text(dj, R.id.txtDeckOneTitle));
        assertEquals("Ann", text(dj, R.id.txtDeckOneArtist));
    }
}
