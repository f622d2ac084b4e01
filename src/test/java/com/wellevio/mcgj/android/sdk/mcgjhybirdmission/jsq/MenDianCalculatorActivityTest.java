package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.util.ReflectionHelpers;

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

    /** The back button is tapped before the first page has come, when the web view has no address yet: the calculator closes. */
    @Test
    public void backBeforeTheFirstPageHasComeClosesTheCalculator() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(caller, "mcgj://open/mcgjcalc?title=" + Uri.encode("购车计算器") + "&url=" + Uri.encode("http://127.0.0.1:8080/calc/index.html"));
        MenDianCalculatorActivity calculator = Robolectric.buildActivity(MenDianCalculatorActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // a web view answers no address until its first page has begun to show
        ReflectionHelpers.setField(shadowOf((WebView) calculator.findViewById(R.id.webView)), "originalUrl", null);

        calculator.findViewById(R.id.leftButton).performClick();

        assertTrue(calculator.isFinishing());
    }
}
