package com.wellevio.mcgj.activity.webview;

/**
 * The common web page (what the commonWebView route opens): the titled web page, which loads the
 * "url" extra and shows the "title" extra.
 */
public class CommonWebViewActivity extends WebViewHasTitleActivity {
}
