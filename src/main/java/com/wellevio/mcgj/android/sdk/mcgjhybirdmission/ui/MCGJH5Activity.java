/*
 * Shows a web page inside a fragment-held web view, taking the page address and optional theme,
 * keyboard and tracking flags from the launching intent's extras. onCreate builds the presenter,
 * finds the fragment, styles the title bar from the URL's query parameters, loads the page and
 * shows a loading view that a delayed task hides after 20 seconds. As the web view callback it
 * opens mcgj: links through Router and rewraps http(s) links as a new container route, while load
 * errors leave a plain title bar whose back button closes the screen. Title-button taps, back
 * presses and resume reach the page as named Jockey events, and activity results go to callbacks
 * registered by request code.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JsResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjHybirdBaseActivity;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.R;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jockey.MCGJIH5CallBack;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.util.WebviewSoftKeyboardUtil;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MCGJH5Activity extends McgjHybirdBaseActivity implements MCGJIH5CallBack, MCGJH5View {
    private MCGJH5PresenterImpl presenter;

    protected final static String KEY_URL = "url";//key:网址
    /**
     * Prefix for rerouting web links: the whole link is URL-encoded and appended, so it travels as
     * the single url query value of a new container route.
     */
    public static final String KEY_H5_PROTOCOL = "mcgj://open/h5container?url=";

    /**
     * Back presses go to the page only while this is true; hideLoading sets it and every
     * load-error callback clears it.
     */
    private boolean mIsHasOnKeyDown = false;
    /**
     * Read by the delayed task in onCreate to choose which hide method runs.
     */
    private boolean mIsLoadError = false;
    private final Handler mHandler = new Handler();

    private MCGJH5Fragment mH5ContainerFragment;
    /**
     * Keyed by request code, so a second registration with the same code replaces the first;
     * onActivityResult calls every entry, not only the one matching the result.
     */
    private Map<Integer, IStartActivityForResultCallBack> mIStartActivityForResultCallBackList = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_container_h5);

        presenter = new MCGJH5PresenterImpl();
        presenter.onAttachView(this);

        // The fragment comes from the layout under this id and must be found before initView,
        // which loads the page through it.
        mH5ContainerFragment = (MCGJH5Fragment) getSupportFragmentManager().findFragmentById(R.id.id_container_fragment);
        initView();
        showPageLoadingView(null);
        // After 20000 ms the loading view is hidden whether or not the page finished; after an
        // error hidePageLoadingView leaves back forwarding off, otherwise hideLoading also turns
        // it on.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsLoadError) {
                    hidePageLoadingView();
                } else {
                    hideLoading();
                }
            }
        }, 20000);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // The first child of the content frame is the root of the layout just set.
        View mChildView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        // For the fullscreentransparent theme the root stops fitting system windows, so content is
        // drawn behind the status bar.
        if (isFullScreen() && mChildView != null) {
            mChildView.setFitsSystemWindows(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Tells the page it is visible again; any exception, for example before the fragment
            // exists, is swallowed.
            mH5ContainerFragment.getWebView().getJockey().send("visiblelistener", mH5ContainerFragment.getWebView());
        } catch(Exception e) {}
    }

    @Override
    public void hideLoading() {
        super.hidePageLoadingView();
        mIsHasOnKeyDown = true;
    }

    private void initView() {
        // The extras must be present and hold the url string; a missing bundle throws here.
        Bundle mArguments = getIntent().getExtras();
        String mH5Url = mArguments.getString(KEY_URL);
        String isTrack = mArguments.getString("isTrack");
        if (TextUtils.equals(isTrack, "1")) {
            MobStat.onEvent("MCGJ_NOTIFY_FOOTPRINT");
        }

        // The theme is applied before the page loads and before the title buttons are set, because
        // it is what inflates the title bar those buttons live in.
        hasTheme(mH5Url);

        mH5ContainerFragment.loadUrl(mH5Url);
        //左边返回按钮，无标题
        hasLeftButton(true, "");
        //右边按钮
        hasRightButton(false, "");

    }

    /**
     * theme=orange gives a full-screen title bar padded below the status bar,
     * fullscreentransparent inflates no title bar at all, and any other value gets the normal
     * title bar.
     */
    private void hasTheme(String url) {
        Uri uri = Uri.parse(url);
        if("orange".equals(uri.getQueryParameter("theme"))) {//协议传入theme=orange
            onFullScreenOrangeAndStatusBar();
        } else if("fullscreentransparent".equals(uri.getQueryParameter("theme"))) {
            onFullScreenTransparentAndStatusBar();
        } else {
            onNormalTitleNav();
        }
        if("1".equals(uri.getQueryParameter("softkeyboard"))) {//协议传入softkeyboard=1
            WebviewSoftKeyboardUtil.assistActivity(this);
        }
    }

    public void changeThemeToLight() {
        SysUtils.lightStatusBar(this, true);
    }

    public void changeThemeToNoLight() {
        SysUtils.noLightStatusBar(this, true);
    }

    private void onFullScreenOrangeAndStatusBar() {
        SysUtils.fullScreenAndTransparentStatusBar(this);
        ViewStub mTitleViewStub = findViewById(R.id.id_container_title_stub);
        // A ViewStub can be inflated only once and then leaves the hierarchy, so later lookups of
        // the stub return null.
        View mTitleView = mTitleViewStub.inflate();
        mTitleView.setVisibility(View.VISIBLE);

        // Top padding equal to the status bar height keeps the title content below the status bar
        // drawn over it.
        mTitleView.setPadding(0, SysUtils.getStateBarHeight(this), 0, 0);
    }

    private void onFullScreenTransparentAndStatusBar() {
        SysUtils.fullScreen(this);
        SysUtils.layoutStable(this);

        SysUtils.transparentStatusBar(this);
        SysUtils.noLightStatusBar(this,false);
    }

    /**
     * Rereads the url extra on each call and answers true only for theme=fullscreentransparent;
     * getQueryParameter throws UnsupportedOperationException for an opaque URI such as mailto:x,
     * which counts as not full screen.
     */
    private boolean isFullScreen() {

        String url = getIntent().getStringExtra("url");
        if(TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        try {
            if ("fullscreentransparent".equals(uri.getQueryParameter("theme"))) {
                return true;
            }
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    @Override
    public boolean isImmerse() {
        // Every layout except fullscreentransparent is treated as immersive.
        return !isFullScreen();
    }

    /**
     * Safe to call repeatedly: once the stub has been inflated the lookup returns null and nothing
     * happens, which the error callbacks rely on.
     */
    private void onNormalTitleNav() {
        ViewStub mTitleViewStub = findViewById(R.id.id_container_title_stub);
        if (mTitleViewStub != null) {
            mTitleViewStub.inflate();
        }
    }

    /**
     * Turns off back forwarding, records the error, makes sure a title bar exists even under the
     * transparent theme, and makes the left button close the screen.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        mIsHasOnKeyDown = false;
        mIsLoadError = true;
        onNormalTitleNav();
        hasLeftButton(true, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Same handling for the older error callback that reports an error code and failing URL.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mIsHasOnKeyDown = false;
        mIsLoadError = true;
        onNormalTitleNav();
        hasLeftButton(true, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * An HTTP error status, such as a 404 response, is handled the same way as a failed load.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        mIsHasOnKeyDown = false;
        mIsLoadError = true;
        onNormalTitleNav();
        hasLeftButton(true, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return false;
    }

    @Override
    public void onLoadResource(WebView view, String url) {

    }


    /**
     * @return true 自己拦截  false 跳转
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String s) {
        // Returning true keeps this web view from loading the link; empty links and other schemes
        // return false and load in place.
        if (!TextUtils.isEmpty(s)) {
            // Links with the app's own scheme are opened by Router instead of the page.
            if (s.startsWith("mcgj:")) { // 跳转内部Activity
                Router.start(this, s);
                return true;
            }else if(s.startsWith("http:") ||  s.startsWith("https:")){

                try {
                    // 转发html协议
                    StringBuffer sb = new StringBuffer(KEY_H5_PROTOCOL);
                    sb.append(URLEncoder.encode(s, "utf-8"));
                    Router.start(this, sb.toString());
                    return true;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        try {

            // id_title exists only once a title bar has been inflated; without one the lookup is
            // null and the thrown exception is swallowed, so the title is dropped.
            TextView mTitleTxt = findViewById(R.id.id_title);
            mTitleTxt.setText(title);
        } catch(Exception e) {

        }
    }

    @Override
    public void hasLeftButton(boolean isHas, String title) {
        hasLeftButton(isHas, title, null);
    }

    /**
     * With a null listener, a tap sends leftclicklistener to the page; when the title bar is
     * absent the lookup fails and the exception is swallowed.
     */
    public void hasLeftButton(boolean isHas, String title, View.OnClickListener onClickListener) {
        try

        {
            TextView mLeftButton = findViewById(R.id.id_leftButton);
            if (isHas) {
                mLeftButton.setText(title);
                mLeftButton.setVisibility(View.VISIBLE);
                mLeftButton.setOnClickListener(onClickListener == null ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mH5ContainerFragment.getWebView().getJockey().send("leftclicklistener", mH5ContainerFragment.getWebView());
                        } catch(Exception e) {

                        }
                    }
                } : onClickListener);
            } else {
                mLeftButton.setVisibility(View.GONE);
            }
        } catch(Exception e) {}
    }

    @Override
    public void hasRightButton(boolean isHas, String title)

    {
        try

        {
            // Right-button taps always send rightclicklistener to the page; a missing button is
            // ignored the same way.
            Button mRightButton = findViewById(R.id.id_rightButton);
            if (isHas) {
                mRightButton.setText(title);
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mH5ContainerFragment.getWebView().getJockey().send("rightclicklistener", mH5ContainerFragment.getWebView());
                        } catch(Exception e) {}
                    }
                });
            } else {
                mRightButton.setVisibility(View.GONE);
            }
        } catch(Exception e) {}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handed to the page only after loading ended without an
        // error; if sending throws, the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsHasOnKeyDown) { // KeyEvent.KEYCODE_BACK
            try {
                mH5ContainerFragment.getWebView().getJockey().send("anbackclicklistener", mH5ContainerFragment.getWebView());
                return true;
            } catch(Exception e){

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each registered callback receives every result, so callbacks must check requestCode
        // themselves.
        for(int key : mIStartActivityForResultCallBackList.keySet()) {
            try {
                mIStartActivityForResultCallBackList.get(key).callback(data, requestCode, resultCode);
            } catch(Exception e) {

            }
        }
    }

    public void startActivityForResultAndCallBack(Intent intent, int requestCode, IStartActivityForResultCallBack iStartActivityForResultCallBack) {
        startActivityForResult(intent, requestCode);
        // The callback is stored after the launch, under the same request code.
        mIStartActivityForResultCallBackList.put(requestCode, iStartActivityForResultCallBack);
    }

    /**
     * Registers a callback only, for an activity started by some other path with this request
     * code.
     */
    public void startActivityForResultAndCallBack(int requestCode, IStartActivityForResultCallBack iStartActivityForResultCallBack) {
        mIStartActivityForResultCallBackList.put(requestCode, iStartActivityForResultCallBack);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 20-second task so it never runs against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        // After this no registered callback can receive a result.
        mIStartActivityForResultCallBackList.clear();
        mIStartActivityForResultCallBackList = null;
        super.onDestroy();
        // The presenter is detached after the base class finishes its teardown.
        presenter.onDetachedFromPresenter();
    }

    /**
     * The reply is not returned here: the presenter hands it to the Router callback registered
     * under code.
     */
    public void postHttp(String url, Map<String, Object> parameters, int code) {
        presenter.postHttp(url, parameters, code);
    }

    @Override
    public void requestReslut(String jsonResult) {

    }

    @Override
    public void showLoading(String text, boolean isFullScreen) {

    }

    /**
     * Called from onActivityResult with the result's data, request code and result code.
     */
    public interface IStartActivityForResultCallBack {
        void callback(Intent data, int requestCode, int resultCode);
    }
}
