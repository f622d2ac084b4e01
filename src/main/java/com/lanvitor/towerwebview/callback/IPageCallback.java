package com.lanvitor.towerwebview.callback;

/**
 * What a {@link com.lanvitor.towerwebview.TowerWebView} reports while it loads a page.
 */
public interface IPageCallback {

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onPageError(int errorCode, String description, String failingUrl);

    void onPageTitle(String title);

    void onPageProgress(int newProgress);
}
