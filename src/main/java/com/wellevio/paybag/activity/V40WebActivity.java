/*
 * Loads one page with JavaScript on in a WebView that keeps link navigation inside itself. The
 * title comes from the intent when given, and otherwise from each finished page. The back key
 * walks the page history before it leaves the screen.
 */
package com.wellevio.paybag.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellevio.paybag.R;
import com.wellevio.paybag.base.V40ObvaVo168Activity;

/**
 * Shows the web page of the "url" extra under the "title" extra (the page's own title when there
 * is none). Links open in the same view.
 */
public class V40WebActivity extends V40ObvaVo168Activity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_bag_activity_web);
        showBackButton();
        final String title = getIntent().getStringExtra("title");
        // May be null here; the page finish callback below fills it in when no title was passed.
        showTitle(title);
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // title is final so the callback can read it; with no title extra, every finished
                // page, including later navigations, sets the screen title.
                if (TextUtils.isEmpty(title)) {
                    showTitle(view.getTitle());
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is one, and closes the screen only from the
        // first page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
