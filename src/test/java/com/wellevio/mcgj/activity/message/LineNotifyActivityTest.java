/*
 * Tests the line notice page, built straight from an intent. The page requests notices of type
 * xstz and lists them above a load-more row. A tap on an unread notice sends an updateIsRead
 * request naming it and hides its unread dot.
 */
package com.wellevio.mcgj.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.ch168module.net.NetCommonTestServer;
import com.wellevio.paybag.PayBagTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LineNotifyActivityTest {

    @After
    public void tearDown() {
        NetCommonTestServer.stop();
    }

    /** Opened as the message page opens it: asks for the "xstz" notices and lists them over 加载更多 (no spinner); a tap marks one read. */
    @Test
    public void listsTheLineNoticesAndATapMarksOneRead() throws Exception {
        // One unread notice (isRead "0") with id 7, on page 2, so the list holds that row plus a
        // load-more row.
        String answer = "{\"s\":2,\"l\":{\"page\":2,\"l\":[{\"id\":\"7\",\"msgType\":\"1\",\"title\":\"新线索\","
                + "\"content\":\"张先生留了电话\",\"time\":\"10:00\",\"isRead\":\"0\"}]}}";
        try (PayBagTestServer server = new PayBagTestServer(answer)) {
            Application app = RuntimeEnvironment.getApplication();
            NetCommonTestServer.use(app, server);

            LineNotifyActivity activity = Robolectric.buildActivity(LineNotifyActivity.class,
                    new Intent(app, LineNotifyActivity.class)).setup().get();
            ListView list = activity.findViewById(R.id.list1);
            // Two rows: the notice and the load-more row.
            PayBagTestServer.waitFor(() -> list.getAdapter().getCount() == 2);

            assertEquals("线索通知", ((TextView) activity.findViewById(R.id.title)).getText().toString());
            assertTrue(server.lastData, server.lastData.contains("\"type\":\"xstz\""));
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("新线索", ((TextView) row.findViewById(R.id.itemTitle)).getText().toString());
            // The dot is shown because the notice is unread.
            assertEquals(View.VISIBLE, row.findViewById(R.id.itemdot).getVisibility());
            // Child 1 is the load-more row as laid out on screen. The getView call above returns a
            // fresh view, not a child of the list.
            View more = list.getChildAt(1);
            assertTrue(more.isShown());
            assertEquals("加载更多", ((TextView) more.findViewById(R.id.itemMsg)).getText().toString());
            // With nothing loading, the spinner stays hidden.
            assertEquals(View.GONE, more.findViewById(R.id.progressBar2).getVisibility());

            list.performItemClick(row, 0, 0);
            // Waits for the mark-as-read request, then checks that it names notice 7.
            PayBagTestServer.waitFor(() -> server.lastData.contains("updateIsRead"));
            assertTrue(server.lastData, server.lastData.contains("\"id\":\"7\""));
            // A freshly bound row 0 shows the notice as read, with its dot hidden.
            View readRow = list.getAdapter().getView(0, null, list);
            assertEquals(View.GONE, readRow.findViewById(R.id.itemdot).getVisibility());
        }
    }
}
