/*
 * Follows a user who is not signed in from the guide's last page through the start button to
 * FastLoginActivity, then checks that it opens InputPhoneActivity and finishes. The plain
 * Application is configured, so the only state is what Utils.init and the preferences set here
 * provide; @After clears the preferences for the next test.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui.InputPhoneActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastLoginActivityTest {

    @After
    public void tearDown() {
        SPStaticUtils.clear();
    }

    /**
     * A user who is not signed in leaves the guide through mcgj://open/login: the one-tap login
     * screen asks for a token with the key the app stored, one-tap auth is unavailable, so the
     * screen opens the input login and closes.
     */
    @Test
    public void guideStartOpensOneTapLoginWhichFallsBackToInputLogin() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        SPStaticUtils.clear();
        // The key the one-tap screen asks for its token with, as the test's description states.
        SPStaticUtils.put("DYPNSAP_KEY", "key-from-site-phone");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent(app, GuideActivity.class)).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        // The start button appears only on the last page, as GuideActivityTest checks, so the
        // pager is moved there first.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.guide_start_button).performClick();

        Intent login = shadowOf(guide).getNextStartedActivityForResult().intent;
        assertEquals(FastLoginActivity.class.getName(), login.getComponent().getClassName());

        // Built from the exact intent the guide started, so any extras the guide added reach the
        // login screen.
        FastLoginActivity fastLogin = Robolectric.buildActivity(FastLoginActivity.class, login).setup().get();
        // Runs the work posted to the main looper, where the failed one-tap attempt leads to the
        // next screen, before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(fastLogin).getNextStartedActivityForResult().intent;
        assertEquals(InputPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(fastLogin.isFinishing());
    }
}
