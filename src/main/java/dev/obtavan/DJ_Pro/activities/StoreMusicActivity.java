package dev.obtavan.DJ_Pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import dev.obtavan.DJ_Pro.R;
import dev.obtavan.DJ_Pro.fragments.AlbumsFragment;
import dev.obtavan.DJ_Pro.fragments.ArtistsFragment;
import dev.obtavan.DJ_Pro.fragments.GenresFragment;
import dev.obtavan.DJ_Pro.fragments.TracksFragment;
import dev.obtavan.DJ_Pro.utils.ConstantHelper;
import dev.obtavan.DJ_Pro.utils.DBHelper;

/**
 * The music library: the Tracks, Albums, Artists and Genres tabs, and a sort menu whose items
 * broadcast the sort actions that the tabs listen for. A track picked in a tab is queued in
 * dbHelper and returned to the caller, which asked for deck "type".
 */
public class StoreMusicActivity extends FragmentActivity {

    public static int type = 1;
    public static DBHelper dbHelper;

    /** The sort menu's actions, in the order of the "sorts" titles; item ids are index + 1. */
    private static final String[] SORT_ACTIONS = {
            ConstantHelper.ACTION_UPDATE_TRACKS,
            ConstantHelper.ACTION_UPDATE_TRACKS_SORT_ZA,
            ConstantHelper.ACTION_UPDATE_TRACKS_SORT_ALBUM,
            ConstantHelper.ACTION_UPDATE_TRACKS_SORT_ARTIST,
            ConstantHelper.ACTION_UPDATE_TRACKS_SORT_DURATION,
            ConstantHelper.ACTION_UPDATE_TRACKS_SORT_YEAR,
            ConstantHelper.ACTION_UPDATE_TRACKS_SORT_FILE,
            ConstantHelper.ACTION_UPDATE_TRACKS_SORT_DATE_ADD,
            ConstantHelper.ACTION_UPDATE_TRACKS_SORT_NUMBER_SONG,
            ConstantHelper.ACTION_UPDATE_TRACKS_SORT_NUMBER_ALBUM};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_music);
        type = getIntent().getIntExtra("type", 1);
        dbHelper = new DBHelper();
        dbHelper.doCreateDB(this);
        dbHelper.doCreateTableTracks();

        final Fragment[] tabs = {new TracksFragment(), new AlbumsFragment(), new ArtistsFragment(),
                new GenresFragment()};
        final String[] titles = getResources().getStringArray(R.array.tabs);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // All four tabs stay created, so each receives the sort broadcasts.
        viewPager.setOffscreenPageLimit(tabs.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] sorts = getResources().getStringArray(R.array.sorts);
        for (int i = 0; i < sorts.length; i++) {
            menu.add(Menu.NONE, i + 1, i, sorts[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int index = item.getItemId() - 1;
        if (index >= 0 && index < SORT_ACTIONS.length) {
            sendBroadcast(new Intent(SORT_ACTIONS[index]));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
