package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.android.sdk.network.ApiServer;
import com.wellevio.android.sdk.network.NetworkSdk;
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

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class CustomerEditActivityTest {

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

    /** The follow page's edit opens the customer's editor, which saves the typed name under the customer's id. */
    @Test
    public void theFollowPagesEditSavesTheTypedName() throws Exception {
        try (McgjTestServer server = new McgjTestServer()
                .answer("/customer/customerDetail", "{\"status\":[{\"name\":\"创建\"}],\"detail\":{\"customerId\":\"5\",\"name\":\"张三\"}}")
                .answer("/follow/getFollow", "{\"count\":\"0\",\"curPage\":\"1\",\"data\":[]}")
                .answer("/customer/customerInfo", "{\"level\":[],\"sex\":[{\"name\":\"男\",\"value\":\"1\"},{\"name\":\"女\",\"value\":\"2\"}]}")
                .answer("/customer/customer", "{\"name\":\"张三\",\"phone\":\"13800000000\",\"sex\":1,\"displace\":\"1\"}")) {
            new NetworkSdk.Builder().baseUrl(McgjHttpPlugins.YI_LU_BASE_URL).build();
            ClientFollowActivity follow = Robolectric.buildActivity(ClientFollowActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    ClientFollowActivity.class).putExtra("customerId", "5")).setup().get();
            TextView name = (TextView) follow.findViewById(R.id.id_name);
            McgjTestServer.waitFor(() -> "张三".contentEquals(name.getText()));
            follow.findViewById(R.id.rightButton).performClick();
            CustomerEditActivity edit = Robolectric.buildActivity(CustomerEditActivity.class,
                    shadowOf(follow).getNextStartedActivityForResult().intent).setup().get();
            TextView typed = (TextView) edit.findViewById(R.id.id_name);
            McgjTestServer.waitFor(() -> "张三".contentEquals(typed.getText()));
            typed.setText("张三丰");
            edit.findViewById(R.id.id_save).performClick();
            McgjTestServer.waitFor(() -> server.sent.containsKey("/customer/editCustomer"));
            String sent = server.sent.get("/customer/editCustomer");
            assertEquals("张三丰", sent.replaceAll("(?s).*[&\\n]name=([^&]*).*", "$1"));
            assertEquals("5", sent.replaceAll("(?s).*customerId=([^&]*).*", "$1"));
        }
    }
}
