/*
 * Builds the web screen from an intent holding a title and a URL, with a plain Application rather
 * than the library's configuration. It checks that the title bar shows the title and that the web
 * view's last loaded URL is the one given. No server is set up, since Robolectric's web view only
 * records the URL it is asked to load.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkV40WebActivityTest {

    @Test
    public void showsTheTitleAndLoadsTheUrlItIsOpenedWith() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdkV40WebActivity.class);
        intent.putExtra("title", "在线交易");
        intent.putExtra("url", "http://127.0.0.1:8080/m/v30html/assure_info.html");
        // setup runs create through resume, so the load has already been asked for by the time the
        // shadow is read.
        SdkV40WebActivity activity = Robolectric.buildActivity(SdkV40WebActivity.class, intent).setup().get();

        assertEquals("在线交易", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:8080/m/v30html/assure_info.html", shadowOf(webView).getLastLoadedUrl());
    }
}
