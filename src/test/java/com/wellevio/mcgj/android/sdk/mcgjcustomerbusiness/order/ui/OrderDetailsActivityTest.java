package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderDetailsActivityTest {

    @Test
    public void opensTheOrderAndShowsItsCar() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/order/order",
                "{\"orderId\":\"O9\",\"title\":\"已预约\",\"carInfo\":{\"carModel\":\"2020款 1.5T 豪华型\",\"color\":\"白色\",\"VIN\":\"LSV123\"},"
                        + "\"orderInfo\":[{\"name\":\"订单号\",\"value\":\"O9\"},{\"name\":\"定金\",\"value\":\"-\"}],"
                        + "\"cusInfo\":[{\"name\":\"客户\",\"value\":\"王先生\"}]}")) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                    .putExtra(OrderDetailsActivity.ORDER_ID, "O9");
            OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
            TextView carName = activity.findViewById(R.id.car_name_tv);
            McgjTestServer.waitFor(() -> "2020款 1.5T 豪华型".contentEquals(carName.getText()));

            assertTrue(server.paths.contains("/order/order"));
            assertEquals("2020款 1.5T 豪华型", carName.getText().toString());
            assertEquals("白色", ((TextView) activity.findViewById(R.id.car_color_tv)).getText().toString());
            assertEquals("VIN：LSV123", ((TextView) activity.findViewById(R.id.car_vin_tv)).getText().toString());
            assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.order_info_recycler)).getAdapter().getItemCount());
            assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());
        }
    }
}
