/*
 * Lists the tracks that MediaStoreHelper returns, in one of eight orders, and hands the picked
 * track back to the activity that opened this screen. onCreate registers StoreMusicReciever for a
 * plain update action and seven sort actions. A broadcast stores its action in actionUpdate and
 * starts a GetTracks load, as do onCreateView and swipe-to-refresh. GetTracks reads actionUpdate
 * in the background to pick the query that replaces tracksArrayList, then binds a new adapter and
 * click handler on the main thread. A click stores the track through StoreMusicActivity.dbHelper
 * if its id is new, puts its details on the activity's intent, sets a result code and finishes the
 * activity.
 */
package dev.obtavan.DJ_Pro.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.victor.loading.rotate.RotateLoading;

import dev.obtavan.DJ_Pro.R;
import dev.obtavan.DJ_Pro.activities.StoreMusicActivity;
import dev.obtavan.DJ_Pro.adapters.TracksAdapter;
import dev.obtavan.DJ_Pro.models.MyTracks;
import dev.obtavan.DJ_Pro.utils.ConstantHelper;
import dev.obtavan.DJ_Pro.utils.MediaStoreHelper;

import java.util.ArrayList;

public class TracksFragment extends Fragment {

    private RotateLoading rotateLoading;
    private SwipeRefreshLayout ref;
    private ListView listViewTracks;
    private TracksAdapter tracksAdapter;
    private MediaStoreHelper mediaStoreHelper;
    /**
     * Replaced by each load on the background thread, never filled in place. It is an empty list
     * from onCreateView until the first load completes.
     */
    private ArrayList<MyTracks> tracksArrayList;
    private LinearLayout warning;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Last action received, read by doInBackground to choose the query. It starts as the plain
     * update so the first load uses getSongList, and it keeps a chosen sort for later swipe
     * refreshes.
     */
    private String actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS";
    private View view;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // its initialize broadcast
        broadcastReceiver = new StoreMusicReciever();
        // create intent filter
        IntentFilter intentFilter = new IntentFilter();
        // add the track update and sort actions to the intent filter
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS");
        // Every action that onReceive checks must also be added here, or the receiver never gets
        // it.
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ALBUM");
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ARTIST");
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_DURATION");
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_YEAR");
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ZA");
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_FILE");
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_DATE_ADD");

        // register to broadcast
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister broadcast
        if (broadcastReceiver != null) {
            // Unregisters from the same activity it was registered on in onCreate.
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tracks,container,false);
        rotateLoading = view.findViewById(R.id.rotateloading);
        ref = view.findViewById(R.id.swipeRefreshLayout);
        // The same colour is passed three times, so the refresh spinner cycles through one colour
        // only.
        ref.setColorSchemeColors(getResources().getColor(R.color.colorBlack1),
                getResources().getColor(R.color.colorBlack1),
                getResources().getColor(R.color.colorBlack1));
        warning = view.findViewById(R.id.warningNotFound);
        listViewTracks = view.findViewById(R.id.listTracks);
        tracksArrayList = new ArrayList<>();
        mediaStoreHelper = new MediaStoreHelper();

