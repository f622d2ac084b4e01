/*
 * Shows a web page in a WebView below a title bar, using the "title" and "url" extras from the
 * launching intent. Both the title-bar back button and the hardware back key step back through the
 * WebView history before leaving the activity. A custom WebViewClient keeps link navigation inside
 * the WebView, except for .pdf links, which go to an external viewer.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.R;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;

public class WebViewActivity extends McgjBaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webView);

        String title = getIntent().getStringExtra("title");
        String url   = getIntent().getStringExtra("url");

        McgjCommonTitleView.CommonTitleViewBuilder builder = McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.title_view));
        builder.setTitleContent(title);
        builder.showBackButton(true);
        builder.setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        // Steps back through page history first and finishes the activity only
                        // when there is no earlier page.
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                });
        builder.build();

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String originUrl) {
                try {
                    // The suffix check is case-sensitive, so links such as "a.PDF" or a .pdf link
                    // followed by a query string load in the WebView.
                    if (!TextUtils.isEmpty(originUrl) && originUrl.endsWith(".pdf")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(originUrl));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // If startActivity throws, for example when no app can view the link,
                    // returning false lets the WebView load it itself.
                    return false;
                }
                view.loadUrl(originUrl);
                return true;
            }
        });
        WebSettings webSettings  = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Together with overview mode, the page is laid out at its viewport width and zoomed out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A zero repeat count means holding the key steps back only once; with no history, the
        // default handling takes over.
        if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
