/*
 * Holds process-wide web view settings: the user agent, menu icon resources, whether the more and
 * close actions always show, and lazy token and cookie providers. A TowerBuilder collects the
 * values, and build() applies global debug switches and copies them into a new config.
 * installDefaultTower stores that config as the shared default. getDefault returns the shared
 * instance and creates one from builder defaults if none was installed, so installation must come
 * before the first getDefault call.
 */
package com.lanvitor.android.webview;

import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.jockey.util.JockeyUtil;
import com.lanvitor.android.webview.helper.TowerException;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.towerwebview.TowerWebViewLogUtil;

import java.util.List;
import java.util.Map;

public class TowerConfig {

    /**
     * Volatile so that the double-checked locking in getDefault and installDefaultTower publishes
     * a fully constructed object to other threads.
     */
    static volatile TowerConfig defaultInstance;

    private String userAgent;
    private boolean alwaysShowMore;
    private boolean alwaysShowClose;
    private LazyCookieCallback cookieCallback;
    private LazyTokenCallback tokenCallback;
    private int moreIcon = R.drawable.tower_ic_more;
    private int refreshIcon = R.drawable.tower_ic_refresh;

    /**
     * Package-private: instances come only from TowerBuilder.build() or from the fallback in
     * getDefault.
     */
    TowerConfig(TowerBuilder builder) {
        this.userAgent = builder.userAgent;
        this.tokenCallback = builder.tokenCallback;
        this.cookieCallback = builder.cookieCallback;
        this.alwaysShowClose = builder.alwaysShowClose;
        this.alwaysShowMore = builder.alwaysShowMore;
        this.moreIcon = builder.moreIcon;
        this.refreshIcon = builder.refreshIcon;
    }

    public static TowerConfig getDefault() {
        if (defaultInstance == null) {
            synchronized (TowerConfig.class) {
                if (defaultInstance == null) {
                    // This fallback is built directly rather than through build(), so it leaves
                    // the global DEBUG flags and WebView content debugging as they are.
                    defaultInstance = new TowerConfig(new TowerBuilder());
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Becomes true once either installDefaultTower or getDefault has created the shared instance.
     */
    public static boolean hasBeenInitialized() {
        return defaultInstance != null;
    }

    public static TowerBuilder builder() {
        return new TowerBuilder();
    }

    /**
     * The setters below change a config in place, including the shared default after it has been
     * handed out, so every later reader sees the new values.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setAlwaysShowMore(boolean alwaysShowMore) {
        this.alwaysShowMore = alwaysShowMore;
    }

    public void setMoreIcon(@DrawableRes int moreIcon) {
        this.moreIcon = moreIcon;
    }

    public void setRefreshIcon(@DrawableRes int refreshIcon) {
        this.refreshIcon = refreshIcon;
    }

    public void setCookieCallback(LazyCookieCallback cookieCallback) {
        this.cookieCallback = cookieCallback;
    }

    public void setTokenCallback(LazyTokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public LazyTokenCallback getTokenCallback() {
        return tokenCallback;
    }

    public LazyCookieCallback getCookieCallback() {
        return cookieCallback;
    }

    public boolean isNeedAlwaysShowMore() {
        return alwaysShowMore;
    }

    public boolean isNeedAlwaysShowClose() {
        return alwaysShowClose;
    }

    public int getMoreIcon() {
        return moreIcon;
    }

    public int getRefreshIcon() {
        return refreshIcon;
    }

    public static class TowerBuilder {

        private boolean debug;
        private boolean chromeDebug;
        private String userAgent;
        private LazyTokenCallback tokenCallback;
        private LazyCookieCallback cookieCallback;
        /**
         * Both visibility flags default to true and the icons to the library's drawables; the user
         * agent and both callbacks start as null.
         */
        private boolean alwaysShowMore = true;
        private boolean alwaysShowClose = true;
        private int moreIcon = R.drawable.tower_ic_more;
        private int refreshIcon = R.drawable.tower_ic_refresh;

        public TowerBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TowerBuilder chromeDebug(boolean chromeDebug) {
            this.chromeDebug = chromeDebug;
            return this;
        }

        public TowerBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public TowerBuilder setUserToken(LazyTokenCallback callback) {
            this.tokenCallback = callback;
            return this;
        }

        public TowerBuilder setCookie(LazyCookieCallback callback) {
            this.cookieCallback = callback;
            return this;
        }

        public TowerBuilder alwaysShowMore(boolean always) {
            this.alwaysShowMore = always;
            return this;
        }

        public TowerBuilder alwaysShowClose(boolean always) {
            this.alwaysShowClose = always;
            return this;
        }

        public TowerBuilder setMoreIcon(@DrawableRes int moreIcon) {
            this.moreIcon = moreIcon;
            return this;
        }

        public TowerBuilder setRefreshIcon(@DrawableRes int refreshIcon) {
            this.refreshIcon = refreshIcon;
            return this;
        }

        public TowerConfig build() {
            // These static flags are global, so each build() call overwrites the debug state left
            // by any earlier build, whichever config that build produced.
            JockeyUtil.DEBUG = debug;
            TowerWebViewLogUtil.DEBUG = debug;
            InternalUtil.DEBUG = debug;
            // WebView.setWebContentsDebuggingEnabled exists only from API 19 on; this path can
            // turn debugging on but never turns it off.
            if (this.chromeDebug && Build.VERSION.SDK_INT >= 19) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            return new TowerConfig(this);
        }

        public TowerConfig installDefaultTower() {
            synchronized (TowerConfig.class) {
                // Throws once any default exists, including one created lazily by an earlier
                // getDefault call.
                if (defaultInstance != null) {
                    throw new TowerException("Default instance already exists. " +
                            "It may be only set once before it's used the first time to ensure consistent behavior.");
                }
                defaultInstance = build();
                return defaultInstance;
            }
        }
    }

    public interface LazyTokenCallback {

        @NonNull
        String getUserToken();
    }

    public interface LazyCookieCallback {

        /**
         * Both the cookie map and the host list may be null, so callers must handle their absence.
         */
        @Nullable
        Map<String, String> getCookies();

        @Nullable
        List<String> getHostWhiteList();
    }
}
