package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianSubmitCarPicListActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The store's delivery photo module lists the deliveries the server answers, under their day. */
    @Test
    public void listsTheDeliveriesTheServerAnswers() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/delivery/list", "{\"next_page\":\"0\",\"res\":[{\"k\":\"12月01日\","
                + "\"l\":[{\"title\":\"张三喜提思域\",\"img_num\":\"3\",\"isPower\":1,\"dcid\":\"d1\","
                + "\"images\":[{\"filepath2\":\"http://127.0.0.1/1.png\",\"videoId\":\"\"}]}]}]}")) {
            app.useTestServer();
            MenDianSubmitCarPicListActivity deliveries = ConsentedApp.enterModule(MenDianSubmitCarPicListActivity.class, "jczp");
            ListView list = (ListView) deliveries.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("张三喜提思域", ((TextView) row.findViewById(R.id.id_layout_submit_pic_list_two_title)).getText().toString());
            assertEquals("12月01日", ((TextView) row.findViewById(R.id.id_layout_submit_pic_list_two_date)).getText().toString());
        }
    }
}
