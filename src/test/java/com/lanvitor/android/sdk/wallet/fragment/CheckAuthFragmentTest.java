/*
 * A Robolectric test that adds CheckAuthFragment to a bare FragmentActivity while the audit info
 * question fails with an error and no data. It waits until the server has received the request. It
 * then idles the main looper so the failed answer can be handled, and checks that the host
 * activity is not finishing.
 */
package com.lanvitor.android.sdk.wallet.fragment;

import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;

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

/** The auth check the recharge and wallet screens add to themselves. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class CheckAuthFragmentTest {

    /** The audit info answered with an error and no data leaves the screen up. */
    @Test
    public void anAuditInfoWithoutDataLeavesTheScreenUp() throws Exception {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        try (McgjTestServer server = new McgjTestServer()) {
            server.answerBody("/spay/user/audit_info", "{\"code\":500,\"msg\":\"fail\"}");
            WalletSdk.init().setWalletServerBaseUrl(server.url);
            ServiceAccessor.deleteServices();
            FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();

            // commitNow adds the fragment at once, so its request has started before the wait
            // below begins.
            screen.getSupportFragmentManager().beginTransaction()
                    .add(CheckAuthFragment.newFragment(false), CheckAuthFragment.class.getName()).commitNow();
            // The wait covers only the arrival of the request. The loop below then idles the main
            // looper for about one second so the failed answer is processed.
            McgjTestServer.waitFor(() -> server.paths.contains("/spay/user/audit_info"));
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }

            // A handler that closed the host on missing data would leave it finishing.
            assertFalse(screen.isFinishing());
        } finally {
            ServiceAccessor.deleteServices();
        }
    }
}
