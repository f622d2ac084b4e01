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
public class TaskManagerActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The store's task module shows the month's goals and the staff's tasks of today that the server answers. */
    @Test
    public void showsTheGoalsAndEachSellersTasksOfToday() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/task/index", "{\"num\":2,\"manager\":1,\"aims\":{"
                + "\"customer\":{\"aims\":10,\"real\":3},\"order\":{\"aims\":5,\"real\":1},\"car\":{\"aims\":4,\"real\":0}},"
                + "\"todayTask\":[{\"name\":\"王五\",\"todayFinish\":1,\"todayNotFinish\":2,\"uid\":9}]}")) {
            app.useTestServer();
            TaskManagerActivity tasks = ConsentedApp.enterModule(TaskManagerActivity.class, "rwgl");
            TextView customers = (TextView) tasks.findViewById(R.id.id_tv_kehu_num);
            McgjTestServer.waitFor(() -> customers.getText().length() > 0);
            assertEquals("3/10", customers.getText().toString());
            assertEquals("2名员工有未跟进任务", ((TextView) tasks.findViewById(R.id.id_not_finish_num)).getText().toString());
            ListView list = (ListView) tasks.findViewById(R.id.list1);
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("王五", ((TextView) row.findViewById(R.id.id_seller_name)).getText().toString());
            assertEquals("2", ((TextView) row.findViewById(R.id.id_today_not_finish)).getText().toString());
        }
    }
}
