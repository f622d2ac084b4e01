package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.android.sdk.network.ApiServer;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class CustomerRevisitPlanActivityTest {

    private final ApiServer apiServer = NetworkSdk.mApiServer;
    private final Retrofit retrofit = NetworkSdk.mRetrofit;

    @After
    public void restore() {
        NetworkSdk.mApiServer = apiServer;
        NetworkSdk.mRetrofit = retrofit;
        SPStaticUtils.clear();
    }

    /**
     * Opened from a customer's follow-ups: the customer's order that the server answers is shown, and its close
     * button removes the order from the customer, leaving the empty plan.
     */
    @Test
    public void theCustomersOrderIsShownAndItsCloseButtonRemovesIt() throws Exception {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        try (McgjTestServer server = new McgjTestServer()) {
            server.answer("/customer/revisitList", "{\"orderInfo\":{\"orderCode\":\"D1\",\"carModel\":\"思域\",\"color\":\"白\","
                    + "\"price\":\"120000\",\"displayTime\":\"2026-12-01\"},\"revisitRecord\":[],\"title\":\"回访说明\",\"url\":\"\"}");
            new NetworkSdk.Builder().baseUrl(McgjHttpPlugins.YI_LU_BASE_URL).build();
            CustomerRevisitPlanActivity activity = Robolectric.buildActivity(CustomerRevisitPlanActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CustomerRevisitPlanActivity.class).putExtra("customerId", "5"))
                    .setup().get();
            View order = activity.findViewById(R.id.id_ll_order);
            McgjTestServer.waitFor(() -> order.getVisibility() == View.VISIBLE);
            assertEquals("思域", ((TextView) activity.findViewById(R.id.id_car_name)).getText().toString());

            activity.findViewById(R.id.id_close).performClick();
            McgjTestServer.waitFor(() -> order.getVisibility() == View.GONE);

            String sent = server.bodies.get("/customer/delRelationOrder");
            assertTrue(String.valueOf(sent), sent.contains("customerId=5") && sent.contains("orderCode=D1"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty_view).getVisibility());
        }
    }
}
