package com.wellevio.mcgj.android.sdk.htmlcontainer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.android.sdk.htmlcontainer.R;
import com.wellevio.mcgj.android.sdk.htmlcontainer.webview.LBQProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HtmlContainerActivityTest {

    @Test
    public void theRouteOpensThePageWithTheTitleItsUrlNames() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "http://localhost:8080/h5/notice?titleStr=Notice";
        Router.start(caller, "mcgj://open/htmlcontainer?url=" + Uri.encode(page));

        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(HtmlContainerActivity.class.getName(), intent.getComponent().getClassName());
        HtmlContainerActivity container = Robolectric.buildActivity(HtmlContainerActivity.class, intent).setup().get();

        LBQProgressWebView webView = container.findViewById(R.id.webView_for_webview);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Notice", ((TextView) container.findViewById(R.id.title)).getText().toString());
    }
}
