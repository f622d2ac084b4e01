/*
 * Drives WebViewHasTitleActivity the way a web page does. Each test opens the page through
 * actionStart and replays the started intent into a real activity. It then calls a native method
 * through the WebView's "_dsbridge" JavaScript interface, passing a JSON argument whose
 * "_dscbstub" names the page's callback. Each test checks what the call led to: a started scanner,
 * city picker or sub-page, a toast, or JavaScript handed back to the WebView. The scan test
 * follows the whole round trip from bridge call to scanner, decoded code, activity result and the
 * callback evaluated in the page.
 */
package com.wellevio.mcgj.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCityActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.store.ZxingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

/** The titled web page's native calls. */
@RunWith(RobolectricTestRunner.class)
public class WebViewHasTitleActivityTest {

    @Test
    public void thePagesScanOpensTheScannerAndTheScannedCodeGoesBackToThePage() throws Exception {
        // actionStart needs a launching activity and starts the page for a result, so the page's
        // intent is read back from this activity's shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewHasTitleActivity.actionStart(from, "http://127.0.0.1/scan-page");
        WebViewHasTitleActivity page = Robolectric.buildActivity(WebViewHasTitleActivity.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
        // The WebView is not found by its own id: it is the first child of the container with id
        // webView_for_webview.
        WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(R.id.webView_for_webview)).getChildAt(0);

        // the page calls openNativeQrCode through the bridge, with its callback
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        // The bridge's class is not named in the test, so its call(method, args) is found by
        // reflection. setAccessible lets the invoke go through even when that class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // With data null the native method gets no arguments, and cb1 is the name the answer comes
        // back under in the last assertion.
        call.invoke(bridge, "openNativeQrCode", "{\"data\":null,\"_dscbstub\":\"cb1\"}");

        // The scan must be started for a result so the page can take the code back. With a plain
        // start this would be null.
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ZxingActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);

        // the scanner shows the library's camera view; its decoder hands a code over as the decoder thread does
        ZxingActivity scanner = Robolectric.buildActivity(ZxingActivity.class, scan.intent).setup().get();
        DecoratedBarcodeView view = scanner.findViewById(com.google.zxing.client.android.R.id.zxing_barcode_scanner);
        assertNotNull(view);
        // resultHandler is private to the library's barcode view, hence ReflectionHelpers. A
        // zxing_decode_succeeded message carrying a BarcodeResult is what that handler acts on.
        Handler decoded = ReflectionHelpers.getField(view.getBarcodeView(), "resultHandler");
        Message.obtain(decoded, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result("CAR-20240517", null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        // sendToTarget only queues the message, and idling the main looper runs it, after which
        // the scanner has set its result and is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());

        // Robolectric does not deliver results by itself. receiveResult hands the scanner's result
        // code and intent to the page, matched to the original scan intent.
        shadowOf(page).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The answer is JSON inside JSON. cb1 gets {code:0, data:"..."}, where data is a string
        // holding {code:0, data:{qrcode:<scanned text>}, message:""}, hence the doubled escaping.
        assertEquals("cb1({\"code\":0,\"data\":\"{\\\"code\\\":0,\\\"data\\\":{\\\"qrcode\\\":\\\"CAR-20240517\\\"},\\\"message\\\":\\\"\\\"}\"})",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    /** Opens the page as its callers do. */
    private static WebViewHasTitleActivity openPage(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewHasTitleActivity.actionStart(from, url);
        return Robolectric.buildActivity(WebViewHasTitleActivity.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
    }

    /** The page calls a native method through the bridge, with its callback. */
    private static void callBridge(WebViewHasTitleActivity page, String method, String args) throws Exception {
        WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(R.id.webView_for_webview)).getChildAt(0);
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, method, args);
    }

    @Test
    public void aPageThatPicksACityWithoutArgumentsOpensTheCityPickerForAllCities() throws Exception {
        WebViewHasTitleActivity page = openPage("http://127.0.0.1/address-page");

        // With data null the page passes no arguments, and the picker must still open with type 7.
        callBridge(page, "selectCity", "{\"data\":null,\"_dscbstub\":\"cb1\"}");

        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(pick);
        assertEquals(ChooseCityActivity.class.getName(), pick.intent.getComponent().getClassName());
        // -1 is only returned when the extra is missing, so the check tells an absent type apart
        // from 7.
        assertEquals(7, pick.intent.getIntExtra("type", -1));
    }

    @Test
    public void aSubPageOpenedWithoutNoneNaviOpensWithTheNavigationBar() throws Exception {
        WebViewHasTitleActivity page = openPage("http://127.0.0.1/list-page");

        // The arguments are a JSON string inside the JSON envelope: data holds {"src": ...} with
        // no noneNavi key.
        callBridge(page, "toWebview", "{\"data\":\"{\\\"src\\\":\\\"http://127.0.0.1/detail-page\\\"}\",\"_dscbstub\":\"cb1\"}");

        ShadowActivity.IntentForResult sub = shadowOf(page).getNextStartedActivityForResult();
        assertNotNull(sub);
        assertEquals(WebViewHasTitleActivity.class.getName(), sub.intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/detail-page", sub.intent.getStringExtra("url"));
        // A missing noneNavi is written as 0 rather than left out, so the -1 default never shows;
        // 0 keeps the navigation bar.
        assertEquals(0, sub.intent.getIntExtra("noneNavi", -1));
    }

    /** A link share whose picture address answers no picture goes on without the thumbnail to WeChat, which this device lacks. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLinkShareWhosePictureDoesNotLoadStillReachesWeChat() throws Exception {
        // try-with-resources closes the local server after the assertion, pass or fail.
        try (McgjTestServer server = new McgjTestServer()) {
            WebViewHasTitleActivity page = openPage("http://127.0.0.1/car-page");

            callBridge(page, "nativeShareUrlLine", "{\"data\":\"{\\\"title\\\":\\\"好车\\\",\\\"share_img\\\":\\\""
                    + server.url + "car.png\\\",\\\"share_url\\\":\\\"http://127.0.0.1/car\\\",\\\"type\\\":1}\",\"_dscbstub\":\"cb1\"}");
            // Idling lets the main-thread work that follows the picture load run before the toast
            // is read.
            shadowOf(Looper.getMainLooper()).idle();

            // The toast uses a custom view, so its text is read from the uikit layout's message
            // TextView.
            assertEquals("该功能需要安装微信", ((TextView) ShadowToast.getLatestToast().getView()
                    .findViewById(com.wellevio.mcgj.android.sdk.uikit.R.id.message)).getText().toString());
        }
    }
}
