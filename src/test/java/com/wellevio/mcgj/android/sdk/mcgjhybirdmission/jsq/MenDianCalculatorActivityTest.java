package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jsq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenDianCalculatorActivityTest {

    /** A link on the calculator page to another site opens in the browser; the calculator stays on its page. */
    @Test
    public void aLinkToAnotherSiteOpensOutsideTheCalculator() {
        String page = "http://127.0.0.1:8080/calc/index.html";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(caller, "mcgj://open/mcgjcalc?title=" + Uri.encode("购车计算器") + "&url=" + Uri.encode(page));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MenDianCalculatorActivity calculator = Robolectric.buildActivity(MenDianCalculatorActivity.class, intent).setup().get();
        WebView webView = calculator.findViewById(R.id.webView);

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.bank.example/loan.html");

        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        Intent opened = shadowOf(calculator).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.bank.example/loan.html", opened.getDataString());
    }
}
