/*
 * Runs a web-based verification step and hands its values back to the caller. requestApi starts
 * the GetNewVerify call through the presenter, and the phone extra is sent as "name" when it is
 * present. A reply with t of 1 builds a page URL and loads it in a bridge web view that stays
 * hidden until a page finishes loading. A reply with t of 0 finishes at once with RESULT_OK. The
 * page returns token, sessionid and sig through the "setYzForApp" handler. These are stored, sent
 * in a doVerify request, and returned to the caller once that request succeeds.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.SafetyCheckContact;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.presenter.SafetyCheckPresenterImpl;
import com.wellevio.android.sdk.chdeallib.entity.NewVerifyBean;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.WebNewWebViewClient;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 1.获取手机号，有就传入有就不接收
 * 2.请求接口，获取h5网页地址
 * 3.加载h5
 */
public class SafetyCheckWebActivity extends BaseMVPActivity<SafetyCheckContact.ISafetyCheckView, SafetyCheckPresenterImpl> implements SafetyCheckContact.ISafetyCheckView<NewVerifyBean> {
    /**
     * Extra key for the optional phone number that actionStart passes in.
     */
    private static final String PHONE_PARAMS = "phone_params";
    private static final String TAG = "SafetyCheckWebActivity";
    private ImageView rightIV;
    /**
     * token, sessionid and sig start as null and are filled only by the page's setYzForApp call;
     * they feed both infoDoVerifyParams and the result intent.
     */
    private String token;
    private String sessionid;
    private String sig;
    private String phone;
    private BridgeWebView mWebView;
    private String url;
    /**
     * Public keys under which setResult returns the three values to the caller's onActivityResult.
     */
    public static final String TOKEN_PARAMS = "token_params_safety_check";
    public static final String SESSION_ID_PARAMS = "sessionid_params_safety_check";
    public static final String SIG_PARAMS = "sig_params_safety_check";

    public static void actionStart(Context context, String phone, int requestCode) {
        Intent intent = new Intent(context, SafetyCheckWebActivity.class);
        intent.putExtra(PHONE_PARAMS, phone);
        // An Activity context is started for a result under requestCode. Any other context is
        // started in a new task with requestCode ignored, so no result comes back.
        if (context instanceof Activity){
            ((Activity)context).startActivityForResult(intent,requestCode);
        }else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    @Override
    public SafetyCheckPresenterImpl createPresenter() {
        return new SafetyCheckPresenterImpl(new WeakReference<>(this));
    }

    @Override
    protected void requestApi() {
        mPresenter.handleInputPhone();
        showLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_safety_check_layout_pay_bag;
    }

    @Override
    public void initData() {
        // May be null or empty; in that case getNewVerifyParams leaves out the name entry.
        phone = getIntent().getStringExtra(PHONE_PARAMS);
    }

    @Override
    public void initView(View rootView) {
        rightIV = (ImageView) findViewById(R.id.rightImg);
        mWebView = findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        //允许JS脚本
        webSettings.setJavaScriptEnabled(true);
        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // Kept hidden until onPageFinished makes it visible, so the page is not shown half-loaded.
        mWebView.setVisibility(View.GONE);
        mWebView.setWebViewClient(new WebNewWebViewClient(mWebView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start shows the indicator and every finish dismisses it, so each
                // navigation inside the web view shows and clears it again.
                showLoading("");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoading();
                mWebView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initListener() {
        rightIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both close controls finish without setting a result, so a caller using
        // startActivityForResult receives RESULT_CANCELED.
        findViewById(R.id.closed_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public Map<String, String> getNewVerifyParams() {
        Map<String, String> map = new HashMap<>();
        // c and m name the login GetNewVerify call. name is added only for a non-empty phone, so
        // an empty phone leaves a map with only c and m.
        map.put("c", "login");
        map.put("m", "GetNewVerify");
        if (!TextUtils.isEmpty(phone)) {
            map.put("name", phone);
        }
        return map;
    }

    @Override
    public void getNewVerifySuc(NewVerifyBean bean) {
        if (bean != null) {
            // Only t values 1 and 0 are handled; a null bean or any other t leaves the screen as
            // it is.
            if (bean.getT() == 1) {
                findViewById(R.id.content_view).setVisibility(View.VISIBLE);
                //有验证码就展示否则直接存里面的数据
                url = bean.getUrl() + "?" + "appkey=" + bean.getAppkey() + "&scene=" + bean.getScene() + "&token=" + bean.getToken();
                LogUtils.i(TAG, bean.getUrl());
                // For base URL P, appkey A, scene S and token T this loads
                // P?appkey=A&scene=S&token=T; the values are appended as they are, without
                // encoding.
                mWebView.loadUrl(url);
                // The bridge handler is registered right after loading starts, before the page has
                // finished.
                initWebView();
            } else if (bean.getT() == 0) {
                // No page is shown, and the caller gets RESULT_OK while token, sessionid and sig
                // are still null.
                setResult();
            }
        }
    }


    @Override
    public Map<String, String> infoDoVerifyParams() {
        // type is always "3"; token, sessionid and sig are each added only when non-empty.
        Map<String, String> map = new HashMap<>();
        map.put("c", "info");
        map.put("m", "doVerify");
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        if (!TextUtils.isEmpty(sessionid)) {
            map.put("sessionid", sessionid);
        }
        if (!TextUtils.isEmpty(sig)) {
            map.put("sig", sig);
        }
        map.put("type", "3");
        return map;
    }

    @Override
    public void infoDoVerifySuc(String result) {
        // After doVerify succeeds the caller gets RESULT_OK with the values the page delivered.
        setResult();
    }


    @JavascriptInterface
    private void initWebView() {
        // The page sends a JSON string carrying token, sessionid and sig. getString throws on a
        // missing key, which skips the doVerify request, but any fields read before that key stay
        // assigned.
        mWebView.registerHandler("setYzForApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.i(TAG, "data received");
                try {
                    String dataStr = data;
                    JSONObject obj = new JSONObject(dataStr);
                    token = obj.getString("token");
                    sessionid = obj.getString("sessionid");
                    sig = obj.getString("sig");
                    // Requested only after all three values are stored.
                    mPresenter.handleInfoDoVerify();
                    showLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Packs the three values under the public keys, returns RESULT_OK and closes; it is reached
     * from the t == 0 branch and from a successful doVerify.
     */
    private void setResult() {
        Intent mIntent = new Intent();
        mIntent.putExtra(TOKEN_PARAMS, token);
        mIntent.putExtra(SESSION_ID_PARAMS, sessionid);
        mIntent.putExtra(SIG_PARAMS, sig);
        setResult(RESULT_OK, mIntent);
        finish();
    }
}
