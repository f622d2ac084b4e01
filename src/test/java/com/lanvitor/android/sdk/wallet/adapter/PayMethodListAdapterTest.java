package com.lanvitor.android.sdk.wallet.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The pay methods' list, as the pay and recharge screens show it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class PayMethodListAdapterTest {

    /** The audit info answered with an error leaves the auth tip hidden and the screen up. */
    @Test
    public void anAuditInfoErrorLeavesTheAuthTipHidden() throws Exception {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        try (McgjTestServer server = new McgjTestServer()) {
            server.answerBody("/spay/user/audit_info", "{\"code\":500,\"msg\":\"fail\"}");
            server.answerBody("/spay/pay_methods", "{\"code\":500,\"msg\":\"fail\"}");
            WalletSdk.init().setWalletServerBaseUrl(server.url);
            ServiceAccessor.deleteServices();
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            TextView tip = new TextView(screen);

            new PayMethodListAdapter("code-1", "recharge", null).prepareGotoAuthTips(tip);
            McgjTestServer.waitFor(() -> server.paths.contains("/spay/user/audit_info"));
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }

            assertEquals(View.GONE, tip.getVisibility());
        } finally {
            ServiceAccessor.deleteServices();
        }
    }
}
