/*
 * Fills the shared contents layout with the app name and the about text, hides its song card, and
 * installs a white-titled toolbar as the action bar with an up arrow. Choosing that arrow finishes
 * the screen through onBackPressed, and every other item goes to the superclass.
 */
package com.Bramevio.twi_hymn.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.Bramevio.twi_hymn.R;

/**
 * The about screen opened from the drawer. It reuses the contents layout with the player card
 * hidden, as Scripture_Contents does.
 */
public class About_us extends AppCompatActivity {
    Toolbar app_bar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_contents_for_all_activities);
        // GONE rather than INVISIBLE, so the card takes no space above the text.
        findViewById(R.id.cv_for_song).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.about_text);

        app_bar = (Toolbar) findViewById(R.id.app_bar);
        app_bar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(app_bar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has run, so these
        // two calls must stay below it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.about_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
