/*
 * Checks how LBQProgressWebView reports load progress through its web chrome client. At 100, a
 * loading view set on it is hidden. Below 100, its only child, a progress bar, is visible and
 * shows the progress value.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LBQProgressWebViewTest {

    @Test
    public void aFinishedLoadHidesTheLoadingView() {
        LBQProgressWebView webView = new LBQProgressWebView(RuntimeEnvironment.getApplication(), null);
        View loadingView = new View(RuntimeEnvironment.getApplication());
        webView.setLoadingView(loadingView);

        // The chrome client is taken from the shadow and called directly, so no page is loaded.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);

        assertEquals(View.GONE, loadingView.getVisibility());
    }

    @Test
    public void aLoadUnderWayShowsItsProgressOnTheView() {
        LBQProgressWebView webView = new LBQProgressWebView(RuntimeEnvironment.getApplication(), null);

        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);

        // The progress bar is the web view's only child, at index 0.
        assertEquals(1, webView.getChildCount());
        ProgressBar bar = (ProgressBar) webView.getChildAt(0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
    }
}
