/*
 * Lists the scripture entries, opened from HymnList's call-to-worship drawer item. The entries
 * load on a background AsyncTask while a spinner shows, then bind to CustomRecyclerAdapter with
 * CUSTOM_RECYCLER_TAG. The hymn lists pass EMPTY_STRINGS in that place. The toolbar SearchView
 * filters the loaded list by case-insensitive substring of gethymn(), just as HymnList does. The
 * up arrow acts as back.
 */
package com.Bramevio.twi_hymn.activities;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.Bramevio.twi_hymn.R;
import com.Bramevio.twi_hymn.adapters_and_getters.CustomRecyclerAdapter;
import com.Bramevio.twi_hymn.adapters_and_getters.HymnGetters;
import com.Bramevio.twi_hymn.database.Database_Constants;
import com.Bramevio.twi_hymn.database.ReadHymnDatabase;

import java.util.ArrayList;

public class ScriptureList extends AppCompatActivity implements SearchView.OnQueryTextListener {

    RecyclerView recyclerView;
    /**
     * Null until doInBackground fills it, and read by filter on each search.
     */
    ArrayList<HymnGetters> getters;
    Toolbar app_bar;
    CustomRecyclerAdapter recyclerAdapter;
    RelativeLayout loading;
    SearchView searchView;
    /**
     * Holds the latest search result, rebuilt on every text change.
     */
    ArrayList<HymnGetters> filteredModelList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_hymns);

        app_bar = (Toolbar) findViewById(R.id.app_bar);
        app_bar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(app_bar);
        getSupportActionBar().setTitle(Database_Constants.TOOLBAR_TITLE_SCRIPTURE_LIST);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        loading = (RelativeLayout) findViewById(R.id.rl_loading);
        ((ProgressBar) findViewById(R.id.loading_hymn)).getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        // onPreExecute hides the list now, and search stays inactive until onPostExecute sets
        // recyclerAdapter.
        new LoadScriptureInBackground().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        final MenuItem item = menu.findItem(R.id.menu_search);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        // Unlike HymnList, no close listener is set, so closing the search uses only SearchView's
        // defaults.
        searchView.setQueryHint(Database_Constants.QUERY_HINT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate; treating it as back closes this
        // screen.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // false leaves submit to SearchView's default; results already update as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // recyclerAdapter stays null until the background load has shown the list. Typing before
        // then changes nothing.
        if (recyclerAdapter != null) {
            // Example: typing "PSALM" filters on "psalm", keeping each entry whose gethymn() text
            // contains it in any case.
            filteredModelList = filter(getters, query);
            recyclerAdapter.animateTo(filteredModelList);
            // Jumps to the top, since the previous scroll position may lie past the end of the
            // shorter list.
            recyclerView.scrollToPosition(0);
            return true;
        }
        return false;
    }

    /**
     * Builds a new list each call and leaves the loaded list untouched; an empty query keeps every
     * entry.
     */
    private ArrayList<HymnGetters> filter(ArrayList<HymnGetters> models, String query) {
        query = query.toLowerCase();

        final ArrayList<HymnGetters> filteredModelList = new ArrayList<>();
        for (final HymnGetters model : models) {
            final String text = model.gethymn().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Runs the database read on a worker thread; the two callbacks that touch views run on the UI
     * thread.
     */
    class LoadScriptureInBackground extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            ReadHymnDatabase reader = new ReadHymnDatabase(ScriptureList.this);
            // Assigned on the worker thread; onPostExecute runs after this returns, so it sees the
            // filled list.
            getters = reader.getScriptureList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is created only here, which switches on filtering in onQueryTextChange.
            recyclerAdapter = new CustomRecyclerAdapter(ScriptureList.this, getters, Database_Constants.CUSTOM_RECYCLER_TAG);
            recyclerView.setAdapter(recyclerAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(ScriptureList.this));
            // The spinner is hidden only after the list is bound and visible.
            loading.setVisibility(View.GONE);
        }
    }
}
