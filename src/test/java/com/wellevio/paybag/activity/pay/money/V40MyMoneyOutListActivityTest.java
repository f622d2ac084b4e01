/*
 * Checks the withdrawal record list against a local PayBagTestServer, with a plain Application so
 * that only initPayBag prepares the app. The first test reads the request the list sends and the
 * row built for the one record returned. The second swaps the server's answer for a broken one and
 * drives a pull-to-refresh by hand on the main looper. It then checks that the list still holds
 * its first two rows.
 */
package com.wellevio.paybag.activity.pay.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.graphics.Rect;
import android.os.Looper;

import com.wellevio.paybag.PayBagTestServer;
import com.wellevio.paybag.R;
import com.wellevio.paybag.view.BaseRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Each test opens its own server in try-with-resources, so the server is closed even when an
 * assert fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V40MyMoneyOutListActivityTest {

    @Test
    public void listsTheWithdrawalsTheServerSends() throws Exception {
        // One record with every field a row reads, of which only money and bankCard are checked
        // below.
        String answer = "{\"s\":2,\"l\":[{\"money\":\"100.00\",\"pdate\":\"2020-01-02\",\"bankUser\":\"张三\","
                + "\"bankCard\":\"6222****7890\",\"statuscolor\":\"green\",\"status\":\"已到账\",\"title\":\"提现\","
                + "\"arrivalTime\":\"2020-01-03\"}]}";
        try (PayBagTestServer server = new PayBagTestServer(answer)) {
            server.initPayBag(RuntimeEnvironment.getApplication());
            // The type extra is expected back as the request's type, 2 here.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), V40MyMoneyOutListActivity.class)
                    .putExtra("type", 2);
            final V40MyMoneyOutListActivity activity =
                    Robolectric.buildActivity(V40MyMoneyOutListActivity.class, intent).setup().get();
            final ListView list = activity.findViewById(R.id.list1);
            // The asserts below read lastData and the adapter, so they wait until the list has
            // one.
            PayBagTestServer.waitFor(() -> list.getAdapter() != null);

            assertEquals("提现记录", ((TextView) activity.findViewById(R.id.title)).getText().toString());
            JSONObject sent = new JSONObject(server.lastData);
            assertEquals("myMoneyOutList", sent.getString("m"));
            assertEquals(2, sent.getInt("type"));
            assertEquals("U1", sent.getString("U"));

            assertNotNull(list.getAdapter());
            assertEquals(1, list.getAdapter().getCount());
            assertTrue(list.getGlobalVisibleRect(new Rect()));
            // A null convertView makes the adapter build a fresh row for the first record.
            View row = list.getAdapter().getView(0, null, list);
            // The money text is prefixed with 提现金额 and a space.
            assertEquals("提现金额 100.00", ((TextView) row.findViewById(R.id.itemMoney)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.itemAcount)).getText().toString().contains("6222****7890"));
        }
    }

    /** A pull whose answer breaks off at an entry with a field missing: the list keeps the rows it showed. */
    @Test
    public void aPullWithABrokenEntryKeepsTheRowsShown() throws Exception {
        String row = "{\"money\":\"100.00\",\"pdate\":\"2020-01-02\",\"bankUser\":\"张三\",\"bankCard\":\"6222****7890\","
                + "\"statuscolor\":\"green\",\"status\":\"已到账\",\"title\":\"提现\",\"arrivalTime\":\"2020-01-03\"}";
        // The first answer holds the same full record twice, giving two rows to keep.
        try (PayBagTestServer server = new PayBagTestServer("{\"s\":2,\"l\":[" + row + "," + row + "]}")) {
            server.initPayBag(RuntimeEnvironment.getApplication());
            // Built with no intent extras, unlike the first test, since only the rows matter here.
            V40MyMoneyOutListActivity activity = Robolectric.buildActivity(V40MyMoneyOutListActivity.class).setup().get();
            ListView list = activity.findViewById(R.id.list1);
            PayBagTestServer.waitFor(() -> list.getAdapter() != null);

            // From now on myMoneyOutList gets one full record with 300.00 and a second holding
            // money only. A list that took the new answer would show 300.00 first.
            server.answer("myMoneyOutList", "{\"s\":2,\"l\":[" + row.replace("100.00", "300.00") + ",{\"money\":\"50.00\"}]}");
            BaseRefreshLayout pull = activity.findViewById(R.id.swipeLayout);
            // Setting refreshing by hand starts the pull without a touch gesture.
            pull.setRefreshing(true);
            // Task by task, the clock moving on: the pull's header animates by posting itself again at once.
            for (long end = System.currentTimeMillis() + 60000; pull.isRefreshing() && System.currentTimeMillis() < end; Thread.sleep(5)) {
                // Each pass moves the shadow clock 16 ms, about one frame, so timed animation
                // steps come due. The 60 s real-time limit and the 5 ms sleep give the server's
                // thread time to answer between tasks.
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                // Running one task at a time, rather than idling the looper, lets the loop check
                // isRefreshing between tasks.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }

            // The pull has ended. The two rows and the first row's 100.00 show that nothing from
            // the broken answer was taken.
            assertFalse(pull.isRefreshing());
            assertEquals(2, list.getAdapter().getCount());
            View first = list.getAdapter().getView(0, null, list);
            assertEquals("提现金额 100.00", ((TextView) first.findViewById(R.id.itemMoney)).getText().toString());
        }
    }
}
