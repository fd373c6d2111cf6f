/*
 * Robolectric tests of a hymn's screen and of the favorites list, both reached by tapping rows.
 * tapRow lays the list out through rows, clicks the matching rows and returns the intent they
 * start. openHymn turns that intent into a running Hymn_And_Favorite_Contents. Each openHymn call
 * launches its own HymnList, so any state seen across calls comes from the database. The tests
 * cover the Twi and English texts, the favorite star, the tune player driven by the main looper
 * clock, and deleting favorites after a confirmation dialog.
 */
package com.Bramevio.twi_hymn;

import static com.Bramevio.twi_hymn.HymnListTest.launch;
import static com.Bramevio.twi_hymn.HymnListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Bramevio.twi_hymn.activities.FavoriteList;
import com.Bramevio.twi_hymn.activities.HymnList;
import com.Bramevio.twi_hymn.activities.Hymn_And_Favorite_Contents;
import com.Bramevio.twi_hymn.database.Database_Constants;
import com.Bramevio.twi_hymn.database.ReadHymnDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HymnScreenTest {

    /** Taps the row that shows text and returns the screen it starts. */
    static Intent tapRow(android.app.Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Laying the list out first is what creates the row views to search.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.recycler_text)).getText().toString().equals(text))
                list.getChildAt(i).performClick();
        // Null when no matching row was clicked, since nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Hymn_And_Favorite_Contents openHymn(String row) {
        Intent started = tapRow(launch(), row);
        assertEquals(Hymn_And_Favorite_Contents.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Hymn_And_Favorite_Contents.class, started).setup().get();
    }

    static int starOf(Hymn_And_Favorite_Contents hymn) {
        // Reads back the drawable resource the favorite menu icon was created from, so white and
        // yellow stars can be told apart.
        return shadowOf(shadowOf(hymn).getOptionsMenu().findItem(R.id.favorite).getIcon()).getCreatedFromResId();
    }

    @Test
    public void hymnShowsTwiAndSwitchesToEnglishAndBack() {
        Hymn_And_Favorite_Contents hymn = openHymn("7 Yɛda Wo Ase");
        TextView content = hymn.findViewById(R.id.tv_content);
        // Compared against the content's typeface to tell when the Twi font is in use.
        Typeface twi = Typeface.createFromAsset(hymn.getAssets(), Database_Constants.TWI_FONT_NAME);
        assertEquals("7 Yɛda Wo Ase", ((TextView) hymn.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(content.getText().toString().startsWith("1. Yɛda Wo ase, Onyankopɔn,"));
        assertEquals(twi, content.getTypeface());

        assertTrue(shadowOf(hymn).getOptionsMenu().findItem(R.id.english).isVisible());
        shadowOf(hymn).clickMenuItem(R.id.english);
        assertTrue(content.getText().toString().startsWith("1. We thank You, O God,"));
        assertNotEquals(twi, content.getTypeface());
        shadowOf(hymn).clickMenuItem(R.id.twi);
        assertTrue(content.getText().toString().startsWith("1. Yɛda Wo ase"));
        assertEquals(twi, content.getTypeface());
        shadowOf(hymn).clickMenuItem(android.R.id.home);
        assertTrue(hymn.isFinishing());

        Hymn_And_Favorite_Contents noEnglish = openHymn("12 Yesu Ne Me Hann");
        // For hymn 12 the English item is hidden, unlike for hymn 7.
        assertFalse(shadowOf(noEnglish).getOptionsMenu().findItem(R.id.english).isVisible());
    }

    @Test
    public void starAddsAFavoriteOnceAndStaysYellow() {
        Hymn_And_Favorite_Contents hymn = openHymn("12 Yesu Ne Me Hann");
        assertEquals(R.drawable.ic_star_white_36dp, starOf(hymn));
        // The first tap stores the favorite and turns the star yellow without a toast.
        shadowOf(hymn).getOptionsMenu().performIdentifierAction(R.id.favorite, 0);
        assertEquals(R.drawable.ic_star_yellow_900_36dp, starOf(hymn));
        assertNull(ShadowToast.getTextOfLatestToast());
        // A second tap adds nothing and only shows the already-exists toast.
        shadowOf(hymn).getOptionsMenu().performIdentifierAction(R.id.favorite, 0);
        assertEquals(Database_Constants.ALREADY_EXIST_IN_FAVORITES_TOAST, ShadowToast.getTextOfLatestToast());

        // A new screen for the same hymn starts yellow, so the star reflects the stored favorite.
        assertEquals(R.drawable.ic_star_yellow_900_36dp, starOf(openHymn("12 Yesu Ne Me Hann")));
    }

    @Test
    public void tunePlaysPausesResumesSeeksAndResetsOnCompletion() {
        // Resolves the raw tune_7 resource id and registers a 4000 ms duration for its resource
        // URI, since the shadow player can only prepare sources it has media info for.
        int tune = RuntimeEnvironment.getApplication().getResources().getIdentifier("tune_7", "raw", "com.Bramevio.twi_hymn");
        // The second MediaInfo argument is the preparation delay, zero here so the player is ready
        // at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://com.Bramevio.twi_hymn/" + tune)), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The one-element array lets the lambda keep the shadow of the player the screen creates,
        // so its state can be checked after recreate.
        ShadowMediaPlayer.setCreateListener((media, shadow) -> player[0] = shadow);
        ActivityController<Hymn_And_Favorite_Contents> screen =
                Robolectric.buildActivity(Hymn_And_Favorite_Contents.class, tapRow(launch(), "7 Yɛda Wo Ase")).setup();
        Hymn_And_Favorite_Contents hymn = screen.get();
        ImageButton button = hymn.findViewById(R.id.play_pause);
        SeekBar seek = hymn.findViewById(R.id.seek);
        assertEquals(View.VISIBLE, hymn.findViewById(R.id.cv_for_song).getVisibility());
        // The seek bar's maximum is the tune's 4000 ms duration.
        assertEquals(4000, seek.getMax());

        button.performClick();
        assertEquals(R.drawable.ic_pause_24dp, shadowOf(button.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        int paused = seek.getProgress();
        // One second of clock time should move progress by about 1000; the test accepts 800 or
        // more rather than an exact figure.
        assertTrue(paused >= 800);
        button.performClick();
        assertEquals(R.drawable.ic_play_arrow_24dp, shadowOf(button.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // While paused, progress stays put and no task is left queued on the main looper, so the
        // progress updates stop rather than idling.
        assertEquals(paused, seek.getProgress());
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Resuming continues from the paused point: 500 ms must add at least 400.
        assertTrue(seek.getProgress() >= paused + 400);

        seek.setProgress(3500);
        // Setting progress alone does not seek; calling onStopTrackingTouch imitates the end of a
        // drag, which moves the player to 3500 ms.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(seek.getProgress() >= 3500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The next second passes the 4000 ms end, so completion puts progress back to 0 and the
        // button back to play.
        assertEquals(0, seek.getProgress());
        assertEquals(R.drawable.ic_play_arrow_24dp, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.drawable.ic_pause_24dp, shadowOf(button.getDrawable()).getCreatedFromResId());
        ShadowMediaPlayer playing = player[0];
        // Recreating the activity while playing must release the player, leaving it in END, and
        // cancel its queued updates.
        screen.recreate();
        assertEquals(ShadowMediaPlayer.State.END, playing.getState());
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // The card is hidden for hymn 12, which gets no tune.
        assertEquals(View.GONE, openHymn("12 Yesu Ne Me Hann").findViewById(R.id.cv_for_song).getVisibility());
    }

    @Test
    public void favoritesListOpensAndDeletesAfterAsking() {
        // With no favorites stored, the empty view replaces the list.
        FavoriteList empty = Robolectric.buildActivity(FavoriteList.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.recyclerView).getVisibility());

        // Row ids 1 and 3 are hymns 7 and 30, as the list and the extra below show.
        new ReadHymnDatabase(empty).addToFavorites(1, Database_Constants.FAVORITE_TAG);
        new ReadHymnDatabase(empty).addToFavorites(3, Database_Constants.FAVORITE_TAG);
        FavoriteList favorites = Robolectric.buildActivity(FavoriteList.class).setup().get();
        RecyclerView list = favorites.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("7 Yɛda Wo Ase", "30 Ɔdɔ Kɛseɛ"), rows(list));
        assertEquals(View.GONE, favorites.findViewById(R.id.empty_view).getVisibility());
        // Tapping a favorite passes the hymn's row id, 3 here, in the intent.
        assertEquals(3, tapRow(favorites, "30 Ɔdɔ Kɛseɛ").getIntExtra(Database_Constants.ROW_ID_EXTRA_KEY, 0));

        // The first row's image is its delete button; the same view is clicked twice below, since
        // cancelling keeps that row in place.
        View delete = list.getChildAt(0).findViewById(R.id.recycler_image);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Choosing the negative button keeps both rows and the stored favorite.
        assertEquals(2, rows(list).size());
        assertTrue(new ReadHymnDatabase(favorites).isAddedToFavorite(1));
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only confirming removes hymn 7 from the list and from the database.
        assertEquals(Arrays.asList("30 Ɔdɔ Kɛseɛ"), rows(list));
        assertFalse(new ReadHymnDatabase(favorites).isAddedToFavorite(1));
    }
}
