package com.wellevio.android.sdk.realcarweb.realcarweblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.wellevio.android.sdk.chdeallib.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

/** A pay bag page (pay password, top-up, first pay password) that a screen opened in the web container for a result. */
public final class PayPage {

    private PayPage() {
    }

    /** The page the opener started last, done: it calls the container's handler with data, or, with no handler, is left
     *  by the back key; Android hands what the container ended with to the opener. Returns the page's address. */
    public static String answer(Activity opener, String handler, String data) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(opener).getNextStartedActivityForResult();
        assertEquals(RealCarWebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        RealCarWebViewActivity page = Robolectric.buildActivity(RealCarWebViewActivity.class, started.intent).setup().get();
        if (handler == null) {
            page.onBackPressed();
        } else {
            Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("__jsbridge_native");
            Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
            send.setAccessible(true);
            send.invoke(bridge, handler, data, "");
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        shadowOf(opener).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return started.intent.getStringExtra("url");
    }
}
