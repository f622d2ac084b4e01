/*
 * Tests hand McgjResponseThrowableHandle.handleParseException a parse exception carrying an error
 * code, then check the open screen and the toasts. Code "1" finishes the open activity without a
 * toast, while code "7" shows a toast and leaves it open. Setup puts the private-dialog flag, runs
 * the application's initNext and only then builds the activity that acts as the open screen.
 */
package com.wellevio.mcgj.sdk.librarys.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.response.base.McgjParseException;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A server error code as the app's requests hand it on: "1" signs the user out, others are shown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class McgjResponseThrowableHandleTest {

    private Activity top;

    @Before
    public void appSetUp() {
        // The flag is stored before initNext so the setup that follows runs with it already set.
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        top = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void errorOneSignsOutAndClosesTheScreens() {
        McgjResponseThrowableHandle.handleParseException(new McgjParseException("1", "请重新登录", null, null));
        // Idling runs the main-thread work the handler posts before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top.isFinishing());
        // Signing out shows no toast at all.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void anotherCodeIsToastedAndKeepsTheUser() {
        McgjResponseThrowableHandle.handleParseException(new McgjParseException("7", "库存不足", null, null));
        shadowOf(Looper.getMainLooper()).idle();
        // Any toast counts; the message text itself is not checked.
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertTrue(!top.isFinishing());
    }
}
