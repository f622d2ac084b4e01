/*
 * Follows the route history into the price result. The logistics entry is started through
 * DealSdkActivityService from a bare activity, and its index answer lists one past route, 北京-上海.
 * Tapping that route starts the result screen for a result. The result screen's quote request and
 * its views are then checked against the getQuoteList answer.
 */
package com.wellevio.android.sdk.chdeallib.logistics.activity;

import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** 查运价: a route searched before, tapped again, shows its cities, the companies' prices and the service line. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class LogisticsForCheckPriceResultActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void aRouteSearchedAgainShowsThePricesOfItsCompanies() throws Exception {
        // headBean holds the past route, with origin id 110100 and destination id 310100.
        deal.server.answerBody("/logisticsservice/index", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"headBean\":[{\"route\":"
                + "\"北京-上海\",\"originCityName\":\"北京\",\"originCityId\":\"110100\",\"destinationCityName\":\"上海\","
                + "\"destinationCityId\":\"310100\"}]}}");
        // There is one company quote; day 3 feeds the delivery line and tel feeds the service
        // line.
        deal.server.answerBody("/logisticsservice/getQuoteList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"logistics\":{\"t\":"
                + "\"客服电话\",\"tel\":\"4000000000\"},\"route\":{\"day\":\"3\",\"nextPage\":0,\"list\":[{\"id\":\"1\",\"companyId\":"
                + "\"9\",\"companyType\":\"1\",\"title\":\"顺达物流\",\"price\":\"￥1200\",\"buttonStr\":\"立即下单\","
                + "\"note\":[\"上门提车\",\"全程保险\"],\"description\":\"含保险\"}]}}}");
        // A bare activity acts as the caller, so the intent the service starts, with its extras,
        // can be taken and used to build the real screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DealSdkActivityService.getInstance().startLogisticsServices(from, 2);
        LogisticsForCheckPriceActivity check = Robolectric.buildActivity(LogisticsForCheckPriceActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        RecyclerView head = check.findViewById(R.id.m_recycler_view);
        // A one-slot array lets the lambda hand the found view out, since a lambda cannot assign a
        // local.
        TextView[] route = new TextView[1];
        waitFor(() -> {
            // The route text sits in an inner list, rv_ls, inside the first row of the outer list.
            // Either list may still be empty, hence the null steps.
            RecyclerView past = head.getChildCount() == 0 ? null : head.getChildAt(0).findViewById(R.id.rv_ls);
            route[0] = past == null || past.getChildCount() == 0 ? null : past.getChildAt(0).findViewById(R.id.tv_content);
            return route[0] != null && route[0].getWidth() > 0;
        });
        route[0].performClick();
        // Tapping the route starts the result screen for a result, and that intent carries what
        // the result screen reads.
        Intent opened = shadowOf(check).getNextStartedActivityForResult().intent;
        LogisticsForCheckPriceResultActivity result = Robolectric.buildActivity(LogisticsForCheckPriceResultActivity.class,
                opened).setup().visible().get();
        RecyclerView prices = result.findViewById(R.id.rv_logic_price);

        waitFor(() -> prices.getChildCount() == 1 && prices.getChildAt(0).getHeight() > 0);

        // The sent quote request carries the tapped route's origin id, which shows the id went
        // from the history row into the request.
        assertTrue(deal.server.sent.get("/logisticsservice/getQuoteList").contains("\"originCityId\":\"110100\""));
        TextView origin = result.findViewById(R.id.origin_content_tv);
        assertEquals("北京", origin.getText().toString());
        assertTrue(hasRoom(result.findViewById(R.id.ll_start)) && hasRoom(result.findViewById(R.id.ll_end)));
        // day 3 from the quote answer appears as 预计3天送达.
        assertEquals("预计3天送达", ((TextView) result.findViewById(R.id.juli_tv)).getText().toString());
        View company = prices.getChildAt(0);
        assertEquals("顺达物流", ((TextView) company.findViewById(R.id.tv_wl)).getText().toString());
        assertTrue(hasRoom(company.findViewById(R.id.ll_warp)) && hasRoom(company.findViewById(R.id.btn_sumbit)));
        TextView phone = result.findViewById(R.id.tv_phone);
        assertEquals("4000000000", phone.getText().toString());
        assertTrue(hasRoom(phone));
    }
}
