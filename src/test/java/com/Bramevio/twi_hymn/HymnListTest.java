package com.Bramevio.twi_hymn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import com.Bramevio.twi_hymn.activities.HymnList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HymnListTest {

    /** The texts of the rows the list shows, after a layout pass. */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.recycler_text)).getText().toString());
        return texts;
    }

    @Test
    public void launcherStartsHymnListWhichCleansUpAndListsEveryHymn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File old = context.getDatabasePath("Akan_DB.db");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        HymnList activity = (HymnList) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(HymnList.class), launch).setup().get();

        assertFalse(old.exists());
        assertFalse(context.getSharedPreferences("STARTING_FOR_FIRST_TIME", Context.MODE_PRIVATE).getBoolean("isFirstTime?", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_loading).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, list.getVisibility());

        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_loading).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(Arrays.asList("7 Yɛda Wo Ase", "12 Yesu Ne Me Hann", "30 Ɔdɔ Kɛseɛ"), rows(list));
    }
}
