package com.wellevio.mcgj.ch168module.activity;

import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.webview.WebViewActivity;

/**
 * The home page's notice page (the update notes): the popups' web page, which shows the "url"
 * extra under a title bar with the "title" extra.
 */
public class WebNewCarAlertActivity extends WebViewActivity {
}
