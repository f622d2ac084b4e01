/*
 * Feeds response bodies straight to onSuccess of MvcDefaultAnotherAjaxCallBackString and checks
 * which callback each one reaches, through a subclass that records every call into calls; a second
 * test checks that a failed request shows a toast.
 */
package com.wellevio.paybag.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.wellevio.paybag.PayBagTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MvcDefaultAnotherAjaxCallBackStringTest {

    /**
     * JUnit makes a new test instance per test, so every handler built in one test appends here in
     * call order.
     */
    private final List<String> calls = new ArrayList<>();

    private MvcDefaultAnotherAjaxCallBackString handler() {
        return new MvcDefaultAnotherAjaxCallBackString(RuntimeEnvironment.getApplication()) {
            @Override
            public void hitLoading() {
                calls.add("hitLoading");
            }

            @Override
            public void success(String t) {
                calls.add("success");
            }

            @Override
            protected void error1(String msg) {
                calls.add("error1:" + msg);
            }

            @Override
            protected void error4(String msg, int eventType) {
                calls.add("error4:" + msg);
            }
        };
    }

    @Test
    public void dispatchesOnTheStatusOfTheAnswer() throws Exception {
        try (PayBagTestServer server = new PayBagTestServer("{}")) {
            server.initPayBag(RuntimeEnvironment.getApplication());
            // Each body first records hitLoading; then s 2 reaches success, s 1 reaches error1
            // with c, error 4 reaches error4 with msg, error 0 reaches success, and text that is
            // not JSON reaches nothing more.
            handler().onSuccess("{\"s\":2,\"l\":{}}");
            handler().onSuccess("{\"s\":1,\"t\":1,\"c\":\"余额不足\"}");
            handler().onSuccess("{\"error\":4,\"msg\":\"稍后再试\"}");
            handler().onSuccess("{\"error\":0}");
            handler().onSuccess("not json");
        }
        // Nine is five hitLoading calls plus four outcomes, since the unparsable body gives none.
        assertEquals(9, calls.size());
        assertEquals("[hitLoading, success, hitLoading, error1:余额不足, hitLoading, error4:稍后再试, hitLoading, success, hitLoading]",
                calls.toString());
    }

    @Test
    public void aFailedRequestTellsTheUser() {
        handler().onFailure(new java.io.IOException("refused"), 0, "refused");
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }
}
