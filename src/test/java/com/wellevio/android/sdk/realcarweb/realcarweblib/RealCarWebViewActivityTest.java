package com.wellevio.android.sdk.realcarweb.realcarweblib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.wellevio.android.sdk.chdeallib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealCarWebViewActivityTest {

    @Test
    public void loadsTheOrderPageItIsOpenedWithStampedWithTimeAndStatusBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealCarWebViewActivity.class);
        intent.putExtra("url", "http://127.0.0.1:8080/order/detail?id=7");
        RealCarWebViewActivity activity = Robolectric.buildActivity(RealCarWebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webView);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:8080/order/detail?id=7&t="));
        assertTrue(loaded, loaded.contains("&statusBarHeight=") && loaded.endsWith("&vsdk=13"));
    }
}
