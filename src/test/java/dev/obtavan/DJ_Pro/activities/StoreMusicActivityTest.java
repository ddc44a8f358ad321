/*
 * Tests the store screen's four tabs (tracks, albums, artists, genres) and provides the shared
 * helpers addLibrary, open and list that the other activity tests call. The tests check that a
 * picked track is queued once and returned with a result code that depends on the launch type.
 * They also check that sort menu items reorder every tab, that a swipe refresh keeps the chosen
 * order, and that empty tabs show a warning until a refresh finds songs. Each test runs AsyncTasks
 * inline and uses a freshly registered provider.
 */
package dev.obtavan.DJ_Pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import dev.obtavan.DJ_Pro.MediaLibrary;
import dev.obtavan.DJ_Pro.R;
import dev.obtavan.DJ_Pro.models.MyAlbum;
import dev.obtavan.DJ_Pro.models.MyArtist;
import dev.obtavan.DJ_Pro.models.MyTracks;
import mediastore.MediaStoreProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreMusicActivityTest {

    private MediaStoreProvider provider;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        provider = MediaLibrary.register();
    }

    @After
    public void tearDown() {
        provider.shutdown();
    }

    /**
     * The songs are inserted out of title order (Bravo, Alpha, Charlie), so A-Z sorting is
     * visible. Each song has its own artist and album; Alpha and Charlie share the Rock genre.
     */
    static void addLibrary() {
        Context context = RuntimeEnvironment.getApplication();
        MediaLibrary.addSong(context, "Bravo", "Ann", "Sun", "Jazz", 2001, 200, "m/b.mp3", 1);
        MediaLibrary.addSong(context, "Alpha", "Cat", "Moon", "Rock", 2003, 100, "m/a.mp3", 2);
        MediaLibrary.addSong(context, "Charlie", "Bob", "Earth", "Rock", 2002, 300, "m/c.mp3", 3);
    }

    /**
     * The type goes in as the "type" extra; idling the main looper lets posted loading finish
     * before the caller reads any list.
     */
    static StoreMusicActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreMusicActivity.class);
        intent.putExtra("type", type);
        StoreMusicActivity activity = Robolectric.buildActivity(StoreMusicActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * tab is the fragment's index in the fragment manager's list, which these tests treat as
     * tracks 0, albums 1, artists 2, genres 3. getView() must be non-null, so the activity must be
     * built first.
     */
    static AbsListView list(StoreMusicActivity activity, int tab, int listId) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return fragment.getView().findViewById(listId);
    }

    /**
     * Items that are neither MyTracks nor MyAlbum are cast to MyArtist, so calling this on the
     * genre tab would throw ClassCastException.
     */
    private static List<String> shown(AbsListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            names.add(item instanceof MyTracks ? ((MyTracks) item).getTitle()
                    : item instanceof MyAlbum ? ((MyAlbum) item).getAlbumName()
                    : ((MyArtist) item).getArtist());
        }
        return names;
    }

    @Test
    public void pickedTrackIsQueuedOnceAndReturnedForItsDeck() {
        addLibrary();
        StoreMusicActivity activity = open(1);
        AbsListView tracks = list(activity, 0, R.id.listTracks);
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), shown(tracks));

        // Bravo is clicked twice, yet the queue must still hold one row.
        tracks.performItemClick(null, 1, 0);
        tracks.performItemClick(null, 1, 0);
        assertEquals(1, StoreMusicActivity.dbHelper.queryTracksAll().getCount());
        assertTrue(activity.isFinishing());
        // A type 1 launch finishes with 151; the type 2 launch below finishes with 161.
        assertEquals(151, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("type", 0));
        assertEquals("Bravo", result.getStringExtra("tracks"));
        assertEquals("Ann", result.getStringExtra("artist"));
        assertEquals("m/b.mp3", result.getStringExtra("path"));
        assertEquals("art/Sun.png", result.getStringExtra("art_cover"));
        assertEquals(1, result.getLongExtra("id", 0));

        // StoreMusicActivity.dbHelper is static, so the second store screen adds to the same
        // queue, which grows to two rows.
        StoreMusicActivity second = open(2);
        list(second, 0, R.id.listTracks).performItemClick(null, 0, 0);
        assertEquals(161, shadowOf(second).getResultCode());
        assertEquals(2, StoreMusicActivity.dbHelper.queryTracksAll().getCount());
    }

    @Test
    public void sortMenuReordersTheTabsAndSwipeKeepsTheOrder() throws Exception {
        addLibrary();
        StoreMusicActivity activity = open(1);
        // Menu item id 2 switches all three checked tabs to Z-A order.
        shadowOf(activity).clickMenuItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Charlie", "Bravo", "Alpha"), shown(list(activity, 0, R.id.listTracks)));
        assertEquals(Arrays.asList("Sun", "Moon", "Earth"), shown(list(activity, 1, R.id.gridView_album)));
        assertEquals(Arrays.asList("Cat", "Bob", "Ann"), shown(list(activity, 2, R.id.listArtist)));

        // Menu item id 3 orders tracks by album name: Earth (Charlie), Moon (Alpha), Sun (Bravo).
        shadowOf(activity).clickMenuItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Charlie", "Alpha", "Bravo"), shown(list(activity, 0, R.id.listTracks)));

        // A refresh must reload in the last chosen order and leave the spinner off.
        SwipeRefreshLayout swipe = swipe(activity, 0);
        assertEquals(Arrays.asList("Charlie", "Alpha", "Bravo"), shown(list(activity, 0, R.id.listTracks)));
        assertEquals(false, swipe.isRefreshing());
    }

    /** Swipes the tab down to refresh it and returns its swipe layout. */
    private static SwipeRefreshLayout swipe(StoreMusicActivity activity, int tab) throws Exception {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipeRefreshLayout);
        // The refresh listener is read from the private field mListener, so the test can call
        // onRefresh directly instead of simulating a drag; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        return swipe;
    }

    @Test
    public void emptyLibraryShowsTheWarningUntilARefreshFindsSongs() throws Exception {
        StoreMusicActivity activity = open(1);
        int[] lists = {R.id.listTracks, R.id.gridView_album, R.id.listArtist, R.id.gridView_genre};
        // With no songs, every one of the four tabs shows its not-found warning.
        for (int tab = 0; tab < 4; tab++) {
            View view = activity.getSupportFragmentManager().getFragments().get(tab).getView();
            assertEquals(View.VISIBLE, view.findViewById(R.id.warningNotFound).getVisibility());
        }
        // The songs arrive after the screen has opened, so only a refresh can show them.
        addLibrary();
        for (int tab = 0; tab < 4; tab++) {
            View view = swipe(activity, tab);
            // The warning is looked up inside the swipe layout, so it must be one of the layout's
            // descendants.
            assertEquals(View.GONE, view.findViewById(R.id.warningNotFound).getVisibility());
            assertEquals(View.VISIBLE, list(activity, tab, lists[tab]).getVisibility());
        }
    }
}
