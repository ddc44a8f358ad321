/*
 * Tests MediaPlayerService's deck-one commands by sending intents directly to a created service.
 * The checks read the service's static player, position and track list, its foreground
 * notification and the broadcasts it sends. Before each test the static fields are cleared and a
 * fresh tracks table holds Alpha, Bravo and Charlie at positions 0 to 2, each backed by a 64 KiB
 * file. The "isAlive" preference decides whether pausing toggles playback or stops the service.
 */
package dev.obtavan.DJ_Pro.services;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import dev.obtavan.DJ_Pro.R;
import dev.obtavan.DJ_Pro.activities.DjSoundActivity;
import dev.obtavan.DJ_Pro.soundtouch.SoundStreamAudioPlayer;
import dev.obtavan.DJ_Pro.utils.ConstantHelper;
import dev.obtavan.DJ_Pro.utils.DBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MediaPlayerService> controller;

    @Before
    public void setUp() throws IOException {
        // Both fields are static, so values left by an earlier test would otherwise carry over.
        DjSoundActivity.dbHelper = null;
        MediaPlayerService.mMediaPlayerOne = null;
        // Rows get ids 1 to 3 and art names art0.png to art2.png, so position 1 is Bravo with
        // art1.png.
        DBHelper dbHelper = new DBHelper();
        dbHelper.doCreateDB(app);
        dbHelper.doCreateTableTracks();
        String[] titles = {"Alpha", "Bravo", "Charlie"};
        for (int i = 0; i < titles.length; i++) {
            // Each track path points to an existing file in the temporary folder.
            File audio = folder.newFile(titles[i] + ".mp3");
            try (FileOutputStream out = new FileOutputStream(audio)) {
                out.write(new byte[64 * 1024]);
            }
            dbHelper.doInsertTracks(i + 1, titles[i], audio.getPath(), 1000, "Artist " + i, "Album", "art" + i + ".png");
        }
        // Only create() runs here; every command goes through startCommand in send.
        controller = Robolectric.buildService(MediaPlayerService.class).create();
    }

    /**
     * The extra is left out when its name is null; otherwise it is stored as an int.
     */
    private void send(String action, String extra, int value) {
        Intent intent = new Intent(app, MediaPlayerService.class).setAction(action);
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        // Every command uses flags 0 and start id 1.
        controller.withIntent(intent).startCommand(0, 1);
    }

    private void setAlive(boolean alive) {
        // commit() writes synchronously, so the flag is in place before the next command is sent.
        app.getSharedPreferences("dj_world", 0).edit().putBoolean("isAlive", alive).commit();
    }

    private View notificationView() {
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        // Inflates the notification's RemoteViews under a throwaway FrameLayout, so its text and
        // images can be read like normal views.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private String shownTitle() {
        return ((TextView) notificationView().findViewById(R.id.txtNotiTitle)).getText().toString();
    }

    private int shownIcon() {
        ImageView play = notificationView().findViewById(R.id.btnNotiPlay);
        // getCreatedFromResId returns the drawable resource the play button was set from.
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    private String lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Returns the newest broadcast's action; it throws if nothing has been sent.
        return sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void playStartsThePickedTrackInTheForeground() {
        send(ConstantHelper.ACTION_PLAY_ONE, "pos", 1);
        assertEquals(ConstantHelper.PLAYING, MediaPlayerService.mMediaPlayerOne.getStatePlayer());
        assertEquals("Bravo", shownTitle());
        assertEquals(R.drawable.btn_noti_pause, shownIcon());
        assertEquals("art1.png", MediaPlayerService.tracksOne.get(1).getCoverArt());
    }

    @Test
    public void pauseTogglesWhileTheScreenLives() {
        setAlive(true);
        send(ConstantHelper.ACTION_PLAY_ONE, "pos", 0);
        SoundStreamAudioPlayer player = MediaPlayerService.mMediaPlayerOne;

        // The same pause command is sent twice with value 1; the test expects it to toggle between
        // paused and playing.
        send(ConstantHelper.ACTION_PAUSE_ONE, "pause", 1);
        assertEquals(ConstantHelper.PAUSED, player.getStatePlayer());
        assertEquals(ConstantHelper.PAUSE_SONG, lastBroadcast());
        assertEquals(R.drawable.btn_noti_play, shownIcon());

        send(ConstantHelper.ACTION_PAUSE_ONE, "pause", 1);
        assertEquals(ConstantHelper.PLAYING, player.getStatePlayer());
        assertEquals(ConstantHelper.RESUME_SONG, lastBroadcast());
        assertEquals(R.drawable.btn_noti_pause, shownIcon());
    }

    @Test
    public void pauseStopsTheServiceWithoutTheScreen() {
        setAlive(false);
        send(ConstantHelper.ACTION_PLAY_ONE, "pos", 0);
        send(ConstantHelper.ACTION_PAUSE_ONE, "pause", 1);
        // With isAlive false, a single pause is expected to end the service.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void nextMovesOnAndStaysOnTheLast() {
        setAlive(true);
        send(ConstantHelper.ACTION_PLAY_ONE, "pos", 1);
        SoundStreamAudioPlayer first = MediaPlayerService.mMediaPlayerOne;

        // Moving on from Bravo must stop the old player and start a new one on Charlie.
        send(ConstantHelper.ACTION_NEXT_NOTI, null, 0);
        assertEquals(ConstantHelper.STOP, first.getStatePlayer());
        assertEquals(ConstantHelper.PLAYING, MediaPlayerService.mMediaPlayerOne.getStatePlayer());
        assertEquals("Charlie", shownTitle());
        assertEquals(ConstantHelper.NEXT_SONG, lastBroadcast());

        // A second next on the last track keeps posOne at 2 and the title on Charlie.
        send(ConstantHelper.ACTION_NEXT_NOTI, null, 0);
        assertEquals(2, MediaPlayerService.posOne);
        assertEquals("Charlie", shownTitle());
    }

    @Test
    public void stopAndCloseEndThePlayerAndTheService() {
        send(ConstantHelper.ACTION_PLAY_ONE, "pos", 0);
        send(ConstantHelper.ACTION_STOP_ONE, null, 0);
        assertEquals(ConstantHelper.STOP, MediaPlayerService.mMediaPlayerOne.getStatePlayer());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        setAlive(true);
        send(ConstantHelper.ACTION_PLAY_ONE, "pos", 0);
        // With isAlive true, close must stop the player and re-broadcast ACTION_CLOSE_NOTI.
        send(ConstantHelper.ACTION_CLOSE_NOTI, null, 0);
        assertEquals(ConstantHelper.STOP, MediaPlayerService.mMediaPlayerOne.getStatePlayer());
        assertEquals(ConstantHelper.ACTION_CLOSE_NOTI, lastBroadcast());
    }
}
