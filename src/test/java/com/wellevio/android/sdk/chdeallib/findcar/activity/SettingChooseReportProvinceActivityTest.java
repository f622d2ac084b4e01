/*
 * Opens the report-region screen as a subscription card's region setting does (cardId 3, fromType
 * 2) against a set province answer. It waits for the chosen-region chips, then checks that
 * removing the one chosen province empties the chips and sets the count to zero.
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
import com.wellevio.android.sdk.chdeallib.view.tablayout.TagFlowLayout;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The quote's regions (我的订阅's settings, 选择报价地区) show a chosen province as a chip; its mark drops it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class SettingChooseReportProvinceActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void theMarkOfAChosenProvinceDropsIt() throws Exception {
        // There is one area, 华北, with 北京 checked (isChecked 1) and 天津 not, so exactly one chip is
        // expected.
        deal.server.answerBody("/findCarSet/getProvince", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"psids\":[\"5\"],"
                + "\"brandTags\":[\"奥迪(1)\"],\"list\":[{\"areaId\":\"1\",\"name\":\"华北\",\"isChecked\":0,\"list\":["
                + "{\"areaId\":\"1\",\"provinceId\":\"11\",\"name\":\"北京\",\"isChecked\":1,\"list\":[{\"cityId\":\"110\",\"name\":\"北京市\",\"checked\":1}]},"
                + "{\"areaId\":\"1\",\"provinceId\":\"12\",\"name\":\"天津\",\"isChecked\":0,\"list\":[{\"cityId\":\"120\",\"name\":\"天津市\",\"checked\":0}]}]}]}}");
        // as 我的订阅's settings open it for a card's 报价地区
        SettingChooseReportProvinceActivity regions = Robolectric.buildActivity(SettingChooseReportProvinceActivity.class,
                new Intent().putExtra("cardId", "3").putExtra("fromType", 2)).setup().visible().get();
        TagFlowLayout chosen = regions.findViewById(R.id.check_area_tag_flow_layout);
        // A height above zero means the chip row has been laid out, not just added.
        waitFor(() -> chosen.getChildCount() == 1 && chosen.getHeight() > 0);

        assertEquals("北京", ((TextView) chosen.findViewById(R.id.content_tv)).getText().toString());
        View mark = chosen.findViewById(R.id.del_iv);
        Rect shown = new Rect();
        // The global visible rect equals the mark's own size only when no part of it is clipped or
        // off screen.
        assertTrue(mark.getGlobalVisibleRect(shown) && shown.width() == mark.getWidth() && shown.height() == mark.getHeight());
        mark.performClick();

        // Dropping the only chip leaves none, and the count text goes from one region to 已选0个地区.
        assertEquals(0, chosen.getChildCount());
        assertEquals("已选0个地区", ((TextView) regions.findViewById(R.id.check_area_tv)).getText().toString());
    }
}
