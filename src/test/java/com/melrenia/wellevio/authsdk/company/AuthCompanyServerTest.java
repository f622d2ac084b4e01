package com.melrenia.wellevio.authsdk.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import com.melrenia.wellevio.authsdk.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.router.McgjSDKRouterManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The company auth, opened through its route in the app's production setting, asks the auth server that the setting
 * "authsdk.server" names (here a test server on this machine) for its form and shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class AuthCompanyServerTest {

    @Rule
    public final ServerSetting auth = new ServerSetting("authsdk.server");

    @Test
    public void theRoutesCompanyAuthShowsTheFormThatTheServerSends() throws Exception {
        McgjTestServer server = auth.server.answerBody("/a_auth_sdk_v4.php", "{\"s\":2,\"l\":{\"header\":\"\","
                + "\"enable\":\"1\",\"status\":\"0\",\"footer\":\"提交认证\",\"footer1\":\"\",\"reject\":\"\",\"detail\":"
                + "[[{\"k\":\"name\",\"t\":\"公司名称\",\"v\":\"明星车行有限公司\",\"v_fill\":\"请输入公司名称\"}]]}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        McgjSDKRouterManager.ChAuthRouterIndex.openCompanyAuth(from, 1, "0");
        Intent opened = shadowOf(from).getNextStartedActivity();
        AuthCompanyCertificationActivity company = Robolectric.buildActivity(AuthCompanyCertificationActivity.class,
                opened).setup().get();

        McgjTestServer.waitFor(() -> company.getAdapter().nameEditText != null);

        assertTrue(server.paths.toString(), server.paths.contains("/a_auth_sdk_v4.php"));
        assertTrue(server.field("/a_auth_sdk_v4.php", "data").contains("MyCompanyCheck"));
        assertEquals("明星车行有限公司", company.getAdapter().nameEditText.getText().toString());
        assertTrue(company.getAdapter().nameEditText.getGlobalVisibleRect(new Rect())
                && company.findViewById(R.id.btn_summit).getGlobalVisibleRect(new Rect()));
    }
}
