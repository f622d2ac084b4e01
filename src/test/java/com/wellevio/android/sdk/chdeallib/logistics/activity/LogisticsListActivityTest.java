package com.wellevio.android.sdk.chdeallib.logistics.activity;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.PathPalnActivity;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 物流订单 (no screen in the tree opens it; it reads no extras) shows the orders the server sends; 确定 opens an order's path plan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class LogisticsListActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void anOrderShowsItsRouteAndFreightAndOpensItsPathPlan() throws Exception {
        deal.server.answerBody("/logisticsservice/orderList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"nextPage\":0,\"list\":"
                + "{\"list\":[{\"orderId\":\"66\",\"orderType\":1,\"createTime\":\"2026-12-01 10:00\",\"statusStr\":\"运输中\","
                + "\"origin\":\"北京\",\"destination\":\"上海\",\"modelName\":\"奥迪A4L 2024款\",\"carNum\":\"2\","
                + "\"earnestMoney\":\"500.00\",\"logisticMoney\":\"2400.00\",\"isPosition\":1}]}}}");
        LogisticsListActivity orders = Robolectric.buildActivity(LogisticsListActivity.class).setup().visible().get();
        RecyclerView list = orders.findViewById(R.id.recycler_view);

        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).getHeight() > 0);

        View order = list.getChildAt(0);
        assertEquals("上海", ((TextView) order.findViewById(R.id.to_city_tv)).getText().toString());
        assertEquals("物流费合计：2400.00元", ((TextView) order.findViewById(R.id.total_price_tv)).getText().toString());
        TextView plan = order.findViewById(R.id.determine_submit_btn);
        assertEquals("确定", plan.getText().toString());
        Rect shown = new Rect();
        assertTrue(plan.isShown() && plan.getGlobalVisibleRect(shown) && shown.width() == plan.getWidth()
                && shown.height() == plan.getHeight());
        plan.performClick();
        android.content.Intent opened = shadowOf(orders).getNextStartedActivity();
        assertEquals(PathPalnActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("66", opened.getStringExtra("orderId"));
    }
}
