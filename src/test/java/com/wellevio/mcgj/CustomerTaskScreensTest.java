/*
 * Drives three of the app's own screens under Robolectric against a local McgjTestServer, for a
 * user signed in as uid 42. The @Before method saves that login, marks the privacy consent as
 * given, runs the app's post-consent init, starts the server and only then builds a fresh
 * NetworkSdk, so that the screens' requests go through the newly built instances. The @After
 * method closes the server, puts back the NetworkSdk statics captured when the test instance was
 * constructed, and clears the preferences. Each test opens a screen already visible, then checks
 * either what the server received or what the screen shows from the server's answer.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.android.sdk.network.ApiServer;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import retrofit2.Retrofit;

/** The app's own customer add, revisit plan and target screens, opened by a user signed in through the running login. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class CustomerTaskScreensTest {

    /**
     * Read when the test instance is constructed, which is before signInAndStart replaces these
     * statics with a new Builder; restore writes them back so later tests see the earlier
     * instances.
     */
    private final ApiServer apiServer = NetworkSdk.mApiServer;
    private final Retrofit retrofit = NetworkSdk.mRetrofit;
    private McgjTestServer server;

    @Before
    public void signInAndStart() throws Exception {
        // The uid 42 saved here is the value the add-customer test later expects as sysUid in the
        // request body.
        McgjDataSdk.saveLoginData(JSON.parseObject("{\"U\":\"u\",\"uid\":\"42\",\"roles\":[],\"dsc_token\":{\"token\":\"t\"}}",
                McgjLoginDataBean.class), "13800000000");
        // The consent flag is stored before initNext, so the post-consent setup runs as it would
        // after the user agreed.
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        server = new McgjTestServer();
        // Built after the server has started.
        new NetworkSdk.Builder().baseUrl(McgjHttpPlugins.YI_LU_BASE_URL).build();
    }

    @After
    public void restore() {
        server.close();
        NetworkSdk.mApiServer = apiServer;
        NetworkSdk.mRetrofit = retrofit;
        SPStaticUtils.clear();
    }

    /**
     * setClass fills in the component, so callers pass an Intent that carries only extras;
     * visible() attaches the window, without which getGlobalVisibleRect in onScreen cannot report
     * the view as visible.
     */
    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().visible().get();
    }

    /** Added from the customer list: the typed name and WeChat are sent with the signed-in user as the owner. */
    @Test
    public void aNewCustomerIsSentWithTheSignedInUserAsOwner() throws Exception {
        CustomerAddActivity activity = open(CustomerAddActivity.class, new Intent());
        TextView name = (TextView) activity.findViewById(R.id.id_name);
        // Requires the name field and the save button to be visible on screen, not merely present
        // in the layout.
        assertTrue(onScreen(name) && onScreen(activity.findViewById(R.id.id_save)));
        name.setText("张三");
        ((TextView) activity.findViewById(R.id.id_wechat)).setText("zs01");
        activity.findViewById(R.id.id_save).performClick();
        // The request is sent asynchronously, so the body is read only after its path appears in
        // server.sent.
        McgjTestServer.waitFor(() -> server.sent.containsKey("/customer/addCustomer"));

        String sent = server.sent.get("/customer/addCustomer");
        // The body is matched as text holding form pairs; passing it as the message makes a
        // failure print what was actually sent.
        assertTrue(sent, sent.contains("sysUid=42") && sent.contains("name=张三") && sent.contains("weChat=zs01"));
    }

    /** Opened from a customer's follow-ups: the order that the server answers is shown; its close button removes it. */
    @Test
    public void theCustomersOrderIsShownAndItsCloseButtonRemovesIt() throws Exception {
        // One order D1 with no revisit records; it must be registered before the screen opens,
        // since the screen loads it at start.
        server.answer("/customer/revisitList", "{\"orderInfo\":{\"orderCode\":\"D1\",\"carModel\":\"思域\",\"color\":\"白\","
                + "\"price\":\"120000\",\"displayTime\":\"2026-12-01\"},\"revisitRecord\":[],\"title\":\"回访说明\",\"url\":\"\"}");
        CustomerRevisitPlanActivity activity = open(CustomerRevisitPlanActivity.class, new Intent().putExtra("customerId", "5"));
        View order = activity.findViewById(R.id.id_ll_order);
        // The car name is filled only once the answer has been bound, so this wait marks the end
        // of loading.
        McgjTestServer.waitFor(() -> ((TextView) activity.findViewById(R.id.id_car_name)).length() > 0);
        assertEquals("思域", ((TextView) activity.findViewById(R.id.id_car_name)).getText().toString());

        assertTrue(onScreen(activity.findViewById(R.id.id_close)));
        activity.findViewById(R.id.id_close).performClick();
        // order was looked up before the click, so the wait watches the same view that the close
        // button is expected to hide.
        McgjTestServer.waitFor(() -> order.getVisibility() == View.GONE);
        String sent = server.sent.get("/customer/delRelationOrder");
        // The delete request carries the customerId extra 5 and the order code D1 taken from the
        // answer.
        assertTrue(String.valueOf(sent), sent.contains("customerId=5") && sent.contains("orderCode=D1"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty_view).getVisibility());
    }

    /** Opened from the task manager's new-customer count: the sellers the server answers; the back arrow loads the month before. */
    @Test
    public void theNewCustomerTargetsListTheSellersAndTheBackArrowLoadsTheMonthBefore() throws Exception {
        // One seller with realNum 5 and aim 8.
        server.answer("/task/getData", "[{\"sysuid\":\"3\",\"name\":\"李四\",\"realNum\":5,\"aim\":8,\"percent\":\"62%\"}]");
        TaskFinishedActivity activity = open(TaskFinishedActivity.class, new Intent().putExtra("type", 1));
        ListView list = (ListView) activity.findViewById(R.id.list1);
        McgjTestServer.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("实际新建客户数", ((TextView) activity.findViewById(R.id.id_title_real)).getText().toString());
        // getChildAt takes a child index rather than an adapter position: with one header and
        // first visible position 0, index 1 - 0 = 1 is the first seller row.
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertTrue(onScreen(row));
        assertEquals("李四", ((TextView) row.findViewById(R.id.id_seller_name)).getText().toString());
        // The answer's aim (8), not realNum (5), is what this column shows.
        assertEquals("8", ((TextView) row.findViewById(R.id.id_today_not_finish)).getText().toString());

        activity.findViewById(R.id.id_pre_month).performClick();
        // server.paths records every request, so two /task/getData entries mean the first load
        // plus the one the back arrow triggered.
        McgjTestServer.waitFor(() -> server.paths.stream().filter("/task/getData"::equals).count() == 2);
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        // Calendar months count from 0, hence + 1; a run in March yields 02 and "年02月", a run in
        // January steps back to December of the year before and gives "12".
        int month = before.get(Calendar.MONTH) + 1;
        assertEquals(before.get(Calendar.YEAR) + "年" + (month < 10 ? "0" + month : month) + "月",
                ((TextView) activity.findViewById(R.id.id_select_month)).getText().toString());
        // After stepping back a month, the arrow to the following month is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_next_month).getVisibility());
    }

    /** Whether a person can see the view: it is shown and part of it lies inside the window. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
