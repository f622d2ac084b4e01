package com.wellevio.android.sdk.chdeallib.findcar.activity;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The find-car report's 报价联系人 has room and its people pick lists the people that the server sends; the one tapped
 * is the report's contact. A quote that the server finds under the price range gets the price tip sheet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class FindCarReportActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void aPersonPickedIsTheReportsContact() throws Exception {
        deal.server.answerBody("/findCarPrice/priceInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"userContact\":"
                + "{\"title\":\"报价联系人\",\"list\":[{\"name\":\"李明\",\"phone\":\"13800000000\"}]}}}");
        FindCarReportActivity report = Robolectric.buildActivity(FindCarReportActivity.class,
                new Intent().putExtra("buyid", "7")).setup().visible().get();
        TextView people = report.findViewById(R.id.report_people_area_content_text);
        Rect shown = new Rect();
        assertTrue(people.getGlobalVisibleRect(shown) && shown.width() == people.getWidth());
        View[] row = new View[1];
        // tapped until the report's data has come and the sheet shows it
        waitFor(() -> {
            people.performClick();
            ViewGroup decor = (ViewGroup) report.getWindow().getDecorView();
            RecyclerView list = decor.getChildAt(decor.getChildCount() - 1).findViewById(R.id.recycler_view);
            row[0] = list == null ? null : list.getChildAt(0);
            return row[0] != null && row[0].getHeight() > 0;
        });

        assertTrue(row[0].getGlobalVisibleRect(shown) && shown.height() == row[0].getHeight());
        row[0].performClick();
        assertEquals("李明 13800000000", people.getText().toString());
    }

    @Test
    public void aQuoteUnderThePriceRangeSaysWhyAndItsPhoneCallsCustomerService() throws Exception {
        deal.server.answerBody("/findCarPrice/priceInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"isShowLabel\":\"0\","
                + "\"priceLimit\":{\"list\":[{\"id\":\"3\",\"name\":\"3天\"}]},\"area\":{\"list\":[{\"id\":\"11\",\"name\":\"北京\"}]},\"priceInfo\":"
                + "{\"price\":\"25.00\",\"deposit\":\"5000\",\"timeLimitId\":\"3\",\"provinceid\":\"11\",\"userContactName\":\"李明\","
                + "\"userContactPhone\":\"13800000000\"}}}");
        deal.server.answerBody("/findCarPrice/editPrice", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"dialog\":{\"type\":"
                + "\"belowPriceDialog\",\"errMsg\":\"报价低于市场价\",\"notice\":\"如有疑问，请联系客服\",\"tel\":\"4000000000\"}}}");
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
        ResolveInfo phoneApp = new ResolveInfo();
        phoneApp.activityInfo = new ActivityInfo();
        phoneApp.activityInfo.packageName = "com.android.phone";
        phoneApp.activityInfo.name = "Call";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(call, phoneApp);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        FindCarReportActivity report = Robolectric.buildActivity(FindCarReportActivity.class,
                new Intent().putExtra("buyid", "7").putExtra("priceid", "9")).setup().visible().get();
        View submit = report.findViewById(R.id.submit_btn);
        waitFor(submit::isEnabled);
        ViewGroup decor = (ViewGroup) report.getWindow().getDecorView();
        submit.performClick();
        waitFor(() -> decor.findViewById(R.id.tv_publishcar_price_tip_phone) != null);

        TextView phone = decor.findViewById(R.id.tv_publishcar_price_tip_phone);
        assertEquals("报价低于市场价", ((TextView) decor.findViewById(R.id.tv_publishcar_price_tip_tip)).getText().toString());
        assertEquals("如有疑问，请联系客服", ((TextView) decor.findViewById(R.id.tv_publishcar_price_tip_notice)).getText().toString());
        assertTrue(hasRoom(phone) && hasRoom(decor.findViewById(R.id.tv_publishcar_price_tip_ok))
                && hasRoom(decor.findViewById(R.id.iv_publishcar_price_tip_close)));
        Intent[] called = new Intent[1];
        // tapped until the taps' guard (half a second between taps) takes one
        waitFor(() -> {
            phone.performClick();
            return (called[0] = shadowOf(report).getNextStartedActivity()) != null;
        });

        assertEquals(Intent.ACTION_CALL, called[0].getAction());
        assertEquals("tel:4000000000", called[0].getDataString());
    }
}
