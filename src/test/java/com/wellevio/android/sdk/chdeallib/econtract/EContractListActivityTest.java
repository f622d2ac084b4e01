/*
 * Drives the e-contract list under Robolectric from start to finish. A local test server answers
 * the contract-list request, and the deal library's activity service starts the list from a plain
 * activity. The intent it fires is replayed to build the real list screen. The test waits for the
 * recycler to lay out one row, checks the first-party label, then taps the sign button to see
 * which screen opens and with what address.
 */
package com.wellevio.android.sdk.chdeallib.econtract;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 电子合同, opened as the my page opens it, shows the contracts the server sends; 去签署 opens the one to sign. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class EContractListActivityTest {

    // deal.server is the local test server; each test registers its answers there by request path
    // before the screen asks for them.
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void aContractToSignShowsItsPartiesAndOpensForSigning() throws Exception {
        // The answer holds exactly one row with a signUrl, and the last assertion expects that
        // same value, so the two must be changed together.
        deal.server.answerBody("/contract/esignList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"count\":{\"finishCount\":0,"
                + "\"signingCount\":1,\"needSignCount\":0},\"page\":{\"nextPage\":0},\"list\":[{\"title\":\"车辆买卖合同\","
                + "\"desc\":\"奥迪A4L 2024款\",\"firstParty\":\"明星车行\",\"shopName\":\"李明\",\"contNum\":\"HT001\","
                + "\"ctime\":\"2026-12-01 10:00\",\"statusDes\":\"待签署\",\"cus_status\":0,\"needComAuth\":false,"
                + "\"signUrl\":\"https://sign.example/HT001\"}]}}");
        // startEContractList only fires an intent from the host; Robolectric does not launch it,
        // so the recorded intent is built into the real screen with whatever extras the service
        // set.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DealSdkActivityService.getInstance().startEContractList(from);
        Intent opened = shadowOf(from).getNextStartedActivity();
        EContractListActivity contracts = Robolectric.buildActivity(EContractListActivity.class, opened).setup().visible().get();
        // A one-slot array lets the polling lambda hand the found list out, since a lambda can
        // only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];

        waitFor(() -> {
            list[0] = contracts.findViewById(R.id.recyclerView);
            // Ready only when exactly one child exists, it is a contract row (it has the title
            // view) and it has been measured; a zero height would make the visibility check below
            // pass nothing real.
            return list[0] != null && list[0].getChildCount() == 1
                    && list[0].getChildAt(0).findViewById(R.id.tv_econtract_item_title) != null
                    && list[0].getChildAt(0).getHeight() > 0;
        });

        View contract = list[0].getChildAt(0);
        assertEquals("甲方：明星车行", ((TextView) contract.findViewById(R.id.tv_econtract_item_name_jia)).getText().toString());
        View sign = contract.findViewById(R.id.tv_econtract_item_name_next);
        Rect shown = new Rect();
        // The visible rectangle is clipped to the window, so its height equals the view's height
        // only when no part of the sign button is cut off.
        assertTrue(sign.isShown() && sign.getGlobalVisibleRect(shown) && shown.height() == sign.getHeight());
        sign.performClick();
        // The started intent is read from the list screen's shadow, not the host's, because the
        // list screen is the one that starts it.
        Intent signing = shadowOf(contracts).getNextStartedActivity();
        assertEquals(EContractWebActivity.class.getName(), signing.getComponent().getClassName());
        assertEquals("https://sign.example/HT001", signing.getStringExtra("url"));
    }
}
