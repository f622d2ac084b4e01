/*
 * Opens McgjSafetyCheckWebActivity through actionStart from a bare Activity with different type
 * and isVerify values. Instead of a server reply, each test hands the activity a NewVerifyBean
 * directly through getNewVerifySuccessfully. With open 0, the content view appears, the slide url
 * loads with its three query values, and a setYzForApp bridge call finishes the activity with
 * RESULT_OK and the token, sessionid and sig as extras. With open 1 it finishes at once with
 * RESULT_OK, and the close view finishes it with RESULT_CANCELED.
 */
package com.wellevio.debug.android.sdk.mcgjsendmsgcodemission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.bean.NewVerifyBean;
import com.wellevio.mcgj.android.sdk.mcgjsendmsgcodemission.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class McgjSafetyCheckWebActivityTest {

    /**
     * Builds the screen from the exact intent that actionStart fired for a result, with a fixed
     * phone number, user id and trailing 7.
     */
    private McgjSafetyCheckWebActivity open(int type, int isVerify) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        McgjSafetyCheckWebActivity.actionStart(caller, type, "13800000000", isVerify, "u1", 7);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(McgjSafetyCheckWebActivity.class, intent).setup().get();
    }

    /**
     * Only open changes between tests. The slide url and its three values give the url checked
     * below.
     */
    private static NewVerifyBean verify(int open) {
        NewVerifyBean bean = new NewVerifyBean();
        bean.setOpen(open);
        bean.setSlideUrl("http://localhost/slide");
        bean.setAppkey("k");
        bean.setScene("s");
        bean.setToken("t");
        return bean;
    }

    @Test
    public void theSliderShowsWhenTheServerAsksAndItsValuesComeBack() throws Exception {
        McgjSafetyCheckWebActivity activity = open(2, 1);
        // Before any verify answer the content view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.content_view).getVisibility());

        activity.getNewVerifySuccessfully(verify(0));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_view).getVisibility());
        WebView webView = activity.findViewById(R.id.webView);
        // The slide url gets appkey, scene and token appended in that order as one query.
        assertEquals("http://localhost/slide?appkey=k&scene=s&token=t", shadowOf(webView).getLastLoadedUrl());

        Object bridge = shadowOf(webView).getJavascriptInterface("__jsbridge_native");
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        // The JSON keys token, sessionid and sig map to the three result extras checked below. The
        // callback id is null.
        send.invoke(bridge, "setYzForApp", "{\"token\":\"tk\",\"sessionid\":\"sid\",\"sig\":\"sg\"}", null);
        // Lets the bridge's posted work run, so the finish and the result are set before the
        // asserts.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("tk", result.getStringExtra(McgjSafetyCheckWebActivity.TOKEN_PARAMS));
        assertEquals("sid", result.getStringExtra(McgjSafetyCheckWebActivity.SESSION_ID_PARAMS));
        assertEquals("sg", result.getStringExtra(McgjSafetyCheckWebActivity.SIG_PARAMS));
    }

    @Test
    public void noCheckNeededReturnsAtOnce() {
        McgjSafetyCheckWebActivity activity = open(0, -1);

        activity.getNewVerifySuccessfully(verify(1));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void closingGivesNoResult() {
        McgjSafetyCheckWebActivity activity = open(0, -1);

        activity.findViewById(R.id.closed_view).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
