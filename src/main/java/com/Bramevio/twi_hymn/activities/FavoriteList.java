/*
 * Shows the hymns marked as favorites in a vertical list, or an empty view when there are none.
 * onCreate reads the favorites on the main thread, swaps the list for the empty view when nothing
 * comes back, then binds the adapter. The up arrow in the toolbar behaves like the back key.
 */
package com.Bramevio.twi_hymn.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.Bramevio.twi_hymn.R;
import com.Bramevio.twi_hymn.adapters_and_getters.CustomRecyclerAdapter;
import com.Bramevio.twi_hymn.adapters_and_getters.HymnGetters;
import com.Bramevio.twi_hymn.database.Database_Constants;
import com.Bramevio.twi_hymn.database.ReadHymnDatabase;

import java.util.ArrayList;

public class FavoriteList extends AppCompatActivity {

    RecyclerView recyclerView;
    ArrayList<HymnGetters> getters = new ArrayList<>();
    CustomRecyclerAdapter recyclerAdapter;
    Toolbar app_bar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_hymns);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        
        app_bar = (Toolbar) findViewById(R.id.app_bar);
        app_bar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(app_bar);
        getSupportActionBar().setTitle(Database_Constants.TOOLBAR_TITLE_FAVORITE_LIST);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Unlike the two other lists, this read runs on the UI thread, and it replaces the empty
        // list the field started with.
        getters = new ReadHymnDatabase(this).getFavoriteHymnList();
        // With no favorites the adapter is still set below on the empty list, but the RecyclerView
        // is hidden and only empty_view shows.
        if (getters.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        }

        // EMPTY_STRINGS is the same third argument HymnList passes; ScriptureList passes
        // CUSTOM_RECYCLER_TAG instead.
        recyclerAdapter = new CustomRecyclerAdapter(this,getters,Database_Constants.EMPTY_STRINGS);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate; handling it as back closes this
        // screen.
        if (id==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
