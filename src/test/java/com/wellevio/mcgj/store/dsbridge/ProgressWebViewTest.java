/*
 * Checks that a WebChromeClient set on ProgressWebView still receives page titles: the view wraps
 * a platform WebView as its first child. The test raises a title through Robolectric's shadow of
 * that inner view and expects the outer client to get it unchanged.
 */
package com.wellevio.mcgj.store.dsbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressWebViewTest {

    /** A screen's chrome client that shows the page's title gets the title the page sends. */
    @Test
    public void thePagesTitleReachesTheScreensChromeClient() {
        ProgressWebView webView = new ProgressWebView(RuntimeEnvironment.getApplication(), null);
        // A one-element array lets the anonymous client store the title it receives.
        final String[] shown = new String[1];
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                shown[0] = title;
            }
        });
        // Under Robolectric the first child is a platform WebView, whose shadow exposes the chrome
        // client that was actually installed on it.
        android.webkit.WebView page = (android.webkit.WebView) webView.getChildAt(0);

        // Calling that client stands for the page sending its title; it must pass the title
        // through to the client set on the wrapper.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "车辆详情");

        assertEquals("车辆详情", shown[0]);
    }
}
