/*
 * Robolectric tests for the parsers of enveloped JSON answers, fed OkHttp responses built in
 * memory instead of coming from a server. McgjYiLuResponseParser reads an envelope of error, msg,
 * resources and data. With error 0 it converts data to the requested type and passes resources to
 * the plugins' checkUserPermission. With another code it throws McgjParseException, and a 500
 * status gives HttpStatusCodeException. McgjYiLuResponseJsonParser returns JSON bodies whole.
 */
package com.wellevio.mcgj.android.sdk.net.response.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class McgjYiLuResponseParserTest {

    /**
     * Target type for data: its fields match the JSON keys name and cars, and cars stays 0 when
     * there is no data.
     */
    public static class Shop {
        String name;
        int cars;
    }

    /**
     * Filled by the delegate's checkUserPermission, so a test can see which resources strings the
     * parser passed on and in what order.
     */
    private final List<String> checkedResources = new ArrayList<>();

    @Before
    public void setUp() {
        McgjHttpPlugins.setupHttpPlugins(false, new McgjHttpPlugins.McgjHttpPluginsDelete() {
            @Override public Context getApplicationContext() { return RuntimeEnvironment.getApplication(); }
            @Override public String getDeviceId() { return "device-1"; }
            @Override public String getToken() { return "token-1"; }
            @Override public void checkUserPermission(String resources) { checkedResources.add(resources); }
            @Override public void ch168SignOut() { }
            @Override public void onEventPoint(String pointKey) { }
            @Override public void onEventPoint(String pointKey, Map<String, String> map) { }
            @Override public String getApiVersion() { return "v7.4.0"; }
            @Override public String getAppVersion() { return "160"; }
            @Override public String getFromeType() { return "1"; }
        });
    }

    /**
     * Every response claims to come from /shop/info with a DATA_DECRYPT header of -1; only the
     * status code and the body vary between tests.
     */
    private static Response response(int code, String body) {
        Request request = new Request.Builder().url("http://127.0.0.1/shop/info")
                .header(RxHttp.DATA_DECRYPT, "-1").build();
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    @Test
    public void successfulEnvelopeGivesItsDataAndPassesTheResourcesOn() throws Exception {
        Shop shop = new McgjYiLuResponseParser<>(Shop.class)
                .onParse(response(200, "{\"error\":0,\"msg\":\"\",\"resources\":\"r1\",\"data\":{\"name\":\"城东店\",\"cars\":12}}"));

        assertEquals("城东店", shop.name);
        assertEquals(12, shop.cars);
        // The resources value of a successful envelope reaches checkUserPermission as the first
        // recorded entry.
        assertEquals("r1", checkedResources.get(0));
    }

    @Test
    public void stringTypeGivesAnObjectDataAsItsJsonText() throws Exception {
        String data = new McgjYiLuResponseParser<>(String.class)
                .onParse(response(200, "{\"error\":0,\"data\":{\"is_open\":1,\"list\":[]}}"));

        // Asked for String, an object data comes back as its compact JSON text, with its keys in
        // their original order.
        assertEquals("{\"is_open\":1,\"list\":[]}", data);
    }

    @Test
    public void errorCodeBecomesParseExceptionWithCodeMessageAndRawResult() throws Exception {
        String body = "{\"error\":500,\"msg\":\"手机号已注册\",\"data\":null}";
        try {
            new McgjYiLuResponseParser<>(Shop.class).onParse(response(200, body));
            fail();
        } catch (McgjParseException e) {
            assertEquals("500", e.getErrorCode());
            assertEquals("手机号已注册", e.getMessage());
            // The exception keeps the error code as a string, msg as its message and the whole
            // response body as the raw result.
            assertEquals(body, e.getRequestResult());
        }
    }

    @Test
    public void missingDataOnSuccessGivesADefaultInstance() throws Exception {
        Shop shop = new McgjYiLuResponseParser<>(Shop.class).onParse(response(200, "{\"error\":0}"));
        // With no data key, a Shop with default field values is returned instead of null.
        assertEquals(0, shop.cars);
    }

    @Test
    public void httpErrorStatusIsReportedWithItsCode() throws Exception {
        try {
            new McgjYiLuResponseParser<>(Shop.class).onParse(response(500, "oops"));
            fail();
        } catch (HttpStatusCodeException e) {
            // The body oops is not JSON, yet the status exception comes out, so the status is
            // checked before the body is read as an envelope.
            assertEquals("500", e.getStatusCode());
        }
    }

    @Test
    public void jsonParserHandsOverTheWholeTextAndRejectsNonJson() throws Exception {
        String ok = "{\"error\":200,\"data\":{\"tel_call\":\"400\"}}";
        // With error 200, the whole body, envelope included, comes back unchanged.
        assertEquals(ok, new McgjYiLuResponseJsonParser().onParse(response(200, ok)));
        try {
            new McgjYiLuResponseJsonParser().onParse(response(200, "[oops"));
            fail();
        } catch (McgjParseException e) {
            // Text that is not valid JSON is reported as McgjParseException with error code -1.
            assertTrue("-1".equals(e.getErrorCode()));
        }
    }
}
