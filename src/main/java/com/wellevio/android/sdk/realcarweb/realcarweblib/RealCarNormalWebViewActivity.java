package com.wellevio.android.sdk.realcarweb.realcarweblib;

import android.content.Context;
import android.content.Intent;

import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40WebActivity;

/**
 * An ordinary web page (an outside link) under a title bar, opened from a real-car page.
 */
public class RealCarNormalWebViewActivity extends SdkV40WebActivity {

    public static void start(Context context, String url) {
        start(context, "", url);
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, RealCarNormalWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
