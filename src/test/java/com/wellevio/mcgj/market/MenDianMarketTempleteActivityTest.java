package com.wellevio.mcgj.market;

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
public class MenDianMarketTempleteActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The store's promotion module lists the promotions the server answers, with their sign-ups. */
    @Test
    public void listsThePromotionsTheServerAnswers() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/articles/list", "{\"next_page\":\"0\",\"count\":\"1\",\"res\":["
                + "{\"aid\":\"5\",\"title\":\"国庆大促\",\"create_time\":\"10-01\",\"cover\":\"http://127.0.0.1/c.png\",\"acid\":\"14\","
                + "\"signup_num\":\"3\",\"views\":\"10\",\"noedit\":\"0\",\"editstatus\":\"1\",\"draft\":\"0\",\"signup\":\"1\"}]}")) {
            app.useTestServer();
            MenDianMarketTempleteActivity promotions = ConsentedApp.enterModule(MenDianMarketTempleteActivity.class, "hdcx");
            ListView list = (ListView) promotions.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getAdapter() != null);
            assertEquals("共1条", ((TextView) promotions.findViewById(R.id.d_title_or_description)).getText().toString());
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("国庆大促", ((TextView) row.findViewById(R.id.id_layout_quotation_list_item_two_title)).getText().toString());
            assertEquals("3人报名", ((TextView) row.findViewById(R.id.id_layout_signup_num)).getText().toString());
        }
    }
}
