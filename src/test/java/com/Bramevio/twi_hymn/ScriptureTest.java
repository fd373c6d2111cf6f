/*
 * Robolectric tests of the scripture screens. The list opened from HymnList's drawer must show a
 * loading view, load its readings in the background, filter them by title and open a reading by
 * row id. A reading must show its title and rendered text. Both tests reuse launch, rows and
 * tapRow from the hymn tests.
 */
package com.Bramevio.twi_hymn;

import static com.Bramevio.twi_hymn.HymnListTest.launch;
import static com.Bramevio.twi_hymn.HymnListTest.rows;
import static com.Bramevio.twi_hymn.HymnScreenTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.Bramevio.twi_hymn.activities.HymnList;
import com.Bramevio.twi_hymn.activities.ScriptureList;
import com.Bramevio.twi_hymn.activities.Scripture_Contents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScriptureTest {

    @Test
    public void scriptureListLoadsFiltersAndOpensAReading() {
        HymnList hymns = launch();
        ((NavigationView) hymns.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.navigation_item_call_to_worship, 0);
        // Installed after the hymn list has loaded, so only the scripture list's read is held
        // back.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // The scripture screen is built from the intent the drawer item started.
        ScriptureList scriptures = Robolectric.buildActivity(ScriptureList.class, shadowOf(hymns).getNextStartedActivity()).setup().get();
        assertEquals("Scripture Reading", ((Toolbar) scriptures.findViewById(R.id.app_bar)).getTitle().toString());
        assertEquals(View.VISIBLE, scriptures.findViewById(R.id.rl_loading).getVisibility());

        SearchView search = (SearchView) shadowOf(scriptures).getOptionsMenu().findItem(R.id.menu_search).getActionView();
        background.runAll();
        search.setQuery("THANKS", false);
        // THANKS, if applied, would have left one row; both rows show, so a query typed before the
        // result arrives does not filter the list as it appears.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, scriptures.findViewById(R.id.rl_loading).getVisibility());
        RecyclerView list = scriptures.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Give Thanks", "Come and Worship"), rows(list));
        search.setQuery("WORSHIP", false);
        // Filtering ignores case: WORSHIP matches Come and Worship.
        assertEquals(Arrays.asList("Come and Worship"), rows(list));
        search.setQuery("", false);
        assertEquals(Arrays.asList("Give Thanks", "Come and Worship"), rows(list));

        Intent reading = tapRow(scriptures, "Come and Worship");
        assertEquals(Scripture_Contents.class.getName(), reading.getComponent().getClassName());
        // The second row carries row id 2 under the row_id key.
        assertEquals(2, reading.getIntExtra("row_id", 0));
    }

    @Test
    public void readingShowsTitleAndRenderedHtmlAndGoesBack() {
        // Built directly with row id 1, which is the Give Thanks reading.
        Scripture_Contents reading = Robolectric.buildActivity(Scripture_Contents.class, new Intent().putExtra("row_id", 1)).setup().get();
        assertEquals("Responsive Readings", ((Toolbar) reading.findViewById(R.id.app_bar)).getTitle().toString());
        assertEquals("Give Thanks", ((TextView) reading.findViewById(R.id.tv_title)).getText().toString());
        String content = ((TextView) reading.findViewById(R.id.tv_content)).getText().toString();
        // The two lines of the rendered text come out separated by a newline.
        assertTrue(content.startsWith("Leader: Give thanks to the Lord, for He is good.\nPeople: His love stands for ever."));
        // The reading, like About_us, hides the song card.
        assertEquals(View.GONE, reading.findViewById(R.id.cv_for_song).getVisibility());
        shadowOf(reading).clickMenuItem(android.R.id.home);
        assertTrue(reading.isFinishing());
    }
}
