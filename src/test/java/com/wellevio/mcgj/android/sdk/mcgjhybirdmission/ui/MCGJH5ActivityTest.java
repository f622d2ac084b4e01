package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.R;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.ShadowFramedWebView;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.widget.MCGJWebView;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.x5.MCGJX5Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowFramedWebView.class)
public class MCGJH5ActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The page opened by its route loads, shows its title in the bar and has the room under the bar. */
    @Test
    public void theRouteOpensTheContainerThatLoadsThePageAndShowsItsTitle() throws Exception {
        File page = folder.newFile("notice.html");
        Files.write(page.toPath(), "<html><head><title>Notice</title></head><body>hi</body></html>".getBytes(StandardCharsets.UTF_8));
        String url = Uri.fromFile(page).toString();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        Router.start(caller, "mcgj://open/h5container?url=" + Uri.encode(url));

        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(MCGJH5Activity.class.getName(), intent.getComponent().getClassName());
        // Only create runs here, so the url loaded during creation is checked before the later
        // lifecycle steps.
        ActivityController<MCGJH5Activity> controller = Robolectric.buildActivity(MCGJH5Activity.class, intent).create();
        MCGJH5Activity container = controller.get();
        MCGJWebView webView = webViewOf(container);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        controller.start().resume().visible();
        // Robolectric loads nothing, so the page's load callbacks and its title are delivered by
        // hand.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Notice");
        assertEquals("Notice", ((TextView) container.findViewById(R.id.id_title)).getText().toString());
        // The title text sits in the bar, so its parent is the bar.
        View bar = (View) container.findViewById(R.id.id_title).getParent();
        int[] barAt = new int[2], webAt = new int[2];
        bar.getLocationInWindow(barAt);
        webView.getLocationInWindow(webAt);
        // The web view's top must equal the bar's bottom: it starts directly under the bar,
        // neither overlapped nor with a gap.
        assertEquals(barAt[1] + bar.getHeight(), webAt[1]);
        assertTrue(webView.getHeight() > 0 && webView.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void thePagesMethodBridgeEventRunsTheRouteAndAnswersThePage() throws Exception {
        MCGJH5Activity container = openContainer();
        MCGJWebView webView = webViewOf(container);
        String next = "file:///data/local/next.html";
        // The event's protocol opens the x5webv route, with the next page's address URL-encoded.
        String event = "{\"type\":\"methodbridge\",\"payload\":{\"protocol\":\"mcgj://open/x5webv?url="
                + Uri.encode(next) + "\"}}";

        boolean handled = shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "jockey://event/7?" + Uri.encode(event));

        assertTrue(handled);
        // The router starts the X5 screen for a result, and its request code is also put in the
        // __RouterId__ extra.
        Intent started = shadowOf(container).getNextStartedActivityForResult().intent;
        assertEquals(MCGJX5Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(next, started.getStringExtra("url"));
        String requestCode = String.valueOf(started.getIntExtra("__RouterId__", 0));
        // The page is answered through the last loaded url: Jockey.triggerCallback with event id 7
        // and the request code as a string.
        assertEquals("javascript:Jockey.triggerCallback(\"7\",\"" + requestCode + "\")",
                shadowOf(webView).getLastLoadedUrl());
    }
    @Test
    public void aMethodBridgeEventWithoutAProtocolAnswersMinusOne() throws Exception {
        MCGJH5Activity container = openContainer();
        MCGJWebView webView = webViewOf(container);

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "jockey://event/3?" + Uri.encode("{\"type\":\"methodbridge\",\"payload\":{}}"));

        // With no protocol in the payload, event 3 is answered with -1.
        assertEquals("javascript:Jockey.triggerCallback(\"3\",\"-1\")", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aWebLinkThePageFollowsOpensInANewContainer() throws Exception {
        MCGJH5Activity container = openContainer();
        MCGJWebView webView = webViewOf(container);
        String link = "http://localhost:8080/h5/detail?id=1";

        // Returning true means the container took the link itself instead of letting the web view
        // load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));

        Intent started = shadowOf(container).getNextStartedActivityForResult().intent;
        assertEquals(MCGJH5Activity.class.getName(), started.getComponent().getClassName());
        // The new container gets the link unchanged as its url extra.
        assertEquals(link, started.getStringExtra("url"));
    }

    private MCGJH5Activity openContainer() throws Exception {
        // An empty local file is enough to open the container.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCGJH5Activity.class)
                .putExtra("url", Uri.fromFile(folder.newFile("index.html")).toString());
        return Robolectric.buildActivity(MCGJH5Activity.class, intent).setup().get();
    }

    /**
     * The web view is reached through the fragment placed in id_container_fragment.
     */
    private static MCGJWebView webViewOf(MCGJH5Activity container) {
        return ((MCGJH5Fragment) container.getSupportFragmentManager()
                .findFragmentById(R.id.id_container_fragment)).getWebView();
    }
}
