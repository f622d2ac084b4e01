package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The store's web page shows the page its callers name, and its page opens further pages through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class MenDianWebActivityTest {

    @Test
    public void thePageLoadsItsUrlUnderItsTitleAndTheBridgeOpensTheNextPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenDianWebActivity.class)
                .putExtra("title", "我的助手").putExtra("url", "http://127.0.0.1/helper");
        MenDianWebActivity page = Robolectric.buildActivity(MenDianWebActivity.class, intent).setup().get();

        assertEquals("我的助手", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("http://127.0.0.1/helper", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // type 1 opens the shop page, any other the web page again, with this page's title
        page.nativetourl("http://127.0.0.1/shop", "1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MenDianUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/shop", next.getStringExtra("url"));
        assertEquals("我的助手", next.getStringExtra("title"));

        page.nativetourl("http://127.0.0.1/more");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MenDianWebActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page asks to copy a text with a lone percent sign, as in a discount: the page stays. */
    @Test
    public void aCopyOfATextWithALonePercentSignLeavesThePageOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenDianWebActivity.class)
                .putExtra("title", "我的助手").putExtra("url", "http://127.0.0.1/helper");
        MenDianWebActivity page = Robolectric.buildActivity(MenDianWebActivity.class, intent).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webView);

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "copy://立减50%"));
    }

    /** The back button is tapped before the first page has come, when the web view has no address yet: the page closes. */
    @Test
    public void backBeforeTheFirstPageHasComeClosesThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenDianWebActivity.class)
                .putExtra("title", "我的助手").putExtra("url", "http://127.0.0.1/helper");
        MenDianWebActivity page = Robolectric.buildActivity(MenDianWebActivity.class, intent).setup().get();
        // a web view answers no address until its first page has begun to show
        ReflectionHelpers.setField(shadowOf((WebView) page.findViewById(R.id.webView)), "originalUrl", null);

        page.findViewById(R.id.leftButton).performClick();

        assertTrue(page.isFinishing());
    }
}
