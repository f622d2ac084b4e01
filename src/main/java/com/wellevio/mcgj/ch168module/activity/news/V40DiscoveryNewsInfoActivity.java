/*
 * Shows one news item's detail page in a WebView and lets the user share it or post a comment on
 * it. The launching intent supplies the item id, page URL and cover in its extras. The page URL
 * gets a timestamp parameter so each open requests a fresh address. A posted comment goes through
 * NetCommonUtils, and on success the WebView reloads so the page shows the new comment. The back
 * key walks the WebView's history before it leaves the screen.
 */
package com.wellevio.mcgj.ch168module.activity.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.melrenia.wellevio.authsdk.common.AjaxCallBackString;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 发现资讯详情
 */
public class V40DiscoveryNewsInfoActivity extends V40ObvaVo168Activity {
    private WebView  mWebView;
    private String newsid;
    private String url;
    private String cover;
    private EditText textEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_discovery_news_info);
        Bundle extras = getIntent().getExtras();
        // The extras bundle must exist and "url" must be non-null, because the URL is used with
        // contains() below without any check.
        newsid = extras.getString("id");
        url = extras.getString("url");
        cover = extras.getString("cover");
        showTitle("详情");
        showBackButton();
        TextView rightText = findViewById(R.id.rightText);
        rightText.setText("分享");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share fragment receives only the news id, and it is shown under the tag
                // "DD".
                DisCoveryNewsFragment.getInstener(newsid).show(getSupportFragmentManager().beginTransaction(),"DD");
            }
        });
        mWebView = (WebView) findViewById(R.id.webView);
        // The dialog is dismissed by the WebViewClient callbacks below, at the latest once the
        // page starts loading.
        showLoadingDialog();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // The current time in milliseconds is appended as a "t" parameter, joined with & or ? as
        // the URL needs, e.g. "page?id=5" becomes "page?id=5&t=<ms>" and "page" becomes
        // "page?t=<ms>".
        long time = new Date().getTime();
        if (url.contains("?")){
            mWebView.loadUrl(url + "&t=" + String.valueOf(time));
        }else {
            mWebView.loadUrl(url + "?t=" + String.valueOf(time));
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The dialog is hidden as soon as loading begins, and onPageFinished hides it
                // again.
                hideLoadingDialog();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoadingDialog();
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets every link load inside this WebView instead of leaving the
                // app.
                return false;
            }
        });
        textEditor = findViewById(R.id.text_editor);
        Button mSendButton = (Button) findViewById(R.id.send_button);
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = textEditor.getText().toString();
                if (content != null) {
                    // Surrounding whitespace is trimmed and every CR, tab, LF and form feed is
                    // removed, so "a\nb " becomes "ab". Only a non-empty result hides the keyboard
                    // and is sent.
                    String s = content.trim().replaceAll("\r", "").replaceAll("\t", "").replaceAll("\n", "").replaceAll("\f", "");
                    if (!s.isEmpty()){
                        InputMethodManager imm = (InputMethodManager) textEditor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(textEditor.getApplicationWindowToken(), 0);
                        }
                        sendComment(s);
                    }
                }
                // The editor is cleared on every tap, including when nothing was sent.
                textEditor.setText("");
            }
        });
        findViewById(R.id.image).setVisibility(View.GONE);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the WebView has history and this is the first key event, so
        // repeats from a held key fall through to the default handling.
        if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mWebView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void sendComment(String message){

        // The progress indicator is dismissed in hitLoading or in onFailure.
        showProgressLoading("发送消息...");
        Map< String, Object > params = new HashMap<>();
        // "c" and "m" select the comment action, and "id" ties the comment to this news item.
        params.put("c", "news");
        params.put("m", "comment");
        params.put("id", newsid);
        params.put("comment", message);
        NetCommonUtils.post("", params, new AjaxCallBackString(this) {
            @Override
            public void success(String data) {
                // reload() reuses the current URL, including the timestamp added when the page
                // first opened.
                mWebView.reload();
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() so the WebView is torn down empty.
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}
