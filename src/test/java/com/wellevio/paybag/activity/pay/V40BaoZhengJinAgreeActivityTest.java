/*
 * Opens V40BaoZhengJinAgreeActivity with a notice URL and a local server, and checks that the web
 * view loads that URL with a t parameter added. It then taps agree and checks that a bailAgree
 * request goes out and the screen finishes with RESULT_OK.
 */
package com.wellevio.paybag.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.webkit.WebView;

import com.wellevio.paybag.PayBagTestServer;
import com.wellevio.paybag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V40BaoZhengJinAgreeActivityTest {

    @Test
    public void showsTheNoticeAndAgreeingTellsTheServerAndReturnsOk() throws Exception {
        try (PayBagTestServer server = new PayBagTestServer("{\"s\":2,\"l\":{}}")) {
            server.initPayBag(RuntimeEnvironment.getApplication());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), V40BaoZhengJinAgreeActivity.class)
                    .putExtra("url", "http://127.0.0.1:1/notice.html?x=1");
            final V40BaoZhengJinAgreeActivity activity =
                    Robolectric.buildActivity(V40BaoZhengJinAgreeActivity.class, intent).setup().get();

            String loaded = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
            // The URL already has a query, so the extra t is joined with & rather than ?.
            assertTrue(loaded, loaded.startsWith("http://127.0.0.1:1/notice.html?x=1&t="));

            assertTrue(activity.findViewById(R.id.agree_btn).getGlobalVisibleRect(new Rect()));
            activity.findViewById(R.id.agree_btn).performClick();
            // Finishing follows the server's answer to the agree request, so the test waits for
            // it.
            PayBagTestServer.waitFor(activity::isFinishing);

            // lastData holds the last data field posted, which here is the agree request.
            assertTrue(server.lastData, server.lastData.contains("\"m\":\"bailAgree\""));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        }
    }
}
