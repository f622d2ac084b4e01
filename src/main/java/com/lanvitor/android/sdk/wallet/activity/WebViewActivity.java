/*
 * Loads one URL in a WebView with a title bar, a progress bar and a tap-to-retry error panel.
 * start passes the URL as an extra, and onCreate reads it along with the title strings before
 * initView wires the clients. loadUrl resets the screen to its loading state before every load.
 * The two clients keep the title, progress bar and error panel in step with the page, and back
 * presses walk the WebView history before closing.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;

/**
 * 内部封装的WebView
 */
public class WebViewActivity extends BaseActivity {

    private static final String KEY_URL = "url";

    /**
     * Title texts for loading and for a main-frame error, read from resources in onCreate before
     * initView and loadUrl use them.
     */
    private String TITLE_loading;
    private String TITLE_load_failed;

    private ProgressBar progress_bar;
    private ViewGroup rl_error_frame;
    private TextView tv_title;
    private WebView webView;

    /**
     * Kept so the error panel can retry the same URL.
     */
    private String mUrl;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class).putExtra(KEY_URL, url);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start this screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_webview);
        mUrl = getIntent().getStringExtra(KEY_URL);
        Resources resources = getResources();
        TITLE_loading = resources.getString(R.string.TITLE_loading);
        TITLE_load_failed = resources.getString(R.string.TITLE_load_failed);

        initView();
        loadUrl(mUrl);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastDoubleClick(v)) {
                    finish();
                }
            }
        });

        rl_error_frame = (ViewGroup) findViewById(R.id.rl_error_frame);
        rl_error_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isFastDoubleClick(v)) {
                    loadUrl(mUrl);
                }
            }
        });

        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        // Max 100 matches the 0 to 100 range that onProgressChanged reports.
        progress_bar.setMax(100);

        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links are loaded in this same WebView and reported as handled.
                // Other schemes return false and are left to the WebView.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    webView.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // While the error panel is showing, the failure title stays instead of the page
                // title.
                if (rl_error_frame.getVisibility() != View.VISIBLE) {
                    tv_title.setText(webView.getTitle());
                }

                // After every finished page, the page-defined function onCheNiuLoaded is called
                // through a javascript: URL.
                webView.loadUrl("javascript:window.onCheNiuLoaded()");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Sub-resource errors are ignored. Only a main-frame failure, or a null request,
                // swaps in the error panel and hides the page and the progress bar.
                if (request != null && !request.isForMainFrame()) {
                    return;
                }
                tv_title.setText(TITLE_load_failed);

                rl_error_frame.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title replaces the loading text as soon as it arrives.
                tv_title.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress_bar.setProgress(newProgress);
                // The bar hides only at 100 and reappears for any lower value.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    progress_bar.setVisibility(View.VISIBLE);
                }
            }

        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        // JavaScript must be enabled for the javascript: call in onPageFinished to run.
        webSettings.setJavaScriptEnabled(true);
        // On API 16 and below the WebView registers these script objects itself; removing them
        // stops pages from calling into them.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.requestFocus();
    }

    private void loadUrl(String url) {
        // Resets the title, error panel, progress bar and WebView to the loading state; used for
        // the first load and for each retry.
        tv_title.setText(TITLE_loading);
        rl_error_frame.setVisibility(View.GONE);
        progress_bar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy, and any exception is swallowed
        // so super.onDestroy still runs.
        try {
            if (webView != null) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Goes back through the page history first and finishes only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
