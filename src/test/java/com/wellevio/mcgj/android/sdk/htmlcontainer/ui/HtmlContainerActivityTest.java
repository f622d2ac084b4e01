/*
 * Checks HtmlContainerActivity reached through the htmlcontainer route, plus two of its
 * page-bridge calls. The route test checks the loaded url and the title read from titleStr. The
 * download test serves a three-byte file from a local HTTP server and polls until the page
 * callback is answered. The copy test checks the clipboard and the empty answer. Each bridge
 * method is called directly with a JSON string holding a params object and a handler that records
 * what complete(String) is given.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.android.sdk.htmlcontainer.R;
import com.sun.net.httpserver.HttpServer;
import com.wellevio.mcgj.android.sdk.htmlcontainer.webview.LBQCompletionHandler;
import com.wellevio.mcgj.android.sdk.htmlcontainer.webview.LBQProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HtmlContainerActivityTest {

    @Test
    public void theRouteOpensThePageWithTheTitleItsUrlNames() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing has to listen at this address, because only the url handed to the web view is
        // checked.
        String page = "http://localhost:8080/h5/notice?titleStr=Notice";
        Router.start(caller, "mcgj://open/htmlcontainer?url=" + Uri.encode(page));

        // Unlike the finance route, this one uses a plain start, so getNextStartedActivity finds
        // the intent.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(HtmlContainerActivity.class.getName(), intent.getComponent().getClassName());
        HtmlContainerActivity container = Robolectric.buildActivity(HtmlContainerActivity.class, intent).setup().get();

        LBQProgressWebView webView = container.findViewById(R.id.webView_for_webview);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Notice", ((TextView) container.findViewById(R.id.title)).getText().toString());
    }

    /** The page's downloadResources goes through the download route and answers the page once the file is saved. */
    @Test
    public void aDownloadAsksTheDownloadRouteAndAnswersThePage() throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress. The bind is
        // on the loopback address only.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/r.pdf", exchange -> {
            // The length 3 matches the three bytes written, so the body is sent as a complete
            // fixed-length response.
            exchange.sendResponseHeaders(200, 3);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write("pdf".getBytes());
            }
        });
        // The server must be started before the download is requested, and it is stopped in
        // finally.
        server.start();
        try {
            HtmlContainerActivity container = Robolectric.buildActivity(HtmlContainerActivity.class).setup().get();
            String[] answer = new String[1];
            // fileName names the saved file, and downloadUrl points at the local server's /r.pdf
            // with the port it was given.
            container.downloadResources("{\"params\":{\"fileName\":\"r.pdf\",\"downloadUrl\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/r.pdf\"}}", new LBQCompletionHandler<String>() {
                @Override public void setProgressData(String data) { }
                @Override public void complete() { }
                @Override public void complete(String data) { answer[0] = data; }
            });

            // The answer comes later, so the loop idles the main looper every 20 ms until
            // answer[0] is set. It gives up after ten seconds, so a lost answer fails the assert
            // below instead of hanging.
            for (long end = System.currentTimeMillis() + 10000; answer[0] == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Success is reported as this exact JSON with statusCode 0.
            assertEquals("{\"status\":\"success\",\"statusCode\":0}", answer[0]);
        } finally {
            // The zero delay stops the server at once, and finally releases the port even when the
            // assert fails.
            server.stop(0);
        }
    }

    /** The page's copy puts the text on the clipboard and answers the page. */
    @Test
    public void aCopyPutsTheTextOnTheClipboardAndAnswersThePage() {
        HtmlContainerActivity container = Robolectric.buildActivity(HtmlContainerActivity.class).setup().get();
        String[] answer = new String[1];
        // copyStr holds the text to place on the clipboard.
        container.copy("{\"params\":{\"copyStr\":\"LSVNV2182E2100001\"}}", new LBQCompletionHandler<String>() {
            @Override public void setProgressData(String data) { }
            @Override public void complete() { }
            @Override public void complete(String data) { answer[0] = data; }
        });

        // The text is read back from the system clipboard service, so this checks the actual
        // effect.
        assertEquals("LSVNV2182E2100001", ((ClipboardManager) container.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // No looper idle comes before this check, so copy answers the page synchronously with an
        // empty string.
        assertEquals("", answer[0]);
    }
}
