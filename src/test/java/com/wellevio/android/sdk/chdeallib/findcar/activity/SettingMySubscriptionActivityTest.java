/*
 * Opens the subscription settings with type 1 against a set index answer that holds one
 * push-switch item and one two-option item. It waits until the second option row is laid out, then
 * checks two texts and that each of three views is on screen in full.
 */
package com.wellevio.android.sdk.chdeallib.findcar.activity;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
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

/** The subscription's settings (as 我的订阅's 设置 opens them) show the push switch and the two choices with room. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class SettingMySubscriptionActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void thePushSwitchAndTheTwoChoicesHaveRoom() throws Exception {
        // In radioList, itemType 1006 is the switch titled 智能推送 with status 1, and itemType 1007
        // lists 寻车 (status 1) and 卖车 (status 0).
        deal.server.answerBody("/findCarSet/index", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"list\":[],\"radioList\":["
                + "{\"itemType\":1006,\"key\":\"isBuySmartPush\",\"title\":\"智能推送\",\"msg\":\"有新寻车时推送\",\"status\":1},"
                + "{\"itemType\":1007,\"title\":\"需求类型\",\"option\":[{\"k1\":\"buy\",\"t1\":\"寻车\",\"status\":1},"
                + "{\"k1\":\"sell\",\"t1\":\"卖车\",\"status\":0}]}]}}");
        SettingMySubscriptionActivity settings = Robolectric.buildActivity(SettingMySubscriptionActivity.class,
                new Intent().putExtra("type", 1)).setup().visible().get();

        // rl_layout2 is null until the list is bound, so the null check must come before
        // getHeight.
        waitFor(() -> settings.findViewById(R.id.rl_layout2) != null && settings.findViewById(R.id.rl_layout2).getHeight() > 0);

        assertEquals("智能推送", ((TextView) settings.findViewById(R.id.content_1_text_0)).getText().toString());
        // itemText1 shows the second option, 卖车.
        assertEquals("卖车", ((TextView) settings.findViewById(R.id.itemText1)).getText().toString());
        // For each view, its visible rect must match its full width and height, so a clipped or
        // hidden view fails.
        for (int id : new int[]{R.id.switch_btn_0, R.id.rl_layout1, R.id.rl_layout2}) {
            View view = settings.findViewById(id);
            Rect shown = new Rect();
            assertTrue(view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight());
        }
    }
}
