package com.melrenia.wellevio.authsdk.admin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.melrenia.wellevio.authsdk.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The manager application screens (applying, and the company's admin) show the detail that the auth server sends. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class AuthApplyManagerActivityTest {

    @Rule
    public final ServerSetting auth = new ServerSetting("authsdk.server");

    /** A company with its admin (status 4) who has no avatar yet; a row of a kind these screens don't show is left out. */
    @Test
    public void theCompanyAndItsAdminShow() throws Exception {
        auth.server.answerBody("/a_auth_sdk_v4.php", "{\"s\":2,\"l\":{\"status\":4,\"header\":\"\",\"detail\":["
                + "{\"k\":\"name\",\"t\":\"公司名称\",\"v\":\"明星车行有限公司\"},{\"k\":\"remark\",\"t\":\"备注\",\"v\":\"无\"}],"
                + "\"admin\":{\"name\":\"王经理\",\"avatar\":\"\"}}}");
        for (Class<? extends Activity> screen : Arrays.asList(AuthApplyManagerActivity.class, AuthApplyManagerNoAdminActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            McgjTestServer.waitFor(() -> activity.findViewById(R.id.manager_name_tv) != null);
            assertEquals("明星车行有限公司", ((TextView) activity.findViewById(R.id.company_name_value_tv)).getText().toString());
            assertEquals("王经理", ((TextView) activity.findViewById(R.id.manager_name_tv)).getText().toString());
        }
    }
}
