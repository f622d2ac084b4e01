/*
 * Checks that isMainActivityxist follows the life of whichever class
 * McgjMessageSdk.PUSH_MAIN_CLASS_NAME names. The result is false before that activity exists, true
 * once it is set up, and false again after it is destroyed.
 */
package com.wellevio.mcgj.android.sdk.mcgjmessagepagebusiness;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class McgjMessageUtilsTest {

    /**
     * An empty activity whose class name is written into the static field, giving the check a
     * class to look for.
     */
    public static class MainScreen extends Activity {
    }

    @Test
    public void aPushSeesWhetherTheMainScreenIsAlive() {
        Utils.init(RuntimeEnvironment.getApplication());
        // The static field is shared by every test in the process. Its old value is kept and put
        // back in finally, even if an assertion fails.
        String main = McgjMessageSdk.PUSH_MAIN_CLASS_NAME;
        McgjMessageSdk.PUSH_MAIN_CLASS_NAME = MainScreen.class.getName();
        try {
            assertFalse(McgjMessageUtils.isMainActivityxist());
            ActivityController<MainScreen> controller = Robolectric.buildActivity(MainScreen.class).setup();
            assertTrue(McgjMessageUtils.isMainActivityxist());
            // The activity is walked down through pause, stop and destroy, as the system would.
            // After destroy it must no longer count as alive.
            controller.pause().stop().destroy();
            assertFalse(McgjMessageUtils.isMainActivityxist());
        } finally {
            McgjMessageSdk.PUSH_MAIN_CLASS_NAME = main;
        }
    }
}
