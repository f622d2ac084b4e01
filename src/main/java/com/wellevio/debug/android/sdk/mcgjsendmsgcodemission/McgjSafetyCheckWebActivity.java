/*
 * Runs a phone verification step in a WebView and returns its token, session id and sig to the
 * caller as an activity result. actionStart puts type, phone, the verify flag and u into the
 * launch intent; onCreate reads them, prepares a hidden web view, then asks the presenter to
 * handle the phone. The presenter answers through getNewVerifySuccessfully: open 0 loads the slide
 * page and registers the setYzForApp bridge handler, and open 1 returns at once. Values sent by
 * the page are either returned directly or first checked through handleInfoDoVerify, whose success
 * in doVerifySuccessfully returns them; showError and the close taps finish with no result.
 */
package com.wellevio.debug.android.sdk.mcgjsendmsgcodemission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.bean.NewVerifyBean;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.contract.McgjSafetyCheckContract;
import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.impl.McgjSafetyCheckPresenterImpl;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.mcgjsendmsgcodemission.R;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONObject;

public class McgjSafetyCheckWebActivity extends McgjBaseActivity implements McgjSafetyCheckContract.IMcgjSafetyCheckView{

    private static final String TAG = McgjSafetyCheckWebActivity.class.getSimpleName();

    /**
     * Intent extra keys for the launch input, read back in initData.
     */
    private static final String TYPE_PARAMS = "type_params";
    private static final String PHONE_PARAMS = "phone_params";
    private static final String IS_VERIFY_PARAMS = "is_verify_params";
    private static final String U_PARAMS = "u_params";
    /**
     * These keys are public because the caller reads the result extras with them in
     * onActivityResult.
     */
    public static final String TOKEN_PARAMS = "token_params_safety_check";
    public static final String SESSION_ID_PARAMS = "sessionid_params_safety_check";
    public static final String SIG_PARAMS = "sig_params_safety_check";


    private BridgeWebView mWebView;
    private ProgressBar progressBar;
    private ImageView rightIV;

    private int type;
    private String phone;
    private int isVerify;
    private String url;
    private String u;

    /**
     * Filled by the setYzForApp handler; they stay null if the result is set before the page sends
     * them.
     */
    private String token;
    private String sessionid;
    private String sig;

    /**
     * Created in onCreate after the views exist, so it is null before that.
     */
    private McgjSafetyCheckContract.IMcgjSafetyCheckPresenter mMcgjSafetyCheckPresenter = null;


