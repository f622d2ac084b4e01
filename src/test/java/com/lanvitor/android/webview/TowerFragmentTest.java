/*
 * Robolectric tests for a web fragment that passes page bridge messages on to UI components. Each
 * test hosts the fragment in an activity and fakes a page message by handing a specially built URL
 * to the web view's client. A recording component then shows which title-bar calls followed. Other
 * cases check two things: detaching and reattaching the fragment keeps a web view that was not
 * destroyed, and a component added after the web view exists receives the later titles while the
 * earlier one gets none.
 */
package com.lanvitor.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.android.webview.component.UIComponent;
import com.lanvitor.towerwebview.TowerWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TowerFragmentTest {

    /** Records what the page asks of the title bar. */
    static class RecordingUI implements UIComponent {
        /**
         * Holds each title passed to onSetTitle, in order of arrival.
         */
        final List<String> titles = new ArrayList<>();
        /**
         * Counts the onHideBack calls.
         */
        int hideBack;

        @Override public void onSetTitle(String title) { titles.add(title); }
        @Override public void loadImage(ImageView imageView, String url) { }
        @Override public View onShowBack(MenuItem menuItem) { return null; }
        @Override public void onHideBack() { hideBack++; }
        @Override public View onShowClose() { return null; }
        @Override public void onHideClose() { }
        @Override public View onShowRight(MenuItem menuItem) { return null; }
        @Override public void onHideRight() { }
        @Override public View onShowSubRight(MenuItem menuItem) { return null; }
        @Override public void onHideSubRight() { }
        @Override public void onPageStarted(String url) { }
        @Override public void onPageProgress(int progress) { }
        @Override public void onPageFinished(String url) { }
        @Override public void onPageError(String url, int errorCode, String message) { }
    }

    /**
     * Hosts a new fragment carrying the given component in a fresh activity's root layout.
     * commitNow runs the transaction at once, so the fragment's view exists before getWebView is
     * called.
     */
    private TowerWebView open(RecordingUI ui) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        TowerFragment fragment = TowerFragment.newInstance();
        fragment.addComponent(ui);
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        return fragment.getWebView(activity);
    }

    private static boolean pageSends(TowerWebView webView, String event, String payloadJson) {
        String url = "jockey://event/7?" + Uri.encode("{\"type\":\"" + event + "\",\"payload\":" + payloadJson + "}");
        // Returns whether the client claimed the URL instead of letting the web view load it.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void pageTitleBridgeSetsTheHostTitle() {
        RecordingUI ui = new RecordingUI();
        TowerWebView webView = open(ui);

        // True means the bridge URL was handled rather than loaded as a page.
        assertTrue(pageSends(webView, "SetWebViewTitle", "{\"title\":\"车源详情\"}"));

        assertEquals("车源详情", ui.titles.get(ui.titles.size() - 1));
    }

    @Test
    public void leftBarBridgeWithShowZeroHidesBack() {
        RecordingUI ui = new RecordingUI();
        TowerWebView webView = open(ui);

        // A payload with show set to 0 is expected to produce exactly one onHideBack call.
        pageSends(webView, "SetLeftBar", "{\"show\":0}");

        assertEquals(1, ui.hideBack);
    }

    @Test
    public void aViewCreatedAgainGetsAWebViewThatWasNotDestroyed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        TowerFragment fragment = TowerFragment.newInstance();
        fragment.addComponent(new RecordingUI());
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();

        // Detaching and then attaching tears down and recreates the fragment's view while the
        // fragment instance itself lives on.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();

        // The web view obtained after the view is recreated must not be one whose destroy was
        // called.
        assertFalse(shadowOf(fragment.getWebView(activity)).wasDestroyCalled());
    }

    @Test
    public void aUiComponentAddedLaterGetsThePageTitle() {
        RecordingUI first = new RecordingUI();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        TowerFragment fragment = TowerFragment.newInstance();
        fragment.addComponent(first);
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        TowerWebView webView = fragment.getWebView(activity);
        RecordingUI second = new RecordingUI();
        // The second component is added only after the view and web view already exist.
        fragment.addComponent(second);

        pageSends(webView, "SetWebViewTitle", "{\"title\":\"车源详情\"}");
        // A title reported by the page itself, through the chrome client, must reach the same
        // component as the bridge title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "车源列表");

        assertEquals("[车源详情, 车源列表]", second.titles.toString());
        // The first component, added before the view was created, receives neither title.
        assertTrue(first.titles.isEmpty());
    }
}
