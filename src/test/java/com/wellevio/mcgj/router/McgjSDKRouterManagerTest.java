/*
 * A single test calls the third_router releaseCoupon method by route from a plain activity and
 * confirms the dialog that appears. It then checks the request sent to /order/backCoupon and the
 * code the route answers. The ServerSetting rule supplies the deal library's server, whose
 * answerBody and sent record what is answered and what arrives.
 */
package com.wellevio.mcgj.router;

import static android.os.Looper.getMainLooper;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The app's third_router methods, called by route as the order module calls them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class McgjSDKRouterManagerTest {

    // Rule built from the setting name "deallib.server" and ChDealLibConfigure; its server field
    // is the one the library's requests reach.
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void releaseCouponAsksFirstAndReleasesTheOrdersCouponOnceConfirmed() throws Exception {
        // The server answers code 200 with an empty data object.
        deal.server.answerBody("/order/backCoupon", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element array, so the result lambda can store the answered code.
        Object[] code = new Object[1];
        Router.parse(RouteIntent.createWithParams("third_router", "releaseCoupon", Collections.singletonMap("orderId", "55")))
                .call(order, result -> code[0] = result.get("code"));
        // Idling the main looper shows the confirmation dialog before it is looked up.
        shadowOf(getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        View release = ask.findViewById(R.id.tv_confirm);

        assertEquals("释放后本订单将不再享受会员返现，返现券可用于新的订单",
                ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // hasRoom checks that both buttons are given space in the dialog, not only that they
        // exist.
        assertTrue(hasRoom(release) && hasRoom(ask.findViewById(R.id.tv_cancel)));
        release.performClick();
        waitFor(() -> code[0] != null);

        // The route answers 0 after the server's 200, so its code is its own, not the server's.
        assertEquals(0, code[0]);
        // The order id from the route's params is sent as the JSON string "55".
        assertTrue(deal.server.sent.get("/order/backCoupon").contains("\"orderId\":\"55\""));
    }
}
