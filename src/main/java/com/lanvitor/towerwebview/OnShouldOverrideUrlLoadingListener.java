package com.lanvitor.towerwebview;

import android.webkit.WebView;

/**
 * Sees each url the page navigates to before the web view loads it.
 */
public interface OnShouldOverrideUrlLoadingListener {

    /**
     * @return true when the url was handled here and must not be loaded
     */
    boolean intercept(WebView view, String url);
}
