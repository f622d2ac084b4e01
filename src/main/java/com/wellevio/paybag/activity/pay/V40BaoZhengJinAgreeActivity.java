/*
 * Shows a deposit agreement page in a WebView and records the user's acceptance on the server. The
 * page address comes from the "url" intent extra and is loaded with caching off and a timestamp
 * query parameter. In-page navigation stays inside the same WebView, except tel: links, which go
 * to the dialer through the permission helper. The agree button posts c=info, m=bailAgree; on
 * success the screen returns RESULT_OK to its caller and closes. The back key first walks back
 * through web history, and the WebView is torn down in onDestroy.
 */
package com.wellevio.paybag.activity.pay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.paybag.R;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.wellevio.paybag.utils.ReferenceUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class V40BaoZhengJinAgreeActivity extends V40ObvaVo168Activity {

    private WebView mWebView;
    private String url;
    private ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_user_notice_pay_bag);
        url = getIntent().getStringExtra("url");
        mWebView = (WebView)findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The current time in milliseconds is appended as t so each load has a distinct URL; for t
        // = 12345, a.html becomes a.html?t=12345 and a.html?x=1 becomes a.html?x=1&t=12345.
        long t = new Date().getTime();
        if (url.contains("?")) {
            mWebView.loadUrl(url + "&t=" + String.valueOf(t));
        } else {
            mWebView.loadUrl(url + "?t=" + String.valueOf(t));
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is shown at every page start, including links followed inside the
                // WebView, and hidden again when that page finishes.
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means the WebView never navigates on its own;
                // tel:123 is cut to 123 and dialled, and anything else is loaded into the same
                // view.
                if (url.startsWith("tel:")) {
                    url = url.substring(url.lastIndexOf(":") + 1);
                    PermissionCheckUtil.checkSystemCallPhoneAndStart(V40BaoZhengJinAgreeActivity.this, url);
                }else {
                    view.loadUrl(url);
                }
                return true;
            }
        });


        findViewById(R.id.agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree();
            }
        });
        TextView tel = (TextView) findViewById(R.id.consultation_tel);
        tel.setText("咨询客服：" + ReferenceUtil.getPhoneLine(this));
        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionCheckUtil.checkSystemCallPhoneAndStart(V40BaoZhengJinAgreeActivity.this, ReferenceUtil.getPhoneLine(V40BaoZhengJinAgreeActivity.this));
            }
        });
    }

    /**
     * Posts the acceptance to the default endpoint (empty path) with c=info, m=bailAgree;
     * RESULT_OK is set only on success, so a caller that gets any other result code knows
     * acceptance was not recorded.
     */
    private void agree() {
        showLoading("...");
        Map<String, Object> formParams = new HashMap<String, Object>();
        formParams.put("c", "info");
        formParams.put("m", "bailAgree");
        NetWorkUtils.post("", formParams, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                hideLoading();
                showToast("网络连接失败");
            }

            @Override
            public void success(String response) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void hitLoading() {
                hideLoading();
            }
        });
    }

    /**
     * Same request shape with m=bailDisagree, but success finishes without setting a result, so
     * the caller receives the default cancelled code.
     */
    private void disAgree() {
        showLoading("...");
        Map<String, Object> formParams = new HashMap<String, Object>();
        formParams.put("c", "info");
        formParams.put("m", "bailDisagree");
        NetWorkUtils.post("", formParams, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                hideLoading();
                showToast("网络连接失败");
            }

            @Override
            public void success(String response) {
                finish();
            }

            @Override
            public void hitLoading() {
                hideLoading();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first, non-repeated back press steps back in web history; with no history the key
        // falls through to normal activity handling.
        if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // goBack()表示返回WebView的上一页面
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() so the WebView is released after the activity's
        // own teardown.
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}
