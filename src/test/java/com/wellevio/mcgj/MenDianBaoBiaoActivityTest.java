/*
 * Checks under Robolectric that the store report screen lists the reports from a canned
 * /statistics/index answer, and that tapping a report starts MenDianWebActivity with that report's
 * url. The test server is built and given its answers first, then useTestServer is called, and
 * only then is the module entered. Every test in these files keeps that order and closes the
 * server through try-with-resources.
 */
package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * instrumentedPackages is needed so that Robolectric can apply ShadowCheckCodeUtil to a class
 * outside the Android framework.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianBaoBiaoActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The store's report module shows each report's figures the server answers; a report opens its page. */
    @Test
    public void showsTheReportsAndAReportOpensItsPage() throws Exception {
        // The answer holds one report with two figures, so the row's grid must hold 2 items and
        // its url is the one the started page must carry.
        try (McgjTestServer server = new McgjTestServer().answer("/statistics/index", "[{\"title\":\"销售数据\","
                + "\"url\":\"http://127.0.0.1/sale\",\"list\":[{\"title\":\"新增客户\",\"value\":\"12\"},{\"title\":\"成交\",\"value\":\"3\"}]}]")) {
            app.useTestServer();
            MenDianBaoBiaoActivity reports = ConsentedApp.enterModule(MenDianBaoBiaoActivity.class, "sjbb");
            ListView list = (ListView) reports.findViewById(R.id.list1);
            // The adapter is only set once the answer has arrived, so reading it any earlier would
            // give null.
            McgjTestServer.waitFor(() -> list.getAdapter() != null);
            // Passing a null convertView makes the adapter build a fresh, detached row, so its
            // content can be checked without waiting for layout.
            android.view.View row = list.getAdapter().getView(0, null, list);
            assertEquals("销售数据", ((TextView) row.findViewById(R.id.itemTitle)).getText().toString());
            assertEquals(2, ((GridView) row.findViewById(R.id.itemGrid)).getAdapter().getCount());

            // Clicking needs a laid-out child attached to the list, not the detached row built
            // above, and the visible-rect check makes sure a user could reach it.
            McgjTestServer.waitFor(() -> list.getChildCount() > 0);
            android.view.View shown = list.getChildAt(0).findViewById(R.id.layout_onClick);
            assertTrue(shown.getGlobalVisibleRect(new android.graphics.Rect()));
            shown.performClick();
            Intent page = shadowOf(reports).getNextStartedActivity();
            assertEquals(MenDianWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("http://127.0.0.1/sale", page.getStringExtra("url"));
        }
    }
}