        // A swipe reruns the load with the current actionUpdate, so the last sort chosen is kept.
        ref.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                (new GetTracks()).execute();
            }
        });
        (new GetTracks()).execute();

        return view;
    }

    /**
     * Turns each known broadcast action into a new load in that order; unknown actions are only
     * logged.
     */
    public class StoreMusicReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context mcontext, Intent intent) {
            if(intent != null) {
                try {
                    final String action = intent.getAction();
                    // A null or empty action is ignored. At most one of the checks below matches,
                    // so each broadcast starts no more than one load.
                    if(!TextUtils.isEmpty(action)) {
                        Log.d("ACTION_RECEIVER",action);
                        if(action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS")) {
                            // The field is set before execute because doInBackground reads it
                            // later on another thread.
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS";
                            (new GetTracks()).execute();
                        }
                        if(action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ALBUM")) {
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ALBUM";
                            (new GetTracks()).execute();
                        }
                        if(action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ARTIST")) {
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ARTIST";
                            (new GetTracks()).execute();
                        }
                        if(action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_DURATION")) {
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_DURATION";
                            (new GetTracks()).execute();
                        }
                        if(action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_YEAR")) {
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_YEAR";
                            (new GetTracks()).execute();
                        }
                        if(action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ZA")) {
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ZA";
                            (new GetTracks()).execute();
                        }
                        if(action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_DATE_ADD")) {
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_DATE_ADD";
                            (new GetTracks()).execute();
                        }
                        if(action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_FILE")) {
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_FILE";
                            (new GetTracks()).execute();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs one load: onPreExecute shows both spinners, doInBackground swaps in the new list, and
     * onPostExecute rebinds the view and hides the spinners.
     */
    private class GetTracks extends AsyncTask<Void,Void,Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ref.setRefreshing(true);
            rotateLoading.setVisibility(View.VISIBLE);
            rotateLoading.start();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A new adapter is built each time because doInBackground replaces the list object
            // rather than filling the old one.
            // The clicks read the list that this adapter shows, not the field, which a later load
            // replaces on the background thread.
            final ArrayList<MyTracks> tracksArrayList = TracksFragment.this.tracksArrayList;
            tracksAdapter = new TracksAdapter(getActivity(),tracksArrayList);
            listViewTracks.setAdapter(tracksAdapter);
            listViewTracks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {

                        // Counts the rows stored for this track id. For example, zero rows leads
                        // to an insert, while one or more means the track is already stored, so it
                        // is skipped.
                        int countExist = 0;
                        Cursor cursor = StoreMusicActivity.dbHelper.queryTracksId(String.valueOf(tracksArrayList.get(position).getId()));
                        if (cursor != null) {
                            // The loop visits each row once just to count them; the cursor is
                            // closed right after.
                            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
                                countExist++;
                            }
                            cursor.close();
                        }
                        if(countExist == 0) {
                            StoreMusicActivity.dbHelper.doInsertTracks(
                                    tracksArrayList.get(position).getId(),
                                    tracksArrayList.get(position).getTitle(),
                                    tracksArrayList.get(position).getPathSong(),
                                    tracksArrayList.get(position).getTime(),
                                    tracksArrayList.get(position).getArtist(),
                                    tracksArrayList.get(position).getAlbum(),
                                    tracksArrayList.get(position).getCoverArt());
                        }

                        // The intent that started this activity is reused as the result intent,
                        // carrying its own extras back.
                        Intent intent = getActivity().getIntent();

                        // Defaults to 1 when the starting intent has no "type" extra.
                        int typeCanvas = 1;

                        if(intent != null) {
                            typeCanvas = intent.getIntExtra("type",1);
                        }
                        // The "type" value is written back so the receiver of the result can tell
                        // which slot the track is for.
                        intent.putExtra("type",typeCanvas);
                        intent.putExtra("id",tracksArrayList.get(position).getId());
                        intent.putExtra("art_cover",tracksArrayList.get(position).getCoverArt());
                        intent.putExtra("tracks",tracksArrayList.get(position).getTitle());
                        intent.putExtra("artist",tracksArrayList.get(position).getArtist());
                        intent.putExtra("path",tracksArrayList.get(position).getPathSong());
                        // A type of 1 returns RESULT_CODE_DJ_ONE; any other value, for example 2,
                        // returns RESULT_CODE_DJ_TWO.
                        if(typeCanvas == 1) {
                            getActivity().setResult(ConstantHelper.RESULT_CODE_DJ_ONE,intent);
                            Log.e("ONE_FRAGMENT","Go Back Dj One Fragment");
                        } else {
                            getActivity().setResult(ConstantHelper.RESULT_CODE_DJ_TWO,intent);
                        }
                        getActivity().finish();
                    } catch (Exception e) {
                        // If anything above throws, the error is logged and the activity stays
                        // open with no result set.
                        Log.e("PLAY_TRACKS","Couldn't start editor");
                    }
                } });
            // With no tracks the warning is shown, and the list is made INVISIBLE, so it keeps its
            // layout space.
            if(tracksArrayList.size() <= 0) {
                warning.setVisibility(View.VISIBLE);
                listViewTracks.setVisibility(View.INVISIBLE);
            } else {
                warning.setVisibility(View.GONE);
                listViewTracks.setVisibility(View.VISIBLE);
            }
            // The spinners are stopped only after the list and warning are updated, so the loading
            // state covers the whole rebind.
            ref.setRefreshing(false);
            rotateLoading.stop();
            rotateLoading.setVisibility(View.INVISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each action the receiver stores has a branch here. If actionUpdate ever held any
            // other string, no query would run and the previous list would be shown again.
            if(actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS")) {
                tracksArrayList = mediaStoreHelper.getSongList(getActivity());
            } else if(actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ZA")) {
                tracksArrayList = mediaStoreHelper.getSongListSortByZA(getActivity());
            } else if(actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_YEAR")) {
                tracksArrayList = mediaStoreHelper.getSongListSortByYear(getActivity());
            } else if(actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_DURATION")) {
                tracksArrayList = mediaStoreHelper.getSongListSortByDuration(getActivity());
            } else if(actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ARTIST")) {
                tracksArrayList = mediaStoreHelper.getSongListSortByArtist(getActivity());
            } else if(actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ALBUM")) {
                tracksArrayList = mediaStoreHelper.getSongListSortByAlbum(getActivity());
            } else if(actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_DATE_ADD")) {
                tracksArrayList = mediaStoreHelper.getSongListSortByDate(getActivity());
            } else if(actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_FILE")) {
                tracksArrayList = mediaStoreHelper.getSongListSortByFile(getActivity());
            }
            return null;
        }
    }
}
