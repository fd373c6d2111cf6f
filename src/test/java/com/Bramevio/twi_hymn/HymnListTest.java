/*
 * Robolectric tests of the launcher screen. HymnList must delete a leftover database file, record
 * that the first start is over, and show a loading view while hymns load. It must then list every
 * hymn, filter them from the search box, and drive its drawer to the other screens. The static
 * helpers launch, rows and settle are shared with the other test classes. launch must run before
 * any row is read, and rows or settle must follow each action, because Robolectric neither runs
 * queued main-thread work nor lays views out by itself.
 */
package com.Bramevio.twi_hymn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Bramevio.twi_hymn.activities.About_us;
import com.Bramevio.twi_hymn.activities.FavoriteList;
import com.Bramevio.twi_hymn.activities.HymnList;
import com.Bramevio.twi_hymn.activities.ScriptureList;
import com.Bramevio.twi_hymn.database.Database_Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
public class HymnListTest {

    /** The texts of the rows the list shows, once its animations are over and it is laid out. */
    static List<String> rows(RecyclerView list) {
        // Advancing the main looper by a second runs posted updates and item animations before the
        // children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric never lays views out, so RecyclerView creates no children until it is
        // measured and laid out here; only rows that fit in 1080 by 1920 pixels become children
        // and are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.recycler_text)).getText().toString());
        return texts;
    }

    /** HymnList started as the launcher starts it, with its hymns loaded. */
    static HymnList launch() {
        // The inline executor runs the background read at once, so the list is full when launch
        // returns.
        return launch(new InlineExecutorService());
    }

    /** HymnList started as the launcher starts it, its background loading run on background. */
    static HymnList launch(ExecutorService background) {
        // Sends every AsyncTask's background work to the given executor; a PausedExecutorService
        // holds it until runAll, so the loading state can be checked first.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails if the manifest's launcher entry is not HymnList.
        assertEquals(HymnList.class.getName(), launch.getComponent().getClassName());
        HymnList activity = Robolectric.buildActivity(HymnList.class, launch).setup().get();
        // Delivers results posted back to the main thread, such as the load's onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lets the drawer finish sliding: Robolectric does not draw, so nothing drives its scroller. */
    static void settle(DrawerLayout drawer) {
        // Thirty steps of 20 ms give the drawer 600 ms of clock time, each followed by
        // computeScroll to move it by hand.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void launcherStartsHymnListWhichCleansUpAndListsEveryHymn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A file with this database name is planted so the test can see HymnList remove it on
        // first start.
        File old = context.getDatabasePath("Akan_DB.db");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        PausedExecutorService background = new PausedExecutorService();
        HymnList activity = launch(background);

        assertFalse(old.exists());
        // The flag is read with a default of true, so getting false proves HymnList wrote it.
        assertFalse(context.getSharedPreferences("STARTING_FOR_FIRST_TIME", Context.MODE_PRIVATE).getBoolean("isFirstTime?", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_loading).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, list.getVisibility());

        // Runs the read but not its result, which waits on the main looper until the idle below.
        background.runAll();
        // Typed after the read but before the list is shown: nothing changes.
        ((SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.menu_search).getActionView()).setQuery("YESU", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_loading).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // Had the YESU query been applied, only hymn 12 would remain; all three rows show, so text
        // typed before the list appeared did not filter it.
        assertEquals(Arrays.asList("7 Yɛda Wo Ase", "12 Yesu Ne Me Hann", "30 Ɔdɔ Kɛseɛ"), rows(list));
    }

    @Test
    public void searchFiltersByNumberOrTitleIgnoringCaseAndClearingRestores() {
        HymnList activity = launch();
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.menu_search).getActionView();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        search.setQuery("YESU", false);
        assertEquals(Arrays.asList("12 Yesu Ne Me Hann"), rows(list));
        // A query of digits matches the hymn number, so 30 keeps only hymn 30.
        search.setQuery("30", false);
        assertEquals(Arrays.asList("30 Ɔdɔ Kɛseɛ"), rows(list));
        search.setQuery("", false);
        assertEquals(Arrays.asList("7 Yɛda Wo Ase", "12 Yesu Ne Me Hann", "30 Ɔdɔ Kɛseɛ"), rows(list));
    }

    @Test
    public void drawerOpensClosesAndItsItemsGoWhereTheySay() {
        HymnList activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar bar = activity.findViewById(R.id.app_bar);
        // Takes the last ImageButton child of the toolbar, which is its navigation icon.
        View hamburger = null;
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton)
                hamburger = bar.getChildAt(i);

        hamburger.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Back first closes an open drawer without finishing; a second Back on the closed drawer
        // opens it again rather than leaving.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        Menu items = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        // Selecting the hymn item leaves this screen in place and just closes the drawer.
        items.performIdentifierAction(R.id.navigation_item_hymn, 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        items.performIdentifierAction(R.id.navigation_item_call_to_worship, 0);
        assertEquals(ScriptureList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        items.performIdentifierAction(R.id.navigation_item_favorites, 0);
        assertEquals(FavoriteList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        items.performIdentifierAction(R.id.navigation_item_share, 0);
        // Share starts a chooser wrapping the send intent, whose text is the share constant
        // followed by the package name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Database_Constants.SHARE_SUBJECT, share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Database_Constants.SHARE_EXTRA_TEXT + "com.Bramevio.twi_hymn", share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(activity.isFinishing());
        // Exit finishes the activity, while the earlier items left it running.
        items.performIdentifierAction(R.id.navigation_item_exit, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutOpensFromTheDrawerAndItsUpArrowGoesBack() {
        HymnList activity = launch();
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.navigation_item_about, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(About_us.class.getName(), started.getComponent().getClassName());

        // Robolectric does not launch the started screen, so it is built here from the recorded
        // intent.
        About_us about = Robolectric.buildActivity(About_us.class, started).setup().get();
        assertEquals("About", ((Toolbar) about.findViewById(R.id.app_bar)).getTitle().toString());
        assertEquals("Twi Hymn", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tv_content)).getText().toString().startsWith("Twi Hymn holds the hymns in Twi"));
        assertEquals(View.GONE, about.findViewById(R.id.cv_for_song).getVisibility());
        // Clicking home finishes it, since About_us sends that item to onBackPressed.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
