package com.wellevio.android.sdk.chdeallib.deal.activity;

import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.tap;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

/** The order's page (RealCarWebViewActivity) and the forms it opens for an order, as a person uses them. */
public final class OrderPage {

    private static RealCarWebViewActivity page;
    private static Intent opened;

    private OrderPage() {
    }

    /** The order's page, asked by its script to open a form (as the page's button does, with the order's data), and that form. */
    public static <T extends Activity> ActivityController<T> open(String handler, String data, Class<T> screen) throws Exception {
        opened = shadowOf(asks(handler, data, "")).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().visible();
    }

    /** The order's page, its script calling the handler with data and, unless the id is empty, a callback of that id. */
    public static RealCarWebViewActivity asks(String handler, String data, String callbackId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealCarWebViewActivity.class)
                .putExtra("url", "http://127.0.0.1:8080/order/detail?id=O100");
        page = Robolectric.buildActivity(RealCarWebViewActivity.class, intent).setup().get();
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("__jsbridge_native");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, handler, data, callbackId);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The form opened last closes with that result, which Android hands to the order's page; the page's web view, where
     *  the page tells its script. */
    static WebView back(int resultCode, Intent result) {
        shadowOf(page).receiveResult(opened, resultCode, result);
        shadowOf(Looper.getMainLooper()).idle();
        return page.findViewById(R.id.webView);
    }

    /** Taps the form's button: the fields named went to the path with the values given, the server's word shows, and a
     *  moment after the screen closes, handing the order's page its OK. */
    static void submit(McgjTestServer server, Activity screen, View button, String path, String word, String... sent) throws Exception {
        server.answerBody(path, "{\"code\":200,\"msg\":\"" + word + "\",\"data\":{\"c\":\"" + word + "\"}}"); // 评价 shows data's c
        tap(button);
        waitFor(() -> word.equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject fields = JSON.parseObject(server.field(path, "data"));
        for (int i = 0; i < sent.length; i += 2) {
            assertEquals(sent[i + 1], fields.getString(sent[i]));
        }
    }
}
