package com.lanvitor.towerwebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jockey.Jockey;
import com.jockey.JockeyImpl;
import com.lanvitor.towerwebview.callback.IPageCallback;
import com.lanvitor.towerwebview.callback.OnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class TowerWebView extends WebView {

    private static final String TAG = TowerWebView.class.getSimpleName();

    private Context mContext;
    private Jockey mJockey;
    private OnShouldOverrideUrlLoadingListener mOnShouldOverrideUrlLoadingListener;
    private OnScrollListener mOnScrollListener;
    private List<IPageCallback> mPageCallbackList = new ArrayList<>();
    /**
     * When set, its return value is used for every resource request.
     */
    public RequestIntercept requestIntercept;

    public interface RequestIntercept {
        WebResourceResponse intercept(WebView webView, String url);
    }

    public TowerWebView(Context context) {
        super(context);
        init(context);
    }

    public TowerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Passes defStyleAttr 0 to the three-argument constructor, so all constructors end in init.
     */
    public TowerWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The lint warning is suppressed because initSetting turns on JavaScript.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        mContext = context;
        initSetting();
        initJockey();
    }

    public void setOnShouldOverrideUrlLoadingListener(OnShouldOverrideUrlLoadingListener listener) {
        this.mOnShouldOverrideUrlLoadingListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.mOnScrollListener = listener;
    }

    public Jockey getJockey() {
        return this.mJockey;
    }

    /**
     * Null is ignored, and adding the same callback twice means it is notified twice;
     * removePageCallback removes one occurrence at a time.
     */
    public void addPageCallback(IPageCallback callback) {
        if (null != callback) {
            mPageCallbackList.add(callback);
        }
    }

    public void removePageCallback(IPageCallback callback) {
        if (null != callback) {
            mPageCallbackList.remove(callback);
        }
    }

    private void initJockey() {
        mJockey = JockeyImpl.getDefault();
        // The page client goes to Jockey instead of to the view, before configure attaches Jockey
        // to this view.
        mJockey.setWebViewClient(mJockeyWebClient);
        mJockey.configure(this);
    }

    private void initSetting() {
        // 设置Scrollbar的风格
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        // 禁用过度滚动效果
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 布局参数
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true); // 开启数据库
        settings.setDomStorageEnabled(true); // 开启DomStorage缓存
        settings.setSupportZoom(true);//支持放大缩小
        settings.setBuiltInZoomControls(true);// 设置显示内置缩放工具
        settings.setDisplayZoomControls(false);//隐藏webview缩放按钮
        settings.setUseWideViewPort(true);//支持viewport
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        settings.setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The file-URL access setters exist only from API 16, and setAllowContentAccess only from
        // API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            settings.setAllowContentAccess(true);
        }
        // The anonymous clients are field initializers, which run before the constructor body
        // calls init, so both are non-null here.
        setWebChromeClient(mJockeyWebChromeClient);
        requestFocus();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the base class has handled the scroll, with the new and old offsets passed on
        // unchanged.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clears the listeners after the base destroy, so later events reach no callbacks.
        mPageCallbackList.clear();
    }

    private boolean safeCheck() {
        // True only when at least one callback is registered.
        return null != mPageCallbackList && mPageCallbackList.size() > 0;
    }

    private static void sanitizeIntent(Intent intent) {
        // CATEGORY_BROWSABLE restricts the match to activities that declare that category, and
        // clearing the component and selector (setSelector exists from API 15) makes the intent
        // resolve through intent filters only.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            intent.setSelector(null);
        }
    }

    private WebViewClient mJockeyWebClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so the page is not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (Util.isJockeySchemeUri(url)) {
                return false;
            } else {
                if (null != mOnShouldOverrideUrlLoadingListener
                        && mOnShouldOverrideUrlLoadingListener.intercept(view, url)) {
                    return false;
                }

                // isHttp accepts https too; for a non-HTTP URL such as "tel:123", a plain
                // ACTION_VIEW intent is started and true tells the WebView not to load it.
                if (!Util.isHttp(url)) {
                    TowerWebViewLogUtil.d("startActivity:" + url);
                    try {
                        Intent intent;
                        if (Util.isIntentSchemeUri(url)) {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            sanitizeIntent(intent);
                        } else if (Util.isAppSchemeUri(url) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                            sanitizeIntent(intent);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }
                        mContext.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // If parsing or launching throws, for example because no activity handles
                        // the URI, the method falls through to return false and the WebView tries
                        // the URL itself.
                        TowerWebViewLogUtil.d("startActivity failed:" + url);
                    }
                } else {
                    TowerWebViewLogUtil.d("Url: "+url);
                    // The check is case-sensitive, so ".APK" does not match; false is returned
                    // after the intent, so the WebView also goes to the same URL.
                    if (url.endsWith(".apk")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mContext.startActivity(intent);
                        return false;
                    }
                }
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (safeCheck()) {
                for (IPageCallback callback : mPageCallbackList) {
                    callback.onPageFinished(url);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (safeCheck()) {
                for (IPageCallback callback : mPageCallbackList) {
                    callback.onPageStarted(url);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            TowerWebViewLogUtil.d("errorCode: " + errorCode + "   description: " + description + "   failingUrl: " + failingUrl);
            // Stops the load before notifying callbacks, so they see the page halted.
            stopLoading();
            if (safeCheck()) {
                for (IPageCallback callback : mPageCallbackList) {
                    callback.onPageError(errorCode, description, failingUrl);
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (requestIntercept != null) {
                // The intercept's result is returned even when it is null, and a null result makes
                // the WebView fetch the resource itself.
                return requestIntercept.intercept(view, url);
            }
            return super.shouldInterceptRequest(view, url);
        }
    };

    private WebChromeClient mJockeyWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (null == title) {
                title = "";
            } else {
                String titleHttp = "http://" + title;
                if (titleHttp.equals(view.getUrl()) || title.equals(view.getUrl())) {
                    title = "";
                }
            }
            if (safeCheck()) {
                for (IPageCallback callback : mPageCallbackList) {
                    callback.onPageTitle(title);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (safeCheck()) {
                for (IPageCallback callback : mPageCallbackList) {
                    callback.onPageProgress(newProgress);
                }
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String message = consoleMessage.message();
            if (!TextUtils.isEmpty(message)) {
                Log.d(TAG, "ConsoleMessage: " + message);
            }
            // Returning true marks every console message as handled; empty messages are dropped
            // without logging.
            return true;
        }
    };

}
