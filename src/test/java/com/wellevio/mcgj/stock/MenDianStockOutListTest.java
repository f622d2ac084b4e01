/*
 * Runs the stock module's out-of-stock screens under Robolectric against a local McgjTestServer
 * that returns canned JSON for the depot endpoints. The first test follows the whole path: the
 * count list opens the out list, the time filter and brand picker return their picks, and the out
 * list requests outStock again. Two tests check the picker's series pane after an empty or failing
 * series answer. The last test sends a search while the next page is still held back. Answers must
 * be registered before an activity starts, because screens request data as they are created. The
 * server's sent map and field() record which requests arrived and what they carried; waitFor polls
 * until a condition holds, since answers arrive off the main thread.
 */
package com.wellevio.mcgj.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import org.robolectric.annotation.Config;

import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianStockOutListTest {

    /**
     * Each test calls useTestServer on this rule inside its try block, once that test's server is
     * built.
     */
    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The month's out count opens the cars out of stock from depot/outStock, a car in the list's room; the time and brand filters hand their picks back and the list asks again with them. */
    @Test
    public void theOutCountListsTheCarsOutAndTheFiltersAskAgain() throws Exception {
        // try-with-resources closes the server when the test ends, so no canned answer carries
        // over to the next test.
        try (McgjTestServer server = new McgjTestServer()
                .answer("/depot/numTotal", "{\"canAdd\":\"1\",\"list\":[{\"type\":\"outed_num\",\"num1\":\"2\"}]}")
                .answer("/depot/outStock", "{\"curPage\":1,\"nextPage\":0,\"total\":\"2\",\"lastTime\":\"\",\"info\":["
                        + "{\"pm_name\":\"2019款 雅阁\",\"guide_price\":\"17.9万\",\"car_path\":\"http://127.0.0.1/car.png\",\"color\":\"黑色\",\"vin\":\"LHG456\",\"stock_name\":\"二号库\",\"stock_age\":\"9天\"}]}")
                .answer("/depot/getCarPb", "[{\"t\":\"B\",\"l\":[{\"name\":\"本田\",\"pbid\":\"9\"}]}]")
                .answer("/depot/getCarPs", "[{\"t\":\"广汽本田\",\"l\":[{\"t\":\"雅阁\",\"id\":\"90\"}]}]")) {
            app.useTestServer();
            // Enters the stock module under the key "kcgl" as it stands; the count list loads
            // depot/numTotal.
            MenDianStockActivity stock = ConsentedApp.enterModule(MenDianStockActivity.class, "kcgl");
            ListView counts = (ListView) stock.findViewById(R.id.list1);
            // The adapter is set only after the numTotal answer is handled, so a direct check here
            // could run before it exists.
            McgjTestServer.waitFor(() -> counts.getAdapter() != null);
            // Row 0 is the single outed_num entry, and its num1 value "2" is what itemNum shows.
            View outed = counts.getAdapter().getView(0, null, counts);
            assertEquals("2", ((TextView) outed.findViewById(R.id.itemNum)).getText().toString());
            // The click starts the out list, and the next step picks up that intent.
            counts.performItemClick(outed, 0, 0);

            // Building from the intent the count list started gives the out list the same extras
            // it would get in the app.
            MenDianStockYesOutListActivity out = Robolectric.buildActivity(MenDianStockYesOutListActivity.class,
                    shadowOf(stock).getNextStartedActivity()).setup().get();
            ListView list = (ListView) out.findViewById(R.id.id_listview);
            McgjTestServer.waitFor(() -> list.getAdapter() != null);
            // tv_sum shows the answer's total "2" even though info holds one car, so the sum comes
            // from total and not from the number of rows.
            assertEquals("2", ((TextView) out.findViewById(R.id.tv_sum)).getText().toString());
            McgjTestServer.waitFor(() -> list.getChildCount() > 0);
            // Checks that the list was laid out with real height, not only given an adapter.
            assertTrue(list.isShown() && list.getHeight() > 0 && list.getChildAt(0).getHeight() > 0);
            View car = list.getAdapter().getView(0, null, list);
            assertEquals("2019款 雅阁", ((TextView) car.findViewById(R.id.itemTitle)).getText().toString());

            // tab_btn2 opens the time filter for a result.
            out.findViewById(R.id.tab_btn2).performClick();
            ShadowActivity.IntentForResult toTime = shadowOf(out).getNextStartedActivityForResult();
            MenDianStockYesOutListTimeFilterActivity time = Robolectric.buildActivity(MenDianStockYesOutListTimeFilterActivity.class,
                    toTime.intent).setup().get();
            // Picking layout4 gives the result that labels the tab 近30天 and sends filter_time "3",
            // as the assertions below check.
            time.findViewById(R.id.layout4).performClick();
            // Drops the earlier outStock record so that the waitFor below passes only on the new
            // request.
            server.sent.remove("/depot/outStock");
            // Hands the filter's result to the out list as though the filter had finished.
            shadowOf(out).callOnActivityResult(toTime.requestCode, Activity.RESULT_OK, shadowOf(time).getResultIntent());
            assertEquals("近30天", ((TextView) out.findViewById(R.id.tab_btn2).findViewById(R.id.textView)).getText().toString());
            McgjTestServer.waitFor(() -> server.sent.containsKey("/depot/outStock"));
            // field returns the named form field of the last recorded request to that path.
            assertEquals("3", server.field("/depot/outStock", "filter_time"));

            // tab_btn1 opens the brand and series picker for a result.
            out.findViewById(R.id.tab_btn1).performClick();
            ShadowActivity.IntentForResult toBrand = shadowOf(out).getNextStartedActivityForResult();
            MenDianStockNotOutListPickPsidActivity brands = Robolectric.buildActivity(MenDianStockNotOutListPickPsidActivity.class,
                    toBrand.intent).setup().get();
            ListView brandList = (ListView) brands.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> brandList.getAdapter() != null);
            // Position 2 holds the first brand, 本田, as the pbid "9" sent to getCarPs below shows;
            // two rows come before it.
            brandList.performItemClick(brandList.getAdapter().getView(2, null, brandList), 2, 0);
            ListView seriesList = (ListView) brands.findViewById(R.id.list2);
            McgjTestServer.waitFor(() -> seriesList.getAdapter() != null);
            assertEquals("9", server.field("/depot/getCarPs", "pbid"));
            // Series position 2 is 雅阁 (id 90), so the picker's result carries psid "90" together
            // with brand pbid "9".
            seriesList.performItemClick(seriesList.getAdapter().getView(2, null, seriesList), 2, 0);
            server.sent.remove("/depot/outStock");
            shadowOf(out).callOnActivityResult(toBrand.requestCode, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
            McgjTestServer.waitFor(() -> server.sent.containsKey("/depot/outStock"));
            assertEquals("90", server.field("/depot/outStock", "psid"));
            assertEquals("9", server.field("/depot/outStock", "pbid"));
        }
    }

    /** A brand with no series offers only 不限车系 in the series pane, not the series of the brand picked before it. */
    @Test
    public void aBrandWithNoSeriesDropsThePreviousBrandsSeries() throws Exception {
        // Two brands give rows at positions 2 (本田, pbid 9) and 3 (宝马, pbid 8).
        try (McgjTestServer server = new McgjTestServer()
                .answer("/depot/getCarPb", "[{\"t\":\"B\",\"l\":[{\"name\":\"本田\",\"pbid\":\"9\"},{\"name\":\"宝马\",\"pbid\":\"8\"}]}]")
                .answer("/depot/getCarPs", "[{\"t\":\"广汽本田\",\"l\":[{\"t\":\"雅阁\",\"id\":\"90\"}]}]")) {
            app.useTestServer();
            MenDianStockNotOutListPickPsidActivity brands = Robolectric.buildActivity(MenDianStockNotOutListPickPsidActivity.class).setup().get();
            ListView brandList = (ListView) brands.findViewById(R.id.list1);
            ListView seriesList = (ListView) brands.findViewById(R.id.list2);
            McgjTestServer.waitFor(() -> brandList.getAdapter() != null);
            brandList.performItemClick(brandList.getAdapter().getView(2, null, brandList), 2, 0);
            McgjTestServer.waitFor(() -> seriesList.getAdapter() != null);
            // The series answer turns empty only after 本田's series have loaded, so the pane starts
            // with 雅阁 in it.
            server.answer("/depot/getCarPs", "[]");
            brandList.performItemClick(brandList.getAdapter().getView(3, null, brandList), 3, 0);
            // Waits for both the request for pbid "8" and the progress bar going away, so the
            // empty answer has been handled before the count is read.
            McgjTestServer.waitFor(() -> "8".equals(server.field("/depot/getCarPs", "pbid"))
                    && brands.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            // A count of 1 rather than 2 means 本田's 雅阁 row is gone.
            assertEquals(1, seriesList.getAdapter().getCount());
        }
    }

    /** A brand whose series fail to load leaves none of the previous brand's series to pick under it. */
    @Test
    public void aFailedSeriesLoadDropsThePreviousBrandsSeries() throws Exception {
        try (McgjTestServer server = new McgjTestServer()
                .answer("/depot/getCarPb", "[{\"t\":\"B\",\"l\":[{\"name\":\"本田\",\"pbid\":\"9\"},{\"name\":\"宝马\",\"pbid\":\"8\"}]}]")
                .answer("/depot/getCarPs", "[{\"t\":\"广汽本田\",\"l\":[{\"t\":\"雅阁\",\"id\":\"90\"}]}]")) {
            app.useTestServer();
            MenDianStockNotOutListPickPsidActivity brands = Robolectric.buildActivity(MenDianStockNotOutListPickPsidActivity.class).setup().get();
            ListView brandList = (ListView) brands.findViewById(R.id.list1);
            ListView seriesList = (ListView) brands.findViewById(R.id.list2);
            McgjTestServer.waitFor(() -> brandList.getAdapter() != null);
            brandList.performItemClick(brandList.getAdapter().getView(2, null, brandList), 2, 0);
            McgjTestServer.waitFor(() -> seriesList.getAdapter() != null);
            // answerBody sends this error object as the whole reply, instead of the list shape the
            // picker reads.
            server.answerBody("/depot/getCarPs", "{\"error\":2,\"msg\":\"车系获取失败\"}");
            brandList.performItemClick(brandList.getAdapter().getView(3, null, brandList), 3, 0);
            McgjTestServer.waitFor(() -> "8".equals(server.field("/depot/getCarPs", "pbid"))
                    && brands.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            // No adapter at all: the failed load leaves the series pane cleared, not holding the
            // old rows.
            assertNull(seriesList.getAdapter());
        }
    }

    /** A search sent while the out list's next page is on its way shows the search's cars only: that page, answered first, is not taken for them. */
    @Test
    public void aSearchWhileTheNextPageLoadsShowsOnlyItsCars() throws Exception {
        // nextPage 2 makes the list add a footer row, so one car gives an adapter count of 2.
        try (McgjTestServer server = new McgjTestServer().answer("/depot/outStock",
                "{\"curPage\":1,\"nextPage\":2,\"total\":\"2\",\"lastTime\":\"\",\"info\":[{\"pm_name\":\"2019款 雅阁\",\"guide_price\":\"\",\"car_path\":\"\"}]}")) {
            app.useTestServer();
            MenDianStockYesOutListActivity out = Robolectric.buildActivity(MenDianStockYesOutListActivity.class).setup().get();
            ListView list = (ListView) out.findViewById(R.id.id_listview);
            McgjTestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            // The held future keeps the page-2 answer back until the search has been sent.
            CompletableFuture<Void> nextPage = new CompletableFuture<>();
            server.hold = nextPage; // the server answers one request at a time: the search's waits behind the page's
            list.getAdapter().getView(1, null, list).performClick(); // the footer asks for page 2
            // The page-2 request has reached the server and is now held there.
            McgjTestServer.waitFor(() -> "2".equals(server.field("/depot/outStock", "page")));
            EditText key = (EditText) out.findViewById(R.id.id_search);
            key.setText("思域");
            // IME_ACTION_SEARCH starts the keyword search just as the keyboard's search key would.
            key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Swapped before the hold is released, so the search gets the single-car 思域 answer.
            server.answer("/depot/outStock", "{\"curPage\":1,\"nextPage\":0,\"total\":\"1\",\"lastTime\":\"\",\"info\":[{\"pm_name\":\"2020款 思域\",\"guide_price\":\"\",\"car_path\":\"\"}]}");
            nextPage.complete(null);
            TextView total = (TextView) out.findViewById(R.id.tv_sum);
            // Both the search's total and its keywords field must be seen before the count is
            // checked.
            McgjTestServer.waitFor(() -> "1".equals(total.getText().toString()) && "思域".equals(server.field("/depot/outStock", "keywords")));
            // Gives the late answer up to 50 rounds of about 20 ms each to change the count, then
            // stops.
            for (int i = 0; i < 50 && list.getAdapter().getCount() == 1; i++) { // the second answer comes and goes
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals(1, list.getAdapter().getCount());
        }
    }
}
