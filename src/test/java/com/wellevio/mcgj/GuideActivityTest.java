/*
 * With a value stored under "U", the guide's start button stays hidden until the last page;
 * clicking it then saves mcgj_guide_key as true, starts MainActivity with the protocol extra
 * passed on, and finishes the guide. The plain Application is configured, so Utils.init must run
 * before the preferences are used.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideActivityTest {

    @Test
    public void lastPageMarksTheGuideSeenAndOpensTheMainScreenForASignedInUser() {
        Utils.init(RuntimeEnvironment.getApplication());
        // The stored U marks the user as signed in, so the button leads to MainActivity rather
        // than to the login route that FastLoginActivityTest follows.
        SPStaticUtils.put("U", "token");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("protocol", "mcgj://open/x");
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, start).setup().get();

        View button = activity.findViewById(R.id.guide_start_button);
        assertEquals(View.GONE, button.getVisibility());
        ViewPager pager = activity.findViewById(R.id.guide_viewpager);
        // getCount() - 1 is the index of the last page; with 3 pages it is 2.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        assertTrue(SPStaticUtils.getBoolean("mcgj_guide_key", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.wellevio.mcgj.MainActivity", next.getComponent().getClassName());
        // The protocol extra given to the guide is passed through unchanged.
        assertEquals("mcgj://open/x", next.getStringExtra("protocol"));
        assertTrue(activity.isFinishing());
    }
}
