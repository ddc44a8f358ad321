/*
 * Shows the device's music genres in a grid. An AsyncTask loads them off the main thread when the
 * view is created and again on each swipe-to-refresh. This screen has no broadcast receiver and no
 * sort choice: every load runs the same MediaStoreHelper genre query, replaces the list, and binds
 * it to a new adapter. Tapping a genre opens its detail screen for a result, and a matching result
 * is passed to the host activity, which then finishes.
 */
package dev.obtavan.DJ_Pro.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import dev.obtavan.DJ_Pro.R;
import dev.obtavan.DJ_Pro.activities.GenreDetailsActivity;
import dev.obtavan.DJ_Pro.activities.StoreMusicActivity;
import dev.obtavan.DJ_Pro.adapters.GenresAdapter;
import dev.obtavan.DJ_Pro.models.MyGenres;
import dev.obtavan.DJ_Pro.utils.ConstantHelper;
import dev.obtavan.DJ_Pro.utils.MediaStoreHelper;

import java.util.ArrayList;

public class GenresFragment extends Fragment {

    private SwipeRefreshLayout ref;
    private GenresAdapter genresAdapter;
    private ArrayList<MyGenres> genresArrayList;
    private GridView listViewGenres;
    private View view;
    private LinearLayout warning;
    private MediaStoreHelper mediaStoreHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_genres, container, false);
        warning = view.findViewById(R.id.warningNotFound);
        listViewGenres = view.findViewById(R.id.gridView_genre);
        // This empty list keeps the field non-null until the first GetGenres assigns the query
        // result.
        genresArrayList = new ArrayList<>();
        mediaStoreHelper = new MediaStoreHelper();

        ref = view.findViewById(R.id.swipeRefreshLayout);
        ref.setColorSchemeColors(getResources().getColor(R.color.colorBlack1), getResources().getColor(R.color.colorBlack1), getResources().getColor(R.color.colorBlack1));
        ref.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new GetGenres().execute();
            }
        });

        // The first load starts once the view is built, and each later swipe starts another load
        // through the listener above.
        new GetGenres().execute();

        return view;
    }

    /**
     * Each load needs a new task, because an AsyncTask executes only once. genresArrayList is
     * written on the worker thread and read on the main thread in onPostExecute.
     */
    private class GetGenres extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ref.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A new adapter is needed because the list object changes on every load.
            // The clicks read the list that this adapter shows, not the field, which a later load
            // replaces on the background thread.
            final ArrayList<MyGenres> genresArrayList = GenresFragment.this.genresArrayList;
            genresAdapter = new GenresAdapter(getActivity(), genresArrayList);
            listViewGenres.setAdapter(genresAdapter);
            listViewGenres.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), GenreDetailsActivity.class);
                    // The static type value is copied as it stands when the genre is tapped.
                    intent.putExtra("type", StoreMusicActivity.type);
                    intent.putExtra("id_genre", genresArrayList.get(position).getId());
                    intent.putExtra("name_genre", genresArrayList.get(position).getName());
                    Log.d("GENRES_SEND", genresArrayList.get(position).getId() + " - " + genresArrayList.get(position).getName());
                    // The activity is started from the fragment, so its answer reaches this
                    // fragment's onActivityResult under REQUEST_CODE_GENRES.
                    startActivityForResult(intent, ConstantHelper.REQUEST_CODE_GENRES);
                }
            });

            // With no genres, the warning is shown and the grid is made INVISIBLE, keeping its
            // layout space. With results, the warning is set to GONE.
            if (genresArrayList.size() <= 0) {
                warning.setVisibility(View.VISIBLE);
                listViewGenres.setVisibility(View.INVISIBLE);
            } else {
                warning.setVisibility(View.GONE);
                listViewGenres.setVisibility(View.VISIBLE);
            }

            ref.setRefreshing(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs the same unsorted genre query every time, whatever started the load.
            genresArrayList = mediaStoreHelper.getGenresList(getActivity());

            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a REQUEST_CODE_GENRES request answered with RESULT_CODE_GENRES that carries
        // an Intent; otherwise the host stays open.
        if (requestCode == ConstantHelper.REQUEST_CODE_GENRES && resultCode == ConstantHelper.RESULT_CODE_GENRES) {
            if (data != null) {
                // A missing type counts as 1, which gives RESULT_CODE_DJ_ONE. Any other value,
                // such as 2, gives RESULT_CODE_DJ_TWO.
                int type = data.getIntExtra("type", 1);

                Log.d("RESULT", "GENRES: " + type);

                if (type == 1) {
                    getActivity().setResult(ConstantHelper.RESULT_CODE_DJ_ONE, data);
                } else {
                    getActivity().setResult(ConstantHelper.RESULT_CODE_DJ_TWO, data);
                }

                // The detail Intent has been set as the host's result, and finishing the host
                // hands that result to the host's caller.
                getActivity().finish();

            }
        }
    }


}
