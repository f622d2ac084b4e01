package com.wellevio.jockey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JockeyImplTest {

    private WebView webView;
    private android.webkit.WebView platformView;
    private Jockey jockey;

    @Before
    public void setUp() {
        webView = new WebView(RuntimeEnvironment.getApplication());
        // The shadow's client and loaded urls sit on this inner platform WebView, not on the smtt
        // wrapper.
        platformView = (android.webkit.WebView) webView.getChildAt(0);
        jockey = JockeyImpl.getDefault();
        // configure installs the WebView client that pageLoads calls below.
        jockey.configure(webView);
    }

    /** What the page does: it loads a jockey:// url, which the web view's client sees first. */
    private boolean pageLoads(String url) {
        // The boolean is true when the client consumes the url instead of letting the WebView load
        // it.
        return shadowOf(platformView).getWebViewClient().shouldOverrideUrlLoading(platformView, url);
    }

    @Test
    public void anEventOfThePageReachesItsHandlerAndTheAnswerGoesBack() {
        final List<Map<Object, Object>> payloads = new ArrayList<>();
        jockey.on("methodbridge", new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload, OnCompletedListener l) {
                payloads.add(payload);
                completed(l, "done");
            }
        });

        // The JSON is url-encoded into the query, as the page would send it. The 7 in the path is
        // the event id.
        boolean handled = pageLoads("jockey://event/7?" + Uri.encode("{\"type\":\"methodbridge\",\"payload\":{\"protocol\":\"app://x\",\"n\":3}}"));

        assertTrue(handled);
        assertEquals(1, payloads.size());
        assertEquals("app://x", payloads.get(0).get("protocol"));
        // The number 3 from the payload comes back as a Long.
        assertEquals(3L, payloads.get(0).get("n"));
        // The id 7 from the event url and the handler's "done" are handed back to the page.
        assertEquals("javascript:Jockey.triggerCallback(\"7\",\"done\")", shadowOf(platformView).getLastLoadedUrl());
    }

    @Test
    public void aPageOfAHostThatFailsValidationReachesNoHandler() {
        final List<Map<Object, Object>> payloads = new ArrayList<>();
        jockey.on("methodbridge", new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload, OnCompletedListener l) {
                payloads.add(payload);
            }
        });
        jockey.setOnValidateListener(new Jockey.OnValidateListener() {
            @Override
            public boolean validate(String host) {
                // Rejects every host, so an event from any page is turned away.
                return false;
            }
        });

        // The url is still consumed (true), but the handler's list stays empty.
        assertTrue(pageLoads("jockey://event/1?" + Uri.encode("{\"type\":\"methodbridge\",\"payload\":{}}")));
        assertEquals(0, payloads.size());
    }

    @Test
    public void aSentEventRunsInThePageAndItsCallbackGetsThePageAnswer() {
        final List<Map<Object, Object>> answers = new ArrayList<>();
        jockey.send("visiblelistener", webView, new JockeyCallback() {
            @Override
            public void call(Map<Object, Object> options) {
                answers.add(options);
            }
        });
        // The first send in this test gets id 1 and an empty payload "{}".
        assertEquals("javascript:Jockey.trigger(\"visiblelistener\",1,{})", shadowOf(platformView).getLastLoadedUrl());

        // The page answers callback 1 with its own JSON, which reaches the callback as a map.
        pageLoads("jockey://callback/1?" + Uri.encode("{\"ok\":true}"));
        assertEquals(Boolean.TRUE, answers.get(0).get("ok"));

        pageLoads("jockey://callback/1?" + Uri.encode("{\"ok\":false}"));
        // A second answer under the same id is not passed on, so the callback runs only once.
        assertEquals(1, answers.size());
    }
}