    /**
     * 验证入口
     * @param context 上下文
     * @param type 入口类型, 1: 获取验证码.
     * @param phone 手机号
     * @param isVerify 是否去验证，0: 需要 1: 不需要
     * @param u 用户ID
     * @param requestCode 请求码
     */
    public static void actionStart(Context context, int type, String phone, int isVerify, String u, int requestCode){
        Intent startIntent = new Intent(context, McgjSafetyCheckWebActivity.class );
        startIntent.putExtra(TYPE_PARAMS, type);
        startIntent.putExtra(IS_VERIFY_PARAMS, isVerify);
        startIntent.putExtra(PHONE_PARAMS, phone);
        startIntent.putExtra(U_PARAMS, u);
        // Only an Activity can receive a result, so any other context falls back to a plain start
        // and the caller never gets the token values; overridePendingTransition(0, 0) removes the
        // open animation.
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(startIntent, requestCode);
            ((Activity)context).overridePendingTransition(0, 0);
        }else {
            context.startActivity(startIntent);
        }
    }

    /**
     * The result goes to the fragment's onActivityResult; getContext() builds the intent, so the
     * fragment must be attached to a host.
     */
    public static void actionStart(Fragment fragment, int type, String phone, int isVerify, String u, int requestCode){
        Intent startIntent = new Intent(fragment.getContext(), McgjSafetyCheckWebActivity.class );
        startIntent.putExtra(TYPE_PARAMS, type);
        startIntent.putExtra(IS_VERIFY_PARAMS, isVerify);
        startIntent.putExtra(PHONE_PARAMS, phone);
        startIntent.putExtra(U_PARAMS, u);
        fragment.startActivityForResult(startIntent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_check_layout);
        // Extras must be read before the presenter call below, which uses phone and type.
        initData();
        // Views must exist before the presenter runs, because its callback loads the page into
        // mWebView and shows content_view.
        initView();
        initListener();

        mMcgjSafetyCheckPresenter = new McgjSafetyCheckPresenterImpl();
        ((BasePresenter) mMcgjSafetyCheckPresenter).onAttachView(this);
        mMcgjSafetyCheckPresenter.handleInputPhone(phone, type);
    }

    private void initData(){
        // Missing extras default to 0, so a launch without extras has type 0 and skips the second
        // verify check.
        type = getIntent().getIntExtra(TYPE_PARAMS, 0);
        phone = getIntent().getStringExtra(PHONE_PARAMS);
        isVerify = getIntent().getIntExtra(IS_VERIFY_PARAMS, 0);
        u = getIntent().getStringExtra(U_PARAMS);
    }

    private void initView(){
        progressBar = findViewById(R.id.progressBar);

        rightIV = findViewById(R.id.rightImg);

        mWebView = findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); //缩放到最小
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // setMixedContentMode exists only from API 21; ALWAYS_ALLOW lets an https page load http
        // resources.
        if(Build.VERSION.SDK_INT  >= 21){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Kept hidden until onPageFinished so the page appears only once loaded, while the
        // progress bar shows during loading.
        mWebView.setVisibility(View.GONE);
        mWebView.setWebViewClient(
                new BridgeWebViewClient(mWebView) {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // 页面加载结束回调
                        super.onPageFinished(view, url);
                        progressBar.setVisibility(View.GONE);
                        mWebView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        Log.d("168", "errorCode:"+errorCode+"-----description:"+description);
                    }
                });
    }

    /**
     * Both close controls finish without setResult, so the caller receives RESULT_CANCELED and no
     * extras.
     */
    private void initListener(){
        rightIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.closed_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public String getType() {
        return null;
    }

    @JavascriptInterface
    public void initWebView(){
        // Registers the Java handler that the page calls by name with the check values; the
        // CallBackFunction is never called, so the page gets no reply.
        mWebView.registerHandler("setYzForApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // getString throws if token, sessionid or sig is missing; the catch only
                    // prints the trace, so the activity stays open with no result.
                    JSONObject jsonObject = new JSONObject(data);
                    token = jsonObject.getString("token");
                    sessionid = jsonObject.getString("sessionid");
                    sig = jsonObject.getString("sig");
                    // Example: type 1 with isVerify 0 sends the values to the server once more and
                    // waits for doVerifySuccessfully; type 1 with isVerify 1, or any other type,
                    // returns them at once.
                    if (type == 1 && isVerify == 0){ // 获取验证码
                        // 再次请求一次确认接口
                        mMcgjSafetyCheckPresenter.handleInfoDoVerify(token, sessionid, sig);
                    }else {
                        // 返回验证参数
                        setResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setResult(){
        // Puts the three values under the public keys and closes with RESULT_OK; on the open 1
        // path they are all still null.
        Intent intent = new Intent();
        intent.putExtra(TOKEN_PARAMS, token);
        intent.putExtra(SESSION_ID_PARAMS, sessionid);
        intent.putExtra(SIG_PARAMS, sig);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showError(String msg) {
        // msg is not shown; the activity closes and the caller sees RESULT_CANCELED.
        finish();
    }

    @Override
    public void getNewVerifySuccessfully(NewVerifyBean newVerifyBean) {
        // A null bean, or an open value other than 0 or 1, changes nothing and leaves the activity
        // open.
        if (newVerifyBean != null){
            // For open 0, the root gets a translucent black background with alpha 0x66 and
            // content_view is shown before the page loads.
            if (newVerifyBean.getOpen() == 0){
                // 需要验证码
                (findViewById(android.R.id.content)).setBackgroundColor(Color.parseColor("#66000000"));
                (findViewById(R.id.content_view)).setVisibility(View.VISIBLE);
                // Values are joined without URL encoding, and slideUrl is taken to have no query
                // yet; for example slideUrl S, appkey A, scene C and token T give
                // S?appkey=A&scene=C&token=T.
                url = newVerifyBean.getSlideUrl()+"?appkey="+newVerifyBean.getAppkey()+"&scene="+newVerifyBean.getScene()+"&token="+newVerifyBean.getToken();
                mWebView.loadUrl(url);
                // loadUrl returns before the page loads, so the handler is registered before the
                // page can call it.
                initWebView();
            }else if (newVerifyBean.getOpen() == 1){
                // 不需要验证就返回
                setResult();
            }
        }
    }

    @Override
    public void doVerifySuccessfully(String msg) {
        // Only this type and flag pair calls handleInfoDoVerify, so other combinations have
        // already returned; msg is unused.
        if (type == 1 && isVerify == 0){  // 获取验证码，需要验证；获取验证码
            setResult();
        }
    }

    @Override
    public void finish() {
        // Every exit path goes through finish, so removing the close animation here covers them
        // all.
        super.finish();
        overridePendingTransition(0,0);
    }
}
