/*
 * Main hymn screen: a searchable list of all hymns inside a navigation drawer that opens the other
 * screens. onCreate tries once to delete two old database files, sets up the toolbar, drawer and
 * navigation handlers, and starts a background load. hymnGetters and the adapter are filled only
 * when that load finishes. Each change to the search text rebuilds a filtered list from
 * hymnGetters by case-insensitive substring, and the adapter animates to it. The back key toggles
 * the drawer instead of leaving.
 */
package com.Bramevio.twi_hymn.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.Bramevio.twi_hymn.R;
import com.Bramevio.twi_hymn.adapters_and_getters.CustomRecyclerAdapter;
import com.Bramevio.twi_hymn.adapters_and_getters.HymnGetters;
import com.Bramevio.twi_hymn.database.Database_Constants;
import com.Bramevio.twi_hymn.database.ReadHymnDatabase;

import java.util.ArrayList;

/**
 * The activity is its own SearchView listener for text changes and for close; both are attached in
 * onCreateOptionsMenu.
 */
public class HymnList extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    DrawerLayout drawerLayout;
    RecyclerView recyclerView;
    Toolbar app_bar;
    ActionBarDrawerToggle drawerToggle;
    RelativeLayout loading;
    CustomRecyclerAdapter recyclerAdapter;
    SearchView searchView;
    /**
     * Holds the latest search result, rebuilt from hymnGetters on every text change.
     */
    ArrayList<HymnGetters> filteredList = new ArrayList<>();
    /**
     * Null until doInBackground fills it; filter reads it, so searching waits until
     * recyclerAdapter is set after the load.
     */
    ArrayList<HymnGetters> hymnGetters;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        final MenuItem item = menu.findItem(R.id.menu_search);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.setQueryHint(Database_Constants.QUERY_HINT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_hymns);

        //Set up the Shared Preference to delete the Akan.db and English.db for the older versions of the app
        SharedPreferences sp = getSharedPreferences("STARTING_FOR_FIRST_TIME", MODE_PRIVATE);
        // The flag defaults to true, so the deletion runs on the first launch that reaches this
        // code; afterwards the stored value is false.
        if (sp.getBoolean("isFirstTime?", true)) {
            try {
                // deleteDatabase returns false when the file is absent, so a fresh install passes
                // without an error; the catch only logs.
                deleteDatabase("Akan_DB.db");
                deleteDatabase("English.db");
                Log.i("twi_hymn", "   .....Trying to delete the Akan.db and English.db on older versions......");
            } catch (Exception e) {
                Log.i("twi_hymn", "   .....Tried to delete the Akan.db and English.db on older versions but caught this error.......  " + e.toString());
            }
        }
        // Written whether the deletion worked or not, so it is attempted at most once.
        sp.edit().putBoolean("isFirstTime?", false).apply();

        app_bar = (Toolbar) findViewById(R.id.app_bar);
        app_bar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(app_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        loading = (RelativeLayout) findViewById(R.id.rl_loading);
        ProgressBar bar = (ProgressBar) findViewById(R.id.loading_hymn);
        // Tints the spinner with the primary colour; SRC_IN keeps the drawable's shape and
        // replaces its colour.
        bar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(HymnList.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        //Setup the hamburger drawerToggle for the nav drawer
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, app_bar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Matches the hamburger icon to the drawer's current open or closed state.
        drawerToggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // Inflated with no parent, then attached through addHeaderView below.
        View header = LayoutInflater.from(this).inflate(R.layout.drawer_header, null);
        // Any drawer state change hides the soft keyboard, so it does not stay up over the drawer
        // after typing in the search box.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focused = getCurrentFocus();
                // getCurrentFocus is null when no view has focus, and hiding the keyboard needs a
                // focused view's window token.
                if (focused != null)
                    input.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        });
        // onPreExecute runs at once on the UI thread and shows the spinner in place of the list.
        new LoadHymnsInBackground().execute();
        navigationView.addHeaderView(header);
        // null removes the tint, so menu icons keep their own colours.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Each id matches at most one of the ifs below; returning true keeps the item
                // shown as selected.
                menuItem.setChecked(true);
                // The hymn item is this screen, so it only closes the drawer.
                if (menuItem.getItemId() == R.id.navigation_item_hymn)
                    drawerLayout.closeDrawers();
                if (menuItem.getItemId() == R.id.navigation_item_exit) {
                    drawerLayout.closeDrawers();
                    // Since back only toggles the drawer, this item is the way to close the
                    // screen.
                    finish();
                }
                if (menuItem.getItemId() == R.id.navigation_item_about) {
                    startActivity(new Intent(HymnList.this, About_us.class));
                    drawerLayout.closeDrawers();
                }
                if (menuItem.getItemId() == R.id.navigation_item_call_to_worship) {
                    startActivity(new Intent(HymnList.this, ScriptureList.class));
                    drawerLayout.closeDrawers();
                }
                if (menuItem.getItemId() == R.id.navigation_item_favorites) {
                    startActivity(new Intent(HymnList.this, FavoriteList.class));
                    drawerLayout.closeDrawers();
                }
                if (menuItem.getItemId() == R.id.navigation_item_share) {
                    Intent newIntent = new Intent(Intent.ACTION_SEND);
                    newIntent.setType("text/plain");
                    // Clears the chosen share target from this task when the task is reset from
                    // the launcher.
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    newIntent.putExtra(Intent.EXTRA_SUBJECT, Database_Constants.SHARE_SUBJECT);
                    newIntent.putExtra(Intent.EXTRA_TEXT, Database_Constants.SHARE_EXTRA_TEXT + getPackageName());
                    startActivity(Intent.createChooser(newIntent, "Share Via..."));
                    drawerLayout.closeDrawers();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // false leaves submit to SearchView's default; filtering already happens as the text
        // changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // recyclerAdapter stays null until the background load has shown the list. Typing before
        // then changes nothing and returns false.
        if (recyclerAdapter != null) {
            // Example: query "LOVE" becomes "love", so hymn text "God of Love" matches, and so
            // does "Beloved" as a substring.
            filteredList = filter(hymnGetters, query);
            recyclerAdapter.animateTo(filteredList);
            // Jumps to the top, since the old scroll position may lie past the end of the shorter
            // list.
            recyclerView.scrollToPosition(0);
            return true;
        }
        return false;
    }

    /**
     * Returns a new list and leaves the source untouched; an empty query matches every hymn,
     * because every string contains "".
     */
    private ArrayList<HymnGetters> filter(ArrayList<HymnGetters> Hymnsgetters, String query) {
        // Both sides are lowercased with the default locale, so matching ignores case.
        query = query.toLowerCase();
        final ArrayList<HymnGetters> filteredList = new ArrayList<>();
        for (final HymnGetters model : Hymnsgetters) {
            // gethymn() must not return null here, or toLowerCase throws.
            final String text = model.gethymn().toLowerCase();
            if (text.contains(query)) {
                filteredList.add(model);
            }
        }
        return filteredList;
    }

    @Override
    public boolean onClose() {
        // false keeps SearchView's default close behaviour.
        return false;
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never leaves this screen: it closes an open drawer or
        // opens a closed one.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else
            drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * which keeps the database read off the UI thread.
     */
    class LoadHymnsInBackground extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            ReadHymnDatabase reader = new ReadHymnDatabase(HymnList.this);
            // Assigned on the worker thread; onPostExecute runs after this returns, so it sees the
            // filled list.
            hymnGetters = reader.getHymnList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is created only here, and its existence is what makes onQueryTextChange
            // start filtering.
            recyclerAdapter = new CustomRecyclerAdapter(HymnList.this, hymnGetters, Database_Constants.EMPTY_STRINGS);
            recyclerView.setAdapter(recyclerAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(HymnList.this));
            // The spinner goes away only after the list is bound and visible.
            loading.setVisibility(View.GONE);
        }
    }
}
