/*
 * One test checks that the customer-service numbers the home page fetches from /site/phone reach
 * three other modules. A McgjTestServer answers /site/phone. One PayBagTestServer serves the home
 * tab and a second serves the wallet. The ServerSetting rule stands in for "authsdk.server" and is
 * re-answered step by step. Native graphics mode gives real text widths and layout sizes, so the
 * test can check that the order screen's button fits the whole number. The checks follow a fixed
 * order: home page, then cancel order, then wallet withdrawal, then the auth card. Each later
 * screen depends on the number the home page has already stored.
 */
package com.wellevio.mcgj.fragment;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.authsdk.adapter.recyclerview.AuthRefreshRecyclerView;
import com.melrenia.wellevio.authsdk.personal.AuthPersonalRengZhengCardActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.MyOrderInfoCancelActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.OrderPage;
import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.ch168module.net.NetCommonTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.paybag.PayBagTestServer;
import com.wellevio.paybag.activity.pay.money.V40MyMoneyActivityNew;
import com.wellevio.paybag.activity.pay.money.V40MyMoneyOutActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** 客服电话: the home page asks site/phone, and the deal library, the pay bag and the auth SDK show what it answered. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class ServicePhoneTest {

    /**
     * Points "authsdk.server" at a test server for this test. The auth SDK's replies are set later
     * through auth.server, and each new answer replaces the previous one for that path.
     */
    @Rule
    public final ServerSetting auth = new ServerSetting("authsdk.server");

    /** With the home page's answer (tel_call 4008001688, tel_show 400-800-1688) come: 取消订单's 客服 button shows
     *  tel_call and its 拨打电话 asks to call tel_show; 提现 (the wallet's 余额) and the real-name card (信息认证's
     *  身份认证, 查看详情) give tel_show as the service line. */
    @Test
    public void theNumbersTheHomePageGetsShowOnTheOrderWalletAndAuthScreens() throws Exception {
        // All three servers are opened in one try, so all are closed together when the test ends
        // or fails.
        try (McgjTestServer app = new McgjTestServer().answer("/site/phone", "{\"tel_call\":\"4008001688\",\"tel_show\":\"400-800-1688\"}");
             PayBagTestServer index = new PayBagTestServer("{\"s\":2,\"l\":{\"isAuth\":\"1\"}}");
             PayBagTestServer wallet = new PayBagTestServer("{\"s\":2,\"money\":\"1000.00\",\"isCArd\":1,\"list\":[[{\"title\":\"余额\","
                     + "\"money\":\"1000.00\",\"type\":1,\"itemType\":1,\"click\":1,\"isBindBankCard\":1}]]}")) {
            // The home tab talks to the index server, which only reports isAuth; the numbers come
            // from /site/phone on the other server.
            NetCommonTestServer.use(RuntimeEnvironment.getApplication(), index);
            Robolectric.buildActivity(MainActivity.class).setup().visible();
            // The home page stores the /site/phone reply under customer_service_phone_key. Once
            // that value is non-empty, the other screens can read it.
            waitFor(() -> !SPStaticUtils.getString("customer_service_phone_key").isEmpty()); // site/phone answered

            // Opens the cancel screen through OrderPage with the action name and the order JSON
            // the deal library takes.
            Activity cancel = OrderPage.open("argreeCancelOrder", "{\"orderId\":\"O100\",\"money\":\"3000\"}",
                    MyOrderInfoCancelActivity.class).get();
            Button call = cancel.findViewById(R.id.servicePhone);
            assertEquals("4008001688", call.getText().toString());
            // Besides the text itself, this checks that the button has room and that the measured
            // width of the number fits inside its width minus the left and right padding, so the
            // number is shown whole and not cut off.
            assertTrue(hasRoom(call) && call.getPaint().measureText("4008001688")
                    <= call.getWidth() - call.getTotalPaddingLeft() - call.getTotalPaddingRight());
            // The button shows tel_call, but its dial dialog shows tel_show: 4008001688 against
            // 400-800-1688.
            call.performClick();
            AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("400-800-1688", shadowOf(dial).getMessage().toString());

            // Routes the pay bag module's requests to the wallet server before the money screen
            // asks for its rows.
            wallet.usePayBag();
            Activity money = Robolectric.buildActivity(V40MyMoneyActivityNew.class,
                    new Intent(RuntimeEnvironment.getApplication(), V40MyMoneyActivityNew.class)).setup().get();
            RecyclerView rows = money.findViewById(R.id.recycler_view);
            // The wallet reply lists one row, the balance entry, so one child means the list has
            // been filled.
            waitFor(() -> rows.getChildCount() == 1);
            rows.getChildAt(0).performClick();
            // The withdrawal screen is built from the intent the row click started, so it gets
            // whatever extras the wallet passes.
            Activity out = Robolectric.buildActivity(V40MyMoneyOutActivity.class, shadowOf(money).getNextStartedActivity()).setup().get();
            // The actual text is passed as the failure message. The expected tail ends with a
            // space after the number.
            assertTrue(text(out, R.id.id_phone_text), text(out, R.id.id_phone_text).endsWith("如有疑问，请联系客服 400-800-1688 "));

            // The first auth answer lists one person item with status 2, which fills the
            // certification list.
            auth.server.answerBody("/a_auth_sdk_v4.php", "{\"s\":2,\"l\":{\"person\":{\"title\":\"身份认证\",\"status\":2}}}");
            AuthForCHActivity certification = Robolectric.buildActivity(AuthForCHActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AuthForCHActivity.class)).setup().get();
            RecyclerView items = ((AuthRefreshRecyclerView) certification.findViewById(R.id.lst_data)).getRecyclerView();
            waitFor(() -> items.getChildCount() == 1);
            // The same path is re-answered before the detail tap, so the card screen's request
            // gets the header-and-empty-list reply and not the list reply above. Swapping the two
            // answers would break the card.
            auth.server.answerBody("/a_auth_sdk_v4.php", "{\"s\":2,\"l\":{\"header\":\"您已通过实名认证\",\"footer\":\"\",\"l\":[]}}");
            items.getChildAt(0).findViewById(R.id.to_detail_tv).performClick();
            Activity card = Robolectric.buildActivity(AuthPersonalRengZhengCardActivity.class,
                    shadowOf(certification).getNextStartedActivity()).setup().get();
            // The phone line is shown only after the card's reply has been handled, so the test
            // waits for it.
            waitFor(() -> card.findViewById(R.id.phoneText).isShown());
            assertTrue(text(card, R.id.phoneText), text(card, R.id.phoneText).endsWith("联系电话：400-800-1688"));
        }
    }

    /**
     * Reads a TextView's text as a String; it is also used as the failure message in the endsWith
     * checks.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
