/*
 * Unit tests of Response.fromJson. 200 under "status" counts as success, while a resultId of 3
 * does not. Of the message fields, the last one present and not null is used. A null object gives
 * a failed response.
 */
package com.lanvitor.android.sdk.wallet.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The wallet's answer envelope: which shape tells success, and which message field wins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseTest {

    @Test
    public void readsSuccessAndTheLastPresentMessage() throws Exception {
        Response ok = Response.fromJson(new JSONObject("{\"status\":200,\"message\":\"a\",\"msg\":\"b\"}"));
        assertTrue(ok.isSuccess());
        // Both "message" and "msg" are present, and "msg" wins.
        assertEquals("b", ok.getMessage());

        Response failed = Response.fromJson(new JSONObject("{\"resultId\":3,\"error\":\"c\",\"msg\":null}"));
        assertFalse(failed.isSuccess());
        // "msg" is JSON null, so "error" is used instead.
        assertEquals("c", failed.getMessage());

        // Null input still yields a Response object rather than throwing.
        assertFalse(Response.fromJson(null).isSuccess());
    }
}
