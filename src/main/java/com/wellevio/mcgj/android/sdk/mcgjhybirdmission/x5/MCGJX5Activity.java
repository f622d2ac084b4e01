/*
 * Hosts a Tencent X5 web page inside a fragment and acts as that page's callback target. onCreate
 * wraps the title ViewStub in a builder, finds the fragment and runs initView, which reads the URL
 * from the intent, picks a theme from its "theme" query parameter, loads it and sets up the title
 * buttons. Web events come back through the MCGJIX5CallBack methods: link clicks are handed to
 * Router, errors switch to a plain title bar that closes the screen, and title, resume, button and
 * back-key events are sent to the page as named Jockey messages. A map of request codes to
 * callbacks delivers activity results to registered listeners.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.x5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.R;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jockey_x5.MCGJIX5CallBack;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MCGJX5Activity extends McgjBaseActivity implements MCGJIX5CallBack {

    /**
     * Intent extra that initView reads as the page URL.
     */
    protected static final String KEY_URL = "url";
    // H5跳转H5打开容器
    public static final String KEY_H5_PROTOCOL = "mcgj://open/x5webv?url=";

    /**
     * Fragment that owns the web view; every Jockey message is sent through its getWebView().
     */
    private MCGJX5Fragment mH5ContainerFragment;
    McgjCommonTitleView.CommonTitleViewBuilder titleViewBuilder;
    /**
     * Gates back-key forwarding to the page: hideLoading sets it to true and each error callback
     * sets it to false, so a failed page gets normal back handling.
     */
    private boolean mIsHasOnKeyDown = false;

    /**
     * Result listeners keyed by request code; putting a callback under a code that is already
     * present replaces the earlier one.
     */
    private Map<Integer, IStartActivityForResultCallBack> mIStartActivityForResultCallBackList = new HashMap<>();

    /**
     * Static, so one handler is shared by every instance of the activity; onCreate posts its
     * delayed task here.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_container_x5);
        // The builder wraps the title stub before any theme method inflates it, so button text and
        // listeners set later apply to whichever title view is shown.
        titleViewBuilder = McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.id_container_title_stub));
        mH5ContainerFragment = (MCGJX5Fragment) getSupportFragmentManager().findFragmentById(R.id.id_container_fragment);
        initView();
        showLoading("", true);

        mHandler.postDelayed(new Runnable() {
            public void run() {
            }
        }, 20000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Sends "visiblelistener" each time the activity resumes, so the page can react to
            // becoming visible again; bridge exceptions are swallowed so that resuming continues.
            mH5ContainerFragment.getWebView().getJockey().send("visiblelistener", mH5ContainerFragment.getWebView());
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoading(String text, boolean isCancelable) {
    }

    @Override
    public void hideLoading() {
        mIsHasOnKeyDown = true;
    }


    private void initView() {
        // Requires non-null extras, since getString is called on them directly; an "isTrack" value
        // of exactly "1" also logs a MobStat event.
        Bundle b = getIntent().getExtras();
        String url = b.getString(KEY_URL);
        if (TextUtils.equals(b.getString("isTrack"), "1")) {
            MobStat.onEvent("MCGJ_NOTIFY_FOOTPRINT");
        }
        hasTheme(url);
        mH5ContainerFragment.loadUrl(url);
        // The left button gets no listener here, so its taps go to the page as
        // "leftclicklistener"; the right button stays unset.
        hasLeftButton(true, "");
        hasRightButton(false, "");
    }


    private void hasTheme(String url) {
        Uri uri = Uri.parse(url);
        String orangeTheme = uri.getQueryParameter("theme");
        if ("orange".equals(orangeTheme)) {
            onFullScreenOrangeAndStatusBar();
        } else if ("fullscreentransparent".equals(orangeTheme)) {
            onFullScreenTransparentAndStatusBar();
        } else {
            onNormalTitleNav();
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
        // Casts and inflates the stub without checking it, which works because this runs only
        // once, from initView, before anything else inflates the stub. The top padding equals the
        // status bar height, so the title sits below the status bar.
        View view = ((ViewStub) findViewById(R.id.id_container_title_stub)).inflate();
        view.setVisibility(View.VISIBLE);
        view.setPadding(0, SysUtils.getStateBarHeight(this), 0, 0);
    }

    private void onFullScreenTransparentAndStatusBar() {
        // Leaves the title stub uninflated, so the page fills the screen and onReceivedTitle finds
        // no title view to fill.
        SysUtils.fullScreen(this);
        SysUtils.layoutStable(this);
        SysUtils.transparentStatusBar(this);
        SysUtils.noLightStatusBar(this, false);
    }

    private void onNormalTitleNav() {
        View stub = findViewById(R.id.id_container_title_stub);
        // After inflation the stub id no longer finds a ViewStub, so this check turns repeated
        // calls from the error callbacks into no-ops instead of a second inflate.
        if (stub instanceof ViewStub) {
            ((ViewStub) stub).inflate();
        }
    }


    @Override
    public void onReceivedError(View view, WebResourceRequest request, WebResourceError error) {
        // On a load error the page can no longer handle back or title taps: back forwarding is
        // turned off, a title bar is shown, and the left button closes the activity.
        mIsHasOnKeyDown = false;
        onNormalTitleNav();
        hasLeftButton(true, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onReceivedError(View view, int errorCode, String description, String failingUrl) {
        // Applies the same recovery for errors reported through the code-and-description
        // signature.
        mIsHasOnKeyDown = false;
        onNormalTitleNav();
        hasLeftButton(true, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onReceivedHttpError(View view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP error responses get the same recovery as load failures.
        mIsHasOnKeyDown = false;
        onNormalTitleNav();
        hasLeftButton(true, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean shouldOverrideUrlLoading(View view, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("mcgj:")) {
                Router.start(this, url);
                return true;
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                String mcgjUrl = null;
                try {
                    mcgjUrl = new StringBuffer().append("mcgj://open/h5container?url=").append(URLEncoder.encode(url, "utf-8")).toString();
                    Router.start(this, mcgjUrl);
                    return true;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached for empty URLs, for other schemes and when encoding fails; returning false
        // leaves the URL unhandled here.
        return false;

    }


    @Override
    public void onReceivedTitle(View view, String title) {
        // In the transparent theme no title view is inflated, so findViewById returns null; the
        // resulting exception is swallowed and the title is dropped.
        try {
            TextView tv_base_title_content = (TextView) findViewById(R.id.tv_base_title_content);
            tv_base_title_content.setText(title);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onJsAlert(View view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsConfirm(View view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public void onProgressChanged(View webview, int progress) {
    }

    @Override
    public void onLoadResource(View view, String url) {
    }

    @Override
    public void onPageStarted(View view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(View view, String url) {
    }

    @Override
    public boolean shouldOverrideKeyEvent(View webview, KeyEvent keyevent) {
        return false;
    }

    @Override
    public void hasLeftButton(boolean isHaveLeftButton, String leftContent) {
        // A null listener makes the left button forward its taps to the page instead of running
        // local code.
        hasLeftButton(isHaveLeftButton, leftContent, null);
    }

    public void hasLeftButton(boolean isHaveLeftButton, String leftContent, final View.OnClickListener listener) {
        if (isHaveLeftButton) {
            titleViewBuilder.setmTitleLeftText(leftContent);
            titleViewBuilder.setListener(new McgjCommonTitleView.CommonTitleListener() {
                @Override
                public void onCallBackListener() {
                    // An explicit listener, such as the finish() set by the error callbacks, takes
                    // precedence and the page is not notified.
                    if (listener != null) {
                        listener.onClick(null);
                        return;
                    }
                    try {
                        mH5ContainerFragment.getWebView().getJockey().send("leftclicklistener", mH5ContainerFragment.getWebView());
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public void hasRightButton(boolean isHaveRightButton, String rightContent) {
        // Only when this is enabled does the right button get text and a listener that sends
        // "rightclicklistener" to the page.
        if (isHaveRightButton) {
            titleViewBuilder.setmTitleRightText(rightContent);
            titleViewBuilder.setListener(new McgjCommonTitleView.CommonTitleListener() {
                @Override
                public void onCustomRightViewClick() {
                    try {
                        mH5ContainerFragment.getWebView().getJockey().send("rightclicklistener", mH5ContainerFragment.getWebView());
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While forwarding is on, the page receives "anbackclicklistener" and the key is consumed;
        // the page then decides whether to navigate back or close.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsHasOnKeyDown) {
            try {
                mH5ContainerFragment.getWebView().getJockey().send("anbackclicklistener", mH5ContainerFragment.getWebView());
                return true;
            } catch (Exception e) {
            }
        }

        // Used when forwarding is off or the bridge throws, so back then gets the default activity
        // behaviour.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every registered callback receives every result, whatever code it was registered under,
        // so each callback must check requestCode itself.
        for (int code : mIStartActivityForResultCallBackList.keySet()) {
            try {
                mIStartActivityForResultCallBackList.get(code).callback(data, requestCode, resultCode);
            } catch (Exception e) {
            }
        }
    }

    public void startActivityForResultAndCallBack(Intent intent, int requestCode, IStartActivityForResultCallBack startActivityForResultCallBack) {
        startActivityForResult(intent, requestCode);
        // Stores the callback under the same code passed to startActivityForResult, so the result
        // can be matched later.
        mIStartActivityForResultCallBackList.put(requestCode, startActivityForResultCallBack);
    }

    public void startActivityForResultAndCallBack(int requestCode, IStartActivityForResultCallBack startActivityForResultCallBack) {
        // Only registers the callback, for cases where the caller starts the activity for result
        // by itself.
        mIStartActivityForResultCallBackList.put(requestCode, startActivityForResultCallBack);
    }


    interface IStartActivityForResultCallBack{
        void callback(Intent data, int requestCode, int resultCode);
    }


    @Override
    protected void onDestroy() {
        // Drops every registered callback before the base class tears the activity down.
        mIStartActivityForResultCallBackList.clear();
        mIStartActivityForResultCallBackList = null;
        super.onDestroy();
    }
}
