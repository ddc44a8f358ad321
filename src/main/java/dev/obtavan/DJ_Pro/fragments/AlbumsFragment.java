/*
 * Shows the device's albums in a grid. An AsyncTask loads them off the main thread on first view,
 * on swipe-to-refresh, and whenever one of five update broadcasts arrives. The broadcast receiver
 * lives from onCreate to onDestroy: it records the requested sort in actionUpdate and then starts
 * a load. doInBackground reads that field to pick the MediaStoreHelper query and replaces the
 * list, and onPostExecute binds the new list to a fresh adapter. Tapping an album opens its detail
 * screen for a result, and a matching result is handed to the host activity, which then finishes.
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
import android.widget.GridView;
import android.widget.LinearLayout;

import dev.obtavan.DJ_Pro.R;
import dev.obtavan.DJ_Pro.activities.AlbumDetailsActivity;
import dev.obtavan.DJ_Pro.activities.StoreMusicActivity;
import dev.obtavan.DJ_Pro.adapters.AlbumsAdapter;
import dev.obtavan.DJ_Pro.models.MyAlbum;
import dev.obtavan.DJ_Pro.utils.ConstantHelper;
import dev.obtavan.DJ_Pro.utils.MediaStoreHelper;

import java.util.ArrayList;

public class AlbumsFragment extends Fragment {

    private SwipeRefreshLayout ref;
    private AlbumsAdapter albumsAdapter;
    private ArrayList<MyAlbum> albumArrayList;
    private GridView listViewAlbums;
    private View view;
    private LinearLayout warning;
    private MediaStoreHelper mediaStoreHelper;

    private BroadcastReceiver broadcastReceiver;
    /**
     * Holds the last sort action received, and the initial value selects the unsorted album query.
     * The value persists across loads, so a swipe refresh after a SORT_YEAR broadcast reloads the
     * albums sorted by year again.
     */
    private String actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered against the host activity here and unregistered from it in
        // onDestroy. It therefore keeps listening while the fragment has no view.
        broadcastReceiver = new StoreMusicReciever();

        // These five actions must match the strings compared in StoreMusicReciever and in
        // doInBackground, so a new sort action needs an entry in all three places.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS");
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ARTIST");
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_YEAR");
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ZA");
        intentFilter.addAction("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_NUMBER_SONG");

        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering when onCreate never assigned the receiver;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_albums, container, false);
        warning = view.findViewById(R.id.warningNotFound);
        listViewAlbums = view.findViewById(R.id.gridView_album);
        // This empty list keeps the field non-null until the first GetAlbums finishes and assigns
        // the query result.
        albumArrayList = new ArrayList<>();
        mediaStoreHelper = new MediaStoreHelper();

        ref = view.findViewById(R.id.swipeRefreshLayout);
        ref.setColorSchemeColors(getResources().getColor(R.color.colorBlack1), getResources().getColor(R.color.colorBlack1), getResources().getColor(R.color.colorBlack1));
        ref.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new GetAlbums().execute();
            }
        });

        // The first load starts as soon as the view exists, and its onPreExecute shows the refresh
        // spinner.
        new GetAlbums().execute();

        return view;
    }

    /**
     * Each refresh and each broadcast creates a new instance, because an AsyncTask can execute
     * only once. onPreExecute and onPostExecute run on the main thread and doInBackground on a
     * worker thread, and all three share actionUpdate, albumArrayList and mediaStoreHelper with
     * the fragment.
     */
    private class GetAlbums extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is shown for loads started by broadcasts and by onCreateView as well,
            // not only for a user swipe.
            ref.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // doInBackground replaces the list object instead of filling it, so the adapter is
            // rebuilt on every load. An old adapter would still point at the previous list.
            // The clicks read the list that this adapter shows, not the field, which a later load
            // replaces on the background thread.
            final ArrayList<MyAlbum> albumArrayList = AlbumsFragment.this.albumArrayList;
            albumsAdapter = new AlbumsAdapter(getActivity(), albumArrayList);
            listViewAlbums.setAdapter(albumsAdapter);
            listViewAlbums.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), AlbumDetailsActivity.class);
                    // The static type value is read when the album is tapped and copied into the
                    // extra for the detail activity.
                    intent.putExtra("type", StoreMusicActivity.type);
                    intent.putExtra("id_album", albumArrayList.get(position).getId());
                    intent.putExtra("name_album", albumArrayList.get(position).getAlbumName());
                    intent.putExtra("art_album", albumArrayList.get(position).getAlbumImg());
                    Log.d("ALBUM_SEND", albumArrayList.get(position).getId() + " - " + albumArrayList.get(position).getAlbumImg());
                    // The activity is started from the fragment, so its answer comes back to this
                    // fragment's onActivityResult under REQUEST_CODE_ALBUM.
                    startActivityForResult(intent, ConstantHelper.REQUEST_CODE_ALBUM);
                }
            });

            // When the query finds no albums, the not-found warning is shown and the grid becomes
            // INVISIBLE, which keeps its layout space. When the grid has results, the warning is
            // removed with GONE.
            if (albumArrayList.size() <= 0) {
                warning.setVisibility(View.VISIBLE);
                listViewAlbums.setVisibility(View.INVISIBLE);
            } else {
                warning.setVisibility(View.GONE);
                listViewAlbums.setVisibility(View.VISIBLE);
            }

            // The spinner is cleared the same way whether the load came from a swipe, from
            // onCreateView or from a broadcast.
            ref.setRefreshing(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The if-chain maps each of the five registered actions to one query, and the initial
            // actionUpdate value takes the first branch. An action matching no branch would leave
            // the previous list in place.
            if (actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS")) {
                albumArrayList = mediaStoreHelper.getAlbumsList(getActivity());
            } else if (actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ZA")) {
                albumArrayList = mediaStoreHelper.getAlbumsListSortByZA(getActivity());
            } else if (actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_YEAR")) {
                albumArrayList = mediaStoreHelper.getAlbumsListSortByYear(getActivity());
            } else if (actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ARTIST")) {
                albumArrayList = mediaStoreHelper.getAlbumsListSortByArtist(getActivity());
            } else if (actionUpdate.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_NUMBER_SONG")) {
                albumArrayList = mediaStoreHelper.getAlbumsListSortByNumberSong(getActivity());
            }
            return null;
        }
    }

    /**
     * Only a REQUEST_CODE_ALBUM request answered with RESULT_CODE_ALBUM and a non-null Intent is
     * handled; any other pair leaves the host activity open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ConstantHelper.REQUEST_CODE_ALBUM && resultCode == ConstantHelper.RESULT_CODE_ALBUM) {
            if (data != null) {
                // A missing type extra defaults to 1. Type 1 gives RESULT_CODE_DJ_ONE, and any
                // other value, for example 2, takes the else branch and gives RESULT_CODE_DJ_TWO.
                int type = data.getIntExtra("type", 1);

                Log.d("RESULT", "ALBUM: " + type);

                if (type == 1) {
                    // The Intent returned by the detail screen is passed on unchanged as the host
                    // activity's result.
                    getActivity().setResult(ConstantHelper.RESULT_CODE_DJ_ONE, data);
                } else {
                    getActivity().setResult(ConstantHelper.RESULT_CODE_DJ_TWO, data);
                }

                // Finishing the host delivers that result to whatever started the host and closes
                // this screen.
                getActivity().finish();

            }
        }
    }

    /**
     * Runs on the main thread, turning each update broadcast into a stored sort choice followed by
     * a new load.
     */
    public class StoreMusicReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    String action = intent.getAction();
                    // Intents whose action is null or empty are skipped, which also keeps the
                    // equals calls below from being made on null.
                    if (!TextUtils.isEmpty(action)) {
                        Log.d("ACTION_RECEIVER", action);
                        // The checks are separate ifs, but the action strings are all distinct, so
                        // at most one branch matches and at most one load starts per broadcast.
                        if (action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS")) {
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS";
                            new GetAlbums().execute();
                        }

                        if (action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ARTIST")) {
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ARTIST";
                            new GetAlbums().execute();
                        }
                        if (action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_NUMBER_SONG")) {
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_NUMBER_SONG";
                            new GetAlbums().execute();
                        }
                        if (action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_YEAR")) {
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_YEAR";
                            new GetAlbums().execute();
                        }
                        if (action.equals("dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ZA")) {
                            actionUpdate = "dev.obtavan.DJ_Pro.ACTION_UPDATE_TRACKS_SORT_ZA";
                            new GetAlbums().execute();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the broadcast is printed and dropped, and the
                    // list already on screen stays as it is.
                    e.printStackTrace();
                }
            }
        }
    }

}
