/*
 * Shows the device's artists in a list. An AsyncTask loads them off the main thread on first view,
 * on swipe-to-refresh, and whenever one of four update broadcasts arrives. The broadcast receiver,
 * alive from onCreate to onDestroy, stores the requested sort in actionUpdate before starting a
 * load. doInBackground reads that field to choose the MediaStoreHelper query, and onPostExecute
 * binds the new list to a new adapter. Tapping an artist opens its detail screen for a result,
 * which is then handed to the host activity before it finishes.
 */
package dev.obtavan.DJ_Pro.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import dev.obtavan.DJ_Pro.R;
import dev.obtavan.DJ_Pro.activities.ArtistDetailsActivity;
import dev.obtavan.DJ_Pro.activities.StoreMusicActivity;
import dev.obtavan.DJ_Pro.adapters.ArtistsAdapter;
import dev.obtavan.DJ_Pro.models.MyArtist;
import dev.obtavan.DJ_Pro.utils.ConstantHelper;
import dev.obtavan.DJ_Pro.utils.MediaStoreHelper;

import java.util.ArrayList;

public class ArtistsFragment extends Fragment {

    private SwipeRefreshLayout ref;
    private ArtistsAdapter artistsAdapter;
    private ArrayList<MyArtist> artistArrayList;
    private ListView listViewArtist;
    private View view;
    private LinearLayout warning;
    private MediaStoreHelper mediaStoreHelper;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Holds the sort choice across loads, and the initial value selects the unsorted artist query.
     * A swipe refresh reuses whichever sort was received last.
     */
    private String actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        broadcastReceiver = new StoreMusicReciever();

        // These four actions must match the strings checked in StoreMusicReciever and
        // doInBackground. Unlike the album screen, this one offers a sort by album count and has
        // no year or artist sort.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS");
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_NUMBER_SONG");
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_NUMBER_ALBUM");
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ZA");

        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering a receiver that was never created; unregistering an
        // unregistered receiver throws IllegalArgumentException.
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_artists, container, false);
        warning = view.findViewById(R.id.warningNotFound);
        listViewArtist = view.findViewById(R.id.listArtist);
        // This empty list keeps the field non-null until the first GetArtists assigns the query
        // result.
        artistArrayList = new ArrayList<>();
        mediaStoreHelper = new MediaStoreHelper();

        ref = view.findViewById(R.id.swipeRefreshLayout);
        ref.setColorSchemeColors(getResources().getColor(R.color.colorBlack1), getResources().getColor(R.color.colorBlack1), getResources().getColor(R.color.colorBlack1));
        ref.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new GetArtists().execute();
            }
        });

        new GetArtists().execute();

        return view;
    }

    /**
     * A fresh task is needed per load, because an AsyncTask instance can execute only once. Its
     * worker step and its main-thread steps share artistArrayList and actionUpdate with the
     * fragment.
     */
    private class GetArtists extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner appears for every load, including those started by a broadcast or by
            // onCreateView.
            ref.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The background load assigns a new list object, so the adapter is recreated to show
            // it.
            // The clicks read the list that this adapter shows, not the field, which a later load
            // replaces on the background thread.
            final ArrayList<MyArtist> artistArrayList = ArtistsFragment.this.artistArrayList;
            artistsAdapter = new ArtistsAdapter(getActivity(), artistArrayList);
            listViewArtist.setAdapter(artistsAdapter);
            listViewArtist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), ArtistDetailsActivity.class);
                    // Copies the static type value as it stands at the moment of the click.
                    intent.putExtra("type", StoreMusicActivity.type);
                    intent.putExtra("id_artist", artistArrayList.get(position).getId());
                    intent.putExtra("name_artist", artistArrayList.get(position).getArtist());
                    Log.d("ARTIST_SEND", artistArrayList.get(position).getId() + " - " + artistArrayList.get(position).getArtist());
                    // Starting the activity from the fragment with REQUEST_CODE_ARTIST is what
                    // routes its answer back to this fragment's onActivityResult.
                    startActivityForResult(intent, ConstantHelper.REQUEST_CODE_ARTIST);
                }
            });

            // When there are no artists, the warning is shown and the list is hidden as INVISIBLE,
            // so it keeps its layout space. Otherwise the warning is removed with GONE.
            if (artistArrayList.size() <= 0) {
                warning.setVisibility(View.VISIBLE);
                listViewArtist.setVisibility(View.INVISIBLE);
            } else {
                warning.setVisibility(View.GONE);
                listViewArtist.setVisibility(View.VISIBLE);
            }

            ref.setRefreshing(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Each registered action maps to one query, and the initial actionUpdate value lands
            // in the first branch. An action matching no branch would keep the old list.
            if (actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS")) {
                artistArrayList = mediaStoreHelper.getArtistList(getActivity());
            } else if (actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ZA")) {
                artistArrayList = mediaStoreHelper.getArtistListSortByZA(getActivity());
            } else if (actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_NUMBER_ALBUM")) {
                artistArrayList = mediaStoreHelper.getArtistListSortByNumberAlbum(getActivity());
            } else if (actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_NUMBER_SONG")) {
                artistArrayList = mediaStoreHelper.getArtistListSortByNumberSong(getActivity());
            }
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a REQUEST_CODE_ARTIST request answered with RESULT_CODE_ARTIST and a non-null
        // Intent is forwarded; anything else leaves the host open.
        if (requestCode == ConstantHelper.REQUEST_CODE_ARTIST && resultCode == ConstantHelper.RESULT_CODE_ARTIST) {
            if (data != null) {
                // A missing type counts as 1. Type 1 maps to RESULT_CODE_DJ_ONE, and any other
                // value, for example 2, maps to RESULT_CODE_DJ_TWO.
                int type = data.getIntExtra("type", 1);

                Log.d("RESULT", "ARTIST: " + type);

                if (type == 1) {
                    getActivity().setResult(ConstantHelper.RESULT_CODE_DJ_ONE, data);
                } else {
                    getActivity().setResult(ConstantHelper.RESULT_CODE_DJ_TWO, data);
                }

                // The returned Intent has already been set as the host's result, and finishing the
                // host delivers it to the host's caller.
                getActivity().finish();

            }
        }
    }

    public class StoreMusicReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    String action = intent.getAction();
                    // Null or empty actions are ignored, which also keeps the equals calls below
                    // from running on null.
                    if (!TextUtils.isEmpty(action)) {
                        Log.d("ACTION_RECEIVER", action);
                        // The action strings are all distinct, so at most one of these ifs matches
                        // and each broadcast starts at most one load.
                        if (action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS")) {
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS";
                            new GetArtists().execute();
                        }

                        if (action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_NUMBER_SONG")) {
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_NUMBER_SONG";
                            new GetArtists().execute();
                        }
                        if (action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_NUMBER_ALBUM")) {
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_NUMBER_ALBUM";
                            new GetArtists().execute();
                        }
                        if (action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ZA")) {
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ZA";
                            new GetArtists().execute();
                        }
                    }
                } catch (Exception e) {
                    // Errors while handling a broadcast are printed and swallowed, and the list
                    // already on screen stays.
                    e.printStackTrace();
                }
            }
        }
    }

}
