/*
 * Robolectric tests for the URLs McgjAbstractParam builds, with the HTTP plugins set up before
 * each test from fixed delegate values. One test checks that a full link gains the common query
 * parameters without overriding a parameter it already carries. The other checks the sign on a
 * relative API path. That sign is the MD5 of the common and form parameters joined in key order.
 */
package com.wellevio.mcgj.android.sdk.net.param;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.EncryptUtils;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class McgjAbstractParamTest {

    @Before
    public void setUp() {
        // The delegate's device id d1, token t1, api version v7.4.0, app version 160 and from type
        // 1 are the values the assertions expect in the URLs. Changing one here means changing the
        // expected strings too.
        McgjHttpPlugins.setupHttpPlugins(false, new McgjHttpPlugins.McgjHttpPluginsDelete() {
            @Override public Context getApplicationContext() { return RuntimeEnvironment.getApplication(); }
            @Override public String getDeviceId() { return "d1"; }
            @Override public String getToken() { return "t1"; }
            @Override public void checkUserPermission(String resources) { }
            @Override public void ch168SignOut() { }
            @Override public void onEventPoint(String pointKey) { }
            @Override public void onEventPoint(String pointKey, Map<String, String> map) { }
            @Override public String getApiVersion() { return "v7.4.0"; }
            @Override public String getAppVersion() { return "160"; }
            @Override public String getFromeType() { return "1"; }
        });
    }

    @Test
    public void linkGetsTheCommonParametersButKeepsItsOwn() {
        Uri uri = Uri.parse(McgjAbstractParam.handleMcgjUrl("https://m.example/order?U=own&id=7", false, null));

        assertEquals("own", uri.getQueryParameter("U"));
        // The link's own U=own wins and no second U is appended, while device, versionNumber and
        // deviceOnlyId are added beside it.
        assertEquals(1, uri.getQueryParameters("U").size());
        assertEquals("7", uri.getQueryParameter("id"));
        assertEquals("2", uri.getQueryParameter("device"));
        assertEquals("160", uri.getQueryParameter("versionNumber"));
        assertEquals("d1", uri.getQueryParameter("deviceOnlyId"));
        // A link built with false and a null form gets no sign parameter.
        assertTrue(uri.getQueryParameter("sign") == null);
    }

    @Test
    public void signedApiPathCoversCommonAndFormParametersInKeyOrder() {
        Map<String, String> form = new HashMap<>();
        form.put("page", "2");
        Uri uri = Uri.parse(McgjAbstractParam.handleMcgjUrl(true, "coupon/list", false, form));

        // The keys in sorted order are U, device, deviceOnlyId, fromType, page, version and
        // versionNumber, so the form's page=2 falls between fromType and version. Each pair is
        // written key=value and joined with &, and the MD5 hex is compared in lower case.
        String expected = EncryptUtils.encryptMD5ToString("U=t1&device=2&deviceOnlyId=d1&fromType=1&page=2&version=v7.4.0&versionNumber=160").toLowerCase();
        assertEquals(expected, uri.getQueryParameter("sign"));
        // The relative path stays as given; the parameters go only into the query.
        assertEquals("coupon/list", uri.getPath());
    }
}
