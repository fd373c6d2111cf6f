package com.Bramevio.twi_hymn.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Bramevio.twi_hymn.R;
import com.Bramevio.twi_hymn.database.Database_Constants;
import com.Bramevio.twi_hymn.database.ReadHymnDatabase;

/**
 * Shows one hymn by row id. It offers a Twi/English text toggle, a favorite star, and playback of
 * the hymn's audio when a matching raw resource exists.
 */
public class Hymn_And_Favorite_Contents extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
    TextView title, content;
    CoordinatorLayout coordinatorLayout;
    Snackbar snackbar;
    Typeface twi_typeface, english_typeface;
    String twiContent, englishContent;
    MediaPlayer media;
    ReadHymnDatabase reader;
    ImageButton play_pause;
    SeekBar sb;
    /**
     * Counts taps on play_pause. An even count means the next tap plays and an odd count means it
     * pauses.
     */
    int playOrpause = 0;
    /**
     * Playback position in ms, saved on pause and restored on the next play.
     */
    int resume_position = 0;
    Handler updateSeeker = new Handler();

    boolean noEnglish = false;
    boolean isAddedAlready = false;

    Toolbar app_bar;
    CardView cardView;
    int row_id;

    private Runnable updateSeekBarTime = new Runnable() {   //Runnable for the timer while the media if playing
        public void run() {
            // Get current position and set it as progress
            if (media != null) {
                // Position is in ms, the same unit as the seek bar's max, which is set from
                // getDuration().
                int timeElapsed = media.getCurrentPosition();
                sb.setProgress(timeElapsed);
                // Repeat in 100ms (resolution)
                updateSeeker.postDelayed(this, 100);
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // Menu items are addressed by position: index 0 must be the favorite item and index 2 the
        // English item in main_menu.
        if (isAddedAlready)
            menu.getItem(0).setIcon(R.drawable.ic_star_yellow_900_36dp);

        if (noEnglish)
            menu.getItem(2).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //If the favorite item is selected
        if (id == R.id.favorite) {

            // The star turns yellow before the insert. When addToFavorites returns false, the
            // toast reports that the hymn is already a favorite and the icon stays yellow.
            item.setIcon(R.drawable.ic_star_yellow_900_36dp);
            if (!new ReadHymnDatabase(Hymn_And_Favorite_Contents.this).addToFavorites(row_id, Database_Constants.FAVORITE_TAG))
                Toast.makeText(Hymn_And_Favorite_Contents.this, Database_Constants.ALREADY_EXIST_IN_FAVORITES_TOAST, Toast.LENGTH_SHORT).show();

            return true;
        }

        if (id == R.id.twi) {
            content.setTypeface(twi_typeface);
            content.setText(twiContent);
            return true;
        }
        if (id == R.id.english) {
            content.setTypeface(english_typeface);
            content.setText(englishContent);
            return true;
        }
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_contents_for_all_activities);

        sb= (SeekBar) findViewById(R.id.seek);
        play_pause = (ImageButton) findViewById(R.id.play_pause);
        // The launching intent must carry extras holding ROW_ID_EXTRA_KEY.
        row_id = getIntent().getExtras().getInt(Database_Constants.ROW_ID_EXTRA_KEY);
        play_pause.setOnClickListener(this);

        title = (TextView) findViewById(R.id.tv_title);
        content = (TextView) findViewById(R.id.tv_content);

        // The TextView's default typeface is kept as the English font before the Twi font replaces
        // it.
        english_typeface = content.getTypeface();
        twi_typeface = Typeface.createFromAsset(getAssets(), Database_Constants.TWI_FONT_NAME);

        reader = new ReadHymnDatabase(Hymn_And_Favorite_Contents.this, Database_Constants.tableTwi, Database_Constants.tableEnglish, row_id);

        twiContent = reader.getContentTwi();
        englishContent = reader.getEnglishHymn();

        //Check if there is no English translation of a hymn
        noEnglish = reader.NoEnglishHymn();
        //Check if this hymn is added to favorites
        isAddedAlready = new ReadHymnDatabase(Hymn_And_Favorite_Contents.this).isAddedToFavorite(row_id);

        //Set the toolbar
        app_bar = (Toolbar) findViewById(R.id.app_bar);
        app_bar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(app_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Database_Constants.EMPTY_STRINGS);
        // onCreateOptionsMenu reads isAddedAlready and noEnglish, so the menu is rebuilt after
        // both are set.
        invalidateOptionsMenu(); //rebuild the menu to refresh the favorites icon

        content.setTypeface(twi_typeface);
        title.setText(reader.getTitle());
        //Set the text
        content.setText(twiContent);

        //Setup and check if there is a song available for the hymn
        cardView = (CardView) findViewById(R.id.cv_for_song);

        try {
            // If no raw resource matches the name, the player cannot be created and the following
            // calls throw. That lands in the catch, which hides the player card.
            media = MediaPlayer.create(Hymn_And_Favorite_Contents.this, getResources().getIdentifier(reader.getHymnMidi(), "raw", getPackageName()));
            media.setOnCompletionListener(this);

            // Initialize the SeekBar
            sb.setMax(media.getDuration());
        } catch (Exception e) {
            media = null;
            cardView.setVisibility(View.GONE);
        }

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {}

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the user lifts the finger, not on every progress change.
                if (media != null)
                    media.seekTo(seekBar.getProgress());
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
        });
    }

    @Override
    public void onClick(View v) {
        if (media != null) {
            if (playOrpause % 2 == 0) {     //if play button is clicked
                media.start();
                // Resumes from the position saved at pause. The position is 0 on first play and
                // after completion.
                media.seekTo(resume_position);
                updateSeeker.postDelayed(updateSeekBarTime, 100);
                play_pause.setImageResource(R.drawable.ic_pause_24dp);
            } else {    //If the pause button is clicked
                media.pause();
                // Stops the seek bar timer; the next play starts it once more.
                updateSeeker.removeCallbacks(updateSeekBarTime);
                resume_position = media.getCurrentPosition();
                play_pause.setImageResource(R.drawable.ic_play_arrow_24dp);
            }
        }
        playOrpause++;
    }

    @Override
    public void onBackPressed() {
        // Stops the audio so it does not keep playing after the screen closes.
        if (media != null)
            media.stop();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The timer and the player go with the screen, on rotation too.
        updateSeeker.removeCallbacks(updateSeekBarTime);
        if (media != null)
            media.release();
        super.onDestroy();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Returns to the initial state, so the next tap plays from the start.
        // The seek bar timer stops too, or it would move the bar back to the end.
        updateSeeker.removeCallbacks(updateSeekBarTime);
        sb.setProgress(0);
        play_pause.setImageResource(R.drawable.ic_play_arrow_24dp);
        playOrpause = 0;
        resume_position = 0;
    }
}
