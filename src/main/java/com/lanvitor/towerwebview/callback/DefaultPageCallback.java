package com.lanvitor.towerwebview.callback;

/**
 * A page callback that does nothing; override what you need.
 */
public class DefaultPageCallback implements IPageCallback {

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onPageTitle(String title) {
    }

    @Override
    public void onPageProgress(int newProgress) {
    }
}
