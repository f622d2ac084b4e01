/*
 * Sends one request through DefaultCookiesInterceptor, followed by a stub interceptor that
 * captures the outgoing request and returns an empty 200 response without any network. The test
 * checks that the original page parameter survives and that version, device, U and t are added. U
 * comes from the cookie set through NetworkSdk. Finally it recomputes the sign parameter from the
 * other parameters and compares.
 */
package com.wellevio.android.sdk.network.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.wellevio.android.sdk.network.NetworkSdk;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DefaultCookiesInterceptorTest {

    @Test
    public void addsTheCommonParametersAndSignsThemSorted() throws IOException {
        // Set before the call, because the interceptor reads the cookie when the request passes
        // through it.
        NetworkSdk.setCookie_u("user-cookie");
        final Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DefaultCookiesInterceptor("", "5.7.0"))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) {
                        seen[0] = chain.request();
                        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                                .code(200).message("OK").body(ResponseBody.create(null, "{}")).build();
                    }
                })
                .build();

        client.newCall(new Request.Builder().url("http://localhost/api/list?page=2").build()).execute().close();

        HttpUrl url = seen[0].url();
        assertEquals("2", url.queryParameter("page"));
        assertEquals("5.7.0", url.queryParameter("version"));
        assertEquals("2", url.queryParameter("device"));
        assertEquals("user-cookie", url.queryParameter("U"));
        assertNotNull(url.queryParameter("t"));

        // Each parameter except sign becomes its name followed by its value with no separator, for
        // example page2 or device2. queryParameter returns only the first value for a name.
        List<String> pairs = new ArrayList<>();
        for (String name : url.queryParameterNames()) {
            if (!name.equals("sign")) {
                pairs.add(name + url.queryParameter(name));
            }
        }
        // The joined pairs are sorted as whole strings, then a fixed suffix is appended before
        // hashing with the interceptor's own md5.
        Collections.sort(pairs);
        assertEquals(DefaultCookiesInterceptor.md5(String.join("", pairs) + "SIGN_SECRET_PLACEHOLDER"), url.queryParameter("sign"));
    }
}
