/*
 * Checks the all-orders list opened the way the my page opens it. openedFromTheMyPage takes the
 * intent DealSdkActivityService starts from a bare activity and builds AllOrderListActivity from
 * it. Each test sets the orderCenterList answer, waits for the rows to be laid out, and checks one
 * case: the header counts with a buy order and a logistics order, an insurance order whose button
 * opens a page from its src link, or an order with isAuth 0 that asks to verify first.
 */
package com.wellevio.android.sdk.chdeallib.market.activity;

import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.authsdk.AuthForCHActivity;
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
import org.robolectric.shadows.ShadowDialog;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;

/**
 * 我的订单, opened as the my page opens it, shows the counts and the orders that the deal server sends, each order in
 * its kind's row; an order of a user not verified asks to verify first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class AllOrderListActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void theCountsAndABuyAndALogisticsOrderShowWithTheirButtons() throws Exception {
        // The same car list is spliced into both orders.
        String car = "\"carList\":[{\"modelName\":\"奥迪A4L 2024款\",\"guidePrice\":\"指导价32.18万\",\"color\":\"白色\"}]";
        // headShow gives two count entries. The list holds a buy order (orderTag 1) with two
        // buttons and a logistics order (orderTag 3) with one.
        deal.server.answerBody("/my/orderCenterList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"page\":{\"page\":1,"
                + "\"nextPage\":0,\"total\":2},\"headShow\":{\"tagList\":[],\"list\":[{\"type\":1,\"num_month\":3,\"num\":12,"
                + "\"good_commont\":\"98%\"},{\"type\":2,\"num_month\":1,\"num\":5,\"good_commont\":\"100%\"}]},\"list\":[{\"orderTag\":1,\"orderTagName\":\"买车订单\",\"statusText\":\"待付款\","
                + "\"moneyStr\":\"成交价\",\"price\":\"￥30.00万\",\"createTime\":\"2026-12-01 10:00\",\"shopName\":\"明星车行\","
                + car + ",\"buttonList\":[{\"name\":\"联系卖家\"},{\"name\":\"去付款\"}]},{\"orderTag\":3,\"orderTagName\":\"物流订单\","
                + "\"statusText\":\"运输中\",\"moneyStr\":\"运费\",\"price\":\"￥1200\",\"startCity\":\"北京\",\"destinationCity\":\"上海\","
                + car + ",\"buttonList\":[{\"name\":\"查看物流\"}]}]}}");
        AllOrderListActivity orders = openedFromTheMyPage();
        RecyclerView list = orders.findViewById(R.id.recycler_view);

        // Three children are expected: the header row, then the two orders. The last one having a
        // height means all rows are laid out.
        waitFor(() -> list.getChildCount() == 3 && list.getChildAt(2).getHeight() > 0);

        TextView sales = list.getChildAt(0).findViewById(R.id.tag4);
        // The expected 1 is the num_month of the type 2 entry, not the type 1 entry's 3.
        assertEquals("月销售量：1", sales.getText().toString());
        assertTrue(hasRoom(sales));
        View buy = list.getChildAt(1);
        View logistics = list.getChildAt(2);
        assertEquals("奥迪A4L 2024款", ((TextView) buy.findViewById(R.id.car_name_tv)).getText().toString());
        assertEquals("明星车行", ((TextView) buy.findViewById(R.id.user_name_text)).getText().toString());
        assertEquals("上海", ((TextView) logistics.findViewById(R.id.end_addr_tv)).getText().toString());
        // button2 holds the second button name, 去付款, and button1 holds the first.
        assertEquals("去付款", ((TextView) buy.findViewById(R.id.button2)).getText().toString());
        assertTrue(hasRoom(buy.findViewById(R.id.button1)) && hasRoom(buy.findViewById(R.id.button2)));
        assertEquals("查看物流", ((TextView) logistics.findViewById(R.id.button1)).getText().toString());
        // Scrolling by the logistics row's height brings its button fully into view before its
        // room is checked.
        list.scrollBy(0, logistics.getHeight());
        assertTrue(hasRoom(logistics.findViewById(R.id.button1)));
    }

    @Test
    public void anInsuranceOrderShowsItsOwnerAndPriceAndItsButtonOpensItsPage() throws Exception {
        // This answer has one order, an insurance order (orderTag 8), and no headShow, so the list
        // is expected to have a single child.
        deal.server.answerBody("/my/orderCenterList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"page\":{\"page\":1,"
                + "\"nextPage\":0,\"total\":1},\"list\":[{\"orderTag\":8,\"orderTagName\":\"保险订单\",\"statusText\":\"已出单\","
                + "\"owner_name\":\"李明\",\"insurance_type\":\"交强险+商业险\",\"price\":\"￥5680\",\"createTime\":\"2026-12-01 10:00\","
                + "\"buttonList\":[{\"name\":\"查看详情\",\"src\":\"mcgj://open/htmlcontainer?url=insurance/detail\"}]}]}}");
        AllOrderListActivity orders = openedFromTheMyPage();
        RecyclerView list = orders.findViewById(R.id.recycler_view);

        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).getHeight() > 0);

        View insurance = list.getChildAt(0);
        // The insurance row shows owner_name in car_name_tv and insurance_type in tv_des.
        assertEquals("李明", ((TextView) insurance.findViewById(R.id.car_name_tv)).getText().toString());
        assertEquals("交强险+商业险", ((TextView) insurance.findViewById(R.id.tv_des)).getText().toString());
        assertTrue(hasRoom(insurance.findViewById(R.id.tv_price)));
        View details = insurance.findViewById(R.id.button1);
        assertTrue(hasRoom(details));
        details.performClick();
        Intent page = shadowOf(orders).getNextStartedActivity();
        // The button's src link carries url=insurance/detail in its query, and that value arrives
        // as the url extra of the started page.
        assertEquals("insurance/detail", page.getStringExtra("url"));
    }

    @Test
    public void anOrderOfAUserNotVerifiedAsksToVerifyAndOpensTheVerification() throws Exception {
        // isAuth 0 with authMsg marks an order of an unverified user; its buttonList is empty.
        deal.server.answerBody("/my/orderCenterList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"page\":{\"page\":1,"
                + "\"nextPage\":0,\"total\":1},\"list\":[{\"orderTag\":1,\"orderTagName\":\"买车订单\",\"statusText\":\"待付款\","
                + "\"moneyStr\":\"成交价\",\"price\":\"￥30.00万\",\"shopName\":\"明星车行\",\"isAuth\":\"0\",\"authMsg\":"
                + "\"认证后才能查看订单\",\"carList\":[{\"modelName\":\"奥迪A4L 2024款\"}],\"buttonList\":[]}]}}");
        AllOrderListActivity orders = openedFromTheMyPage();
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        View[] order = new View[1];
        // The order is taken as the last child, so the check holds whether or not a header row
        // comes first. The assignment inside the condition keeps the row for the click.
        waitFor(() -> (order[0] = list.getChildAt(list.getChildCount() - 1)) != null
                && order[0].findViewById(R.id.car_name_tv) != null && order[0].getHeight() > 0);

        order[0].performClick();
        // Idling lets the dialog shown on the click become the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        TextView verify = ask.findViewById(R.id.submit);
        assertEquals("认证后才能查看订单", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        assertEquals("去认证", verify.getText().toString());
        assertTrue(hasRoom(verify) && hasRoom(ask.findViewById(R.id.cancel)));
        // Tapping 去认证 both closes the dialog and starts the verification screen, as the two checks
        // below show.
        verify.performClick();

        assertFalse(ask.isShowing());
        assertEquals(AuthForCHActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    // Builds the list from the intent the service starts, so its extras are as the real caller
    // sets them. The bare host activity exists only to capture that intent.
    private static AllOrderListActivity openedFromTheMyPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DealSdkActivityService.getInstance().startMyOrderList(from);
        Intent opened = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(AllOrderListActivity.class, opened).setup().visible().get();
    }
}
