package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class CustomerManagerActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The store's customer module lists the customers the server answers; a customer opens its follow-up page. */
    @Test
    public void listsTheCustomersAndACustomerOpensItsFollowUps() throws Exception {
        try (McgjTestServer server = new McgjTestServer()
                .answer("/customer/getCustomerList", "{\"title\":\"共1位客户\",\"nextPage\":0,\"filter\":[],"
                        + "\"info\":[{\"customerId\":5,\"name\":\"张三\",\"car\":\"思域\"}]}")
                .answer("/customer/customerDetail", "{\"status\":[{\"name\":\"创建\"}],\"detail\":{\"customerId\":\"5\",\"name\":\"张三\"}}")
                .answer("/follow/getFollow", "{\"count\":\"2条跟进\",\"curPage\":\"1\",\"comment\":\"0\",\"data\":[]}")) {
            app.useTestServer();
            CustomerManagerActivity customers = ConsentedApp.enterModule(CustomerManagerActivity.class, "168khgl");
            TextView total = (TextView) customers.findViewById(R.id.id_total);
            McgjTestServer.waitFor(() -> "共1位客户".contentEquals(total.getText()));
            ListView list = (ListView) customers.findViewById(R.id.id_listview);
            int first = list.getHeaderViewsCount();
            View row = list.getAdapter().getView(first, null, list);
            assertEquals("张三", ((TextView) row.findViewById(R.id.id_name)).getText().toString());

            list.performItemClick(row, first, list.getAdapter().getItemId(first));
            ClientFollowActivity follow = Robolectric.buildActivity(ClientFollowActivity.class,
                    shadowOf(customers).getNextStartedActivityForResult().intent).setup().get();
            // the page's header (name, follow count) shows once the follow-ups are in
            McgjTestServer.waitFor(() -> follow.findViewById(R.id.id_name) != null
                    && ((TextView) follow.findViewById(R.id.id_name)).getText().length() > 0);
            assertEquals("张三", ((TextView) follow.findViewById(R.id.id_name)).getText().toString());
            assertEquals("2条跟进", ((TextView) follow.findViewById(R.id.id_follow_count)).getText().toString());
        }
    }
}
