/*
 * Adds a thin horizontal progress bar as a child of the web view and drives it from page-load
 * progress by wrapping whatever chrome client the caller sets.
 */
package com.wellevio.mcgj.store.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import wendu.dsbridge.DWebView;

/**
 * 带加载进度条的网页控件：进度条在顶部，加载完成后隐藏
 */
public class ProgressWebView extends DWebView {

    private final ProgressBar mProgressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 10 pixels tall, since layout parameter sizes are in pixels.
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
    }

    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        // The web view gets the wrapper, so client receives only onProgressChanged and
        // onReceivedTitle, each forwarded after the bar is updated. client may be null, and the
        // bar still tracks progress.
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: 45 shows the bar at 45 out of the default maximum of 100; 100 hides it
                // until the next load reports less.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                if (client != null) {
                    client.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (client != null) {
                    client.onReceivedTitle(view, title);
                }
            }
        });
    }
}
