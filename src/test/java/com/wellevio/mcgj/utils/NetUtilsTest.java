/*
 * Checks NetUtils request signing. getSign concatenates each key and its value in sorted key
 * order, appends the salt, and returns the MD5 of the result. getSignUrl puts the path under the
 * server host, adds device and t to the given parameters, and signs them all. The URL test sets
 * Host.INSTANCE from HostUtils first, because the URL is built from that host.
 */
package com.wellevio.mcgj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.wellevio.mcgj.tower.Host;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.wellevio.mcgj.tower.HostUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetUtilsTest {

    @Test
    public void signIsTheMd5OfThePairsInKeyOrderAndTheSalt() {
        Map<String, String> params = new HashMap<>();
        params.put("t", "100");
        params.put("device", "2");
        params.put("U", "u1");

        // String order puts uppercase before lowercase, so "U" comes before "device" and "t",
        // giving "Uu1device2t100" followed by the salt.
        assertEquals(ContactsUtils.md5("U" + "u1" + "device2" + "t100" + "SIGN_SALT_PLACEHOLDER"), NetUtils.getSign(params));
    }

    @Test
    public void signedPageUrlLiesUnderTheServerHostAndCarriesItsSign() {
        HostUtils.init(RuntimeEnvironment.getApplication(), BuildType.PROD);
        // getSignUrl builds on Host.INSTANCE, so it is set from the freshly loaded PROD host.
        Host.INSTANCE = HostUtils.getInstance().getHost();
        Map<String, String> params = new HashMap<>();
        params.put("id", "7");

        Uri url = Uri.parse(NetUtils.getSignUrl("coupon/preview", params));

        assertTrue(url.toString().startsWith(Host.INSTANCE.getServerHost() + "coupon/preview?"));
        assertEquals("7", url.getQueryParameter("id"));
        // device "2" is added by getSignUrl, since only id was passed in.
        assertEquals("2", url.getQueryParameter("device"));
        // Rebuilding the parameters without sign and signing them again shows that the sign covers
        // every other query parameter, including the added t and device.
        Map<String, String> signed = new HashMap<>();
        for (String key : url.getQueryParameterNames()) {
            if (!key.equals("sign")) {
                signed.put(key, url.getQueryParameter(key));
            }
        }
        assertTrue(signed.containsKey("t"));
        assertEquals(NetUtils.getSign(signed), url.getQueryParameter("sign"));
    }
}
