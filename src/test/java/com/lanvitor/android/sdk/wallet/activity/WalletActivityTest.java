package com.lanvitor.android.sdk.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.blankj.utilcode.util.SPStaticUtils;
import com.lanvitor.android.sdk.wallet.R;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The "my" page's company wallet entry opens the wallet through the route "myWallet". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class WalletActivityTest {

    @Test
    public void theWalletRouteOpensTheWallet() {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        Router.start(from, RouteIntent.createWithParams("myWallet", "open", Collections.<String, Object>emptyMap()));

        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), intent.getComponent().getClassName());
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        assertNotNull(wallet.findViewById(R.id.tv_total_balance));
        assertTrue(wallet.findViewById(R.id.rv_items).getGlobalVisibleRect(new Rect()));
    }
}
