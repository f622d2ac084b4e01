package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.android.sdk.network.ApiServer;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.utils.IndexMenDianModuleDictionaryUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class CustomerManagerActivityTest {

    private ApiServer apiServer;
    private Retrofit retrofit;

    /** The app's setup after the privacy consent. */
    @Before
    public void appSetUp() {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        apiServer = NetworkSdk.mApiServer;
        retrofit = NetworkSdk.mRetrofit;
    }

    @After
    public void clearPreferences() {
        NetworkSdk.mApiServer = apiServer;
        NetworkSdk.mRetrofit = retrofit;
        SPStaticUtils.clear();
    }

    /** The store's customer module lists the customers the server answers; a customer opens its follow-up page. */
    @Test
    public void listsTheCustomersAndACustomerOpensItsFollowUps() throws Exception {
        try (McgjTestServer server = new McgjTestServer()
                .answer("/customer/getCustomerList", "{\"title\":\"共1位客户\",\"nextPage\":0,\"filter\":[],"
                        + "\"info\":[{\"customerId\":5,\"name\":\"张三\",\"car\":\"思域\"}]}")
                .answer("/customer/customerDetail", "{\"status\":[{\"name\":\"创建\"}],\"detail\":{\"customerId\":\"5\",\"name\":\"张三\"}}")
                .answer("/follow/getFollow", "{\"count\":\"2条跟进\",\"curPage\":\"1\",\"data\":[]}")) {
            new NetworkSdk.Builder().baseUrl(McgjHttpPlugins.YI_LU_BASE_URL).build();
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            IndexMenDianModuleDictionaryUtils.enterModule(from, "168khgl");
            CustomerManagerActivity customers = Robolectric.buildActivity(CustomerManagerActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            TextView total = (TextView) customers.findViewById(R.id.id_total);
            McgjTestServer.waitFor(() -> "共1位客户".contentEquals(total.getText()));
            ListView list = (ListView) customers.findViewById(R.id.id_listview);
            int first = list.getHeaderViewsCount();
            View row = list.getAdapter().getView(first, null, list);
            assertEquals("张三", ((TextView) row.findViewById(R.id.id_name)).getText().toString());

            list.performItemClick(row, first, list.getAdapter().getItemId(first));
            ClientFollowActivity follow = Robolectric.buildActivity(ClientFollowActivity.class,
                    shadowOf(customers).getNextStartedActivityForResult().intent).setup().get();
            TextView name = (TextView) follow.findViewById(R.id.id_name);
            TextView count = (TextView) follow.findViewById(R.id.id_follow_count);
            McgjTestServer.waitFor(() -> "张三".contentEquals(name.getText()) && count.getText().length() > 0);
            assertEquals("2条跟进", count.getText().toString());
        }
    }
}
