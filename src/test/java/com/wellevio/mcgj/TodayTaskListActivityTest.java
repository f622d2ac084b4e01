/*
 * A test opens TodayTaskListActivity with no extras against a McgjTestServer that answers the
 * month's goals (task/sysAim) and today's follow-ups (follow/getTaskToday). It waits for the count
 * label, then checks the goal label and the first follow-up row's text and visibility.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Installs ShadowCheckCodeUtil and has Robolectric instrument its package so the shadow applies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class TodayTaskListActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /**
     * Opened as a task push opens it (no extras), for a seller: the month's goals, then the follow-ups of today that the
     * server answers, with their count.
     */
    @Test
    public void listsTodaysFollowUps() throws Exception {
        // The customer goal (aims 10, real 3) should read "3/10", and count "1" should read as the
        // one-row total.
        try (McgjTestServer server = new McgjTestServer().answer("/task/sysAim", "{\"aims\":{\"customer\":{\"aims\":10,\"real\":3},"
                + "\"order\":{\"aims\":5,\"real\":1},\"car\":{\"aims\":4,\"real\":0}}}").answer("/follow/getTaskToday", "{\"count\":\"1\",\"nextPage\":\"0\","
                + "\"curPage\":\"1\",\"res\":[{\"customerId\":\"5\",\"name\":\"张三\",\"source\":\"展厅\",\"dateStr\":\"今天\"}]}")) {
            app.useTestServer();
            TodayTaskListActivity tasks = Robolectric.buildActivity(TodayTaskListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TodayTaskListActivity.class)).setup().get();
            TextView total = (TextView) tasks.findViewById(R.id.d_title_or_description);
            // The count label is filled only once getTaskToday's answer is drawn, so the row is
            // read after it.
            McgjTestServer.waitFor(() -> "共1条".contentEquals(total.getText()));
            assertEquals("3/10", ((TextView) tasks.findViewById(R.id.id_tv_kehu_num)).getText().toString());
            ListView list = (ListView) tasks.findViewById(R.id.list1);
            // The first data row is child header count minus first visible position, since
            // getChildAt counts only laid-out children.
            View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
            // The row must be shown and its root layout must lie at least partly inside the
            // window.
            assertTrue(row.isShown() && row.findViewById(R.id.id_root_layout).getGlobalVisibleRect(new Rect()));
            assertEquals("张三", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
            assertEquals("展厅", ((TextView) row.findViewById(R.id.id_source)).getText().toString());
        }
    }
}
