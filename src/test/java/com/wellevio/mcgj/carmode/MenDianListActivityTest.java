package com.wellevio.mcgj.carmode;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianListActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The store's on-sale module lists the cars the server answers, with the counts of its two tabs. */
    @Test
    public void listsTheCarsOnSale() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/info/info", "{\"zaishou\":\"1\",\"tingshou\":\"0\",\"is_mc168\":\"0\","
                + "\"page\":{\"nextPage\":\"0\"},\"list\":[{\"t\":\"在售\",\"l\":[{\"id\":\"8\",\"headerModelName\":\"宝马3系\","
                + "\"footerModelName\":\"2020款 325Li\",\"mode\":\"现车\",\"price\":\"30\",\"guide_price\":\"32\",\"color\":\"白\",\"insidecolor\":\"黑\",\"cover\":\"http://127.0.0.1/c.png\"}]}]}")) {
            app.useTestServer();
            MenDianListActivity cars = ConsentedApp.enterModule(MenDianListActivity.class, "zscx");
            TextView onSale = (TextView) cars.findViewById(R.id.radio_button0);
            McgjTestServer.waitFor(() -> "出售中(1)".contentEquals(onSale.getText()));
            ListView list = (ListView) cars.findViewById(R.id.list1);
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("宝马3系", ((TextView) row.findViewById(R.id.itemTitle)).getText().toString());
            assertEquals("2020款 325Li", ((TextView) row.findViewById(R.id.tv_footerModelName)).getText().toString());
        }
    }
}
