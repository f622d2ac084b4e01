/*
 * Robolectric tests of Global: one checks that the running application object is the one Global
 * hands out, and the other checks how the stored role list is read back. The test reads the role
 * list once with nothing stored and once after the test writes "[1,2]" to the "user" preferences.
 */
package com.wellevio.mcgj.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.wellevio.mcgj.McgjApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    /** The app's screens ask Global for the session (Global.getInstance(), or a cast of the application): the running app answers. */
    @Test
    public void theRunningAppIsTheGlobalThatTheScreensAskFor() {
        // This class sets no application in @Config, so Robolectric builds the application
        // declared in the manifest.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof McgjApplication);
        assertSame(app, Global.getInstance());
    }

    @Test
    public void theRolesAreTheStoredListWithoutItsBracketsAndTwoWhenNoneIsStored() {
        Global global = Global.getInstance();
        // With no role stored, "2" is returned.
        assertEquals("2", global.getRoles());
        // commit() writes synchronously, so the next getRoles reads the new value. The brackets of
        // "[1,2]" are stripped to give "1,2".
        global.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("role", "[1,2]").commit();
        assertEquals("1,2", global.getRoles());
    }
}
