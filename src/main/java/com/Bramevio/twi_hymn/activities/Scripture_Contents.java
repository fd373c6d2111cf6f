package com.Bramevio.twi_hymn.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.Bramevio.twi_hymn.R;
import com.Bramevio.twi_hymn.database.ReadHymnDatabase;

/**
 * class name: Scripture_Contents
 * package: com.Bramevio.twi_hymn.activities
 */

public class Scripture_Contents extends AppCompatActivity {
    TextView title,//title of the response
            content;//the reading
    CardView cardView;
    Toolbar app_bar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_contents_for_all_activities);
        // The key read here must stay equal to Database_Constants.ROW_ID_EXTRA_KEY, which the
        // adapter uses when it starts this screen.
        int row_id = getIntent().getExtras().getInt("row_id");
        //initialize/ get instance of views of this layout
        title = (TextView) findViewById(R.id.tv_title);
        content = (TextView) findViewById(R.id.tv_content);
        cardView = (CardView) findViewById(R.id.cv_for_song);
        //make the cardview invisible
        cardView.setVisibility(View.GONE);
        String Strcontent, Strtitle;
        //retrieve info saved in database
        ReadHymnDatabase reader = new ReadHymnDatabase(this, row_id);
        //put them in separate variables
        Strcontent = reader.getScriptContent();
        Strtitle = reader.getScriptTitle();
        //display the chosen contents to the user
        content.setText(Html.fromHtml(Strcontent));
        title.setText(Strtitle);

        app_bar = (Toolbar) findViewById(R.id.app_bar);
        app_bar.setTitleTextColor(Color.WHITE);
        // The toolbar has to be installed before getSupportActionBar() is called, otherwise that
        // call returns no bar.
        setSupportActionBar(app_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //toolbar title set as shown
        getSupportActionBar().setTitle("Responsive Readings");


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled above; it behaves like Back and returns true so the
        // event is consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
