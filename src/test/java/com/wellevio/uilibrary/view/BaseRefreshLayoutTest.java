/*
 * Checks BaseRefreshLayout's refresh from code, letting the main looper run two seconds of posted
 * and delayed work after each change and counting listener calls. It also checks that
 * PtrDefaultHandler refuses a pull when the content can still scroll up.
 */
package com.wellevio.uilibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellevio.uilibrary.view.refsh.PtrDefaultHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRefreshLayoutTest {

    @Test
    public void refreshingFromCodeCallsTheListenerAndCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseRefreshLayout layout = new BaseRefreshLayout(activity);
        layout.addView(new TextView(activity));
        activity.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An array, so the anonymous listener can change the count.
        final int[] refreshes = {0};
        layout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        });

        layout.setRefreshing(true);
        // Advances the looper clock two seconds, running whatever is due, so animations and posted
        // callbacks finish before the checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // One setRefreshing(true) gives exactly one onRefresh, and the layout stays refreshing
        // until told otherwise.
        assertEquals(1, refreshes[0]);
        assertTrue(layout.isRefreshing());

        layout.setRefreshing(false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void contentThatCanScrollUpCannotBePulled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollView content = new ScrollView(activity) {
            @Override
            public boolean canScrollVertically(int direction) {
                // A negative direction means toward the top, so this content can scroll up but not
                // down.
                return direction < 0;
            }
        };

        // Frame and header are null in both calls; the answer comes from the content alone.
        assertFalse(PtrDefaultHandler.checkContentCanBePulledDown(null, content, null));
        assertTrue(PtrDefaultHandler.checkContentCanBePulledDown(null, new TextView(activity), null));
    }
}
