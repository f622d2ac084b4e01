package com.wellevio.android.sdk.chdeallib.deal.activity;

/**
 * The online-deal agreement page: a web page under a title bar, opened with "title" and "url".
 */
public class SdkV40PennyWebActivity extends SdkV40WebActivity {
}
