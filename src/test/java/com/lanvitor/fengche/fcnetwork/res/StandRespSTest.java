/*
 * Plain JUnit tests that turn a Retrofit response into an error or none. A body with success true
 * gives null. A body with success false gives a server error carrying the numeric code and
 * message. An HTTP error status gives an HTTP error.
 */
package com.lanvitor.fengche.fcnetwork.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class StandRespSTest {

    /**
     * Parses the JSON into a typed StandRespS and wraps it as a successful HTTP response, so only
     * the body decides the outcome. The anonymous TypeToken keeps the String type argument.
     */
    private static Response<StandRespS<String>> body(String json) {
        StandRespS<String> resp = new Gson().fromJson(json, new TypeToken<StandRespS<String>>() {}.getType());
        return Response.success(resp);
    }

    @Test
    public void successfulBodyIsNoError() {
        assertNull(StandRespS.parseResponse(body("{\"success\":true,\"code\":\"0\",\"data\":\"x\"}")));
    }

    @Test
    public void serverFailureCarriesItsCodeAndMessage() {
        ResponseError error = StandRespS.parseResponse(body("{\"success\":false,\"code\":\"10001\",\"message\":\"请重新登录\"}"));
        assertEquals(ResponseError.ERROR_SERVER, error.getErrorCode());
        assertEquals(10001, error.getServeErrorCode());
        assertEquals("请重新登录", error.getServeErrorMsg());
        // A code that is not a number, here E1, yields -1 as the server error code.
        assertEquals(-1, StandRespS.parseResponse(body("{\"success\":false,\"code\":\"E1\"}")).getServeErrorCode());
    }

    @Test
    public void httpFailureCarriesTheHttpCode() {
        // A 502 response with a plain-text body, so no StandRespS body exists.
        Response<StandRespS<String>> response = Response.error(502, ResponseBody.create(MediaType.parse("text/plain"), "bad gateway"));
        ResponseError error = StandRespS.parseResponse(response);
        assertEquals(ResponseError.ERROR_HTTP, error.getErrorCode());
        assertEquals(502, error.getHttpErrorCode());
    }
}
