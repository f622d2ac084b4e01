/*
 * Rewires the static network setup of NetCommonUtils and AuthUtils so their requests reach a
 * PayBagTestServer as plain JSON. use runs after the server exists and before any screen makes a
 * request. stop passes null to setGlobal.
 */
package com.wellevio.mcgj.ch168module.net;

import android.app.Application;

import com.melrenia.wellevio.authsdk.utils.AuthUtils;
import com.wellevio.paybag.PayBagTestServer;
import com.wellevio.paybag.utils.NetWorkUtils;

import net.tsz.afinal.FinalHttp;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Points the app's own requests (NetCommonUtils, answered through the pay bag's or the auth SDK's
 * callbacks) at a test server on this machine, through a real HTTP client; bodies are plain JSON
 * both ways.
 */
public final class NetCommonTestServer {

    private NetCommonTestServer() {
    }

    public static void use(Application app, PayBagTestServer server) throws Exception {
        server.initPayBag(app);
        // The listener encodes the parameter map as a JSON object and passes reply bodies through
        // unchanged, so the test server both sees and returns plain JSON.
        NetCommonUtils.OnParmListener plain = new NetCommonUtils.OnParmListener() {
            @Override
            public String encryptionToServer(Map<String, Object> params) {
                return new JSONObject(params).toString();
            }

            @Override
            public String decryptStringFromServer(String body) {
                return body;
            }
        };
        NetCommonUtils.client = new FinalHttp();
        NetCommonUtils.init(app, "U1", new HashMap<>(), "DEV", (context, msg) -> { }, plain);
        // BASE_URL is private, so reflection sets it to the pay bag's base URL, and both utilities
        // then send to the same base URL.
        Field baseUrl = NetCommonUtils.class.getDeclaredField("BASE_URL");
        baseUrl.setAccessible(true);
        baseUrl.set(null, NetWorkUtils.BASE_URL);
        // AuthUtils gets its own listener because its interface type differs. It reuses the same
        // JSON encoding.
        AuthUtils.setParmListener(new AuthUtils.OnParmListener() {
            @Override
            public String encryptionToServer(Map<String, Object> params) {
                return plain.encryptionToServer(params);
            }

            @Override
            public String decryptStringFromServer(String body) {
                return body;
            }
        });
    }

    public static void stop() {
        NetCommonUtils.setGlobal(null);
    }
}
