/*
 * Checks VipTools.showOpenVipDialog against its vipResultBean field, which the test sets directly
 * on the shared instance before each call.
 */
package com.wellevio.mcgj.sdk.librarys.vip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The VIP gate of a module: without the power the user is told to open VIP; with none known yet nothing opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class VipToolsTest {

    @Test
    public void aModuleWithoutPowerShowsTheOpenVipDialog() {
        // Utils is given the application, and an activity is started before any dialog is asked
        // for.
        Utils.init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(android.app.Activity.class).setup();
        // With no bean the call returns false.
        VipTools.getInstance().vipResultBean = null;
        assertFalse(VipTools.getInstance().showOpenVipDialog());

        // An action_power of 0 with a noticeConf that holds the notice and both button texts is
        // the case where the call returns true and a dialog appears.
        VipTools.getInstance().vipResultBean = JSON.parseObject("{\"action_power\":0,\"noticeConf\":{\"noticeTxt\":\"开通会员后可用\","
                + "\"leftButtonTxt\":\"取消\",\"rightButtonTxt\":\"去开通\"}}", VipResultBean.class);
        assertTrue(VipTools.getInstance().showOpenVipDialog());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
