/*
 * Robolectric tests of the car quote list and the screens it opens: the publish form with its type
 * picker, batch publishing, the per-car price change, and returning to the list after paging.
 * Before each test the private-dialog flag is set and the application's initNext is called. Each
 * test then answers the list request from a local test server with the CARS fixture, or an edited
 * copy of it, and enters the list through the home module entry. Each following screen is built
 * from the intent the previous one recorded. Results are passed back by hand, because Robolectric
 * does not deliver them between screens.
 */
package com.wellevio.mcgj.carmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.tower.Host;
import com.wellevio.mcgj.utils.IndexMenDianModuleDictionaryUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianListActivityTest {

    /**
     * One group, 在售, holds one car, id 5, priced at 30.5万. Tests change this fixture with
     * String.replace, so the replaced fragments such as "\"is_release\":1" and
     * "\"nextPage\":\"1\"" must stay written exactly as they are here.
     */
    private static final String CARS = "{\"list\":[{\"t\":\"在售\",\"l\":[{\"id\":\"5\",\"pbid\":\"1\",\"psid\":\"2\",\"mid\":\"3\","
            + "\"headerModelName\":\"奥迪A4L\",\"footerModelName\":\"2026款\",\"price\":\"30.5万\",\"salePrice\":\"29万\",\"cover\":\"http://127.0.0.1/c.jpg\"}]}],"
            + "\"page\":{\"nextPage\":\"1\"},\"zaishou\":\"1\",\"tingshou\":\"0\",\"is_mc168\":\"0\",\"is_release\":1}";

    @Before
    public void signedIn() {
        // The flag is stored before initNext runs, for every test.
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
    }

    /** The home page's 车型报价 entry opens the quote list, which lists the cars that info/info answers. */
    private MenDianListActivity openQuoteList() throws Exception {
        // The server host is set before the module is entered, so the list's requests use that
        // base URL.
        Host.INSTANCE.setServerHost(McgjHttpPlugins.YI_LU_BASE_URL);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Entering the "zscx" module from a plain activity starts the quote list, and its recorded
        // intent is used to build the list.
        IndexMenDianModuleDictionaryUtils.enterModule(home, "zscx");
        MenDianListActivity list = Robolectric.buildActivity(MenDianListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView cars = (ListView) list.findViewById(R.id.list1);
        // The adapter is set once the list's first answer is handled, so its presence means the
        // cars have loaded.
        McgjTestServer.waitFor(() -> cars.getAdapter() != null);
        return list;
    }

    /** The quote list shows the server's cars in view; its 发布 opens the publish form. */
    @Test
    public void theQuoteListShowsTheServersCarsAndItsPublishOpensThePublishForm() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/info/info", CARS)
                .answer("/info/getPubMode", "{\"list\":[[{\"id\":1,\"name\":\"现车\"}],[{\"id\":2,\"name\":\"期车\"}]]}")) {
            MenDianListActivity list = openQuoteList();
            ListView cars = (ListView) list.findViewById(R.id.list1);
            // getView inflates and binds row 0 on its own, without a layout pass.
            View row = cars.getAdapter().getView(0, null, cars);
            assertEquals("奥迪A4L", ((TextView) row.findViewById(R.id.itemTitle)).getText().toString());
            // the car and the title bar's 发布 are in view
            View publishButton = list.findViewById(R.id.rightButton);
            McgjTestServer.waitFor(() -> cars.getChildCount() > 0 && publishButton.isShown());
            // The first row must have a height and end within the list's height, so it is fully in
            // view, and the 发布 button must have a height.
            assertTrue(cars.getChildAt(0).getHeight() > 0 && cars.getChildAt(0).getBottom() <= cars.getHeight() && publishButton.getHeight() > 0);

            publishButton.performClick();
            Intent publish = shadowOf(list).getNextStartedActivityForResult().intent;
            MenDianPublishCarActivity form = Robolectric.buildActivity(MenDianPublishCarActivity.class, publish).setup().get();
            ListView rows = (ListView) form.findViewById(R.id.list1);
            // every row of the form shows; the first with a unit is the price's
            String unit = null;
            // This scans every row of the form and keeps the unit of the first row that has one.
            // That unit must be "万".
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                TextView u = (TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.itemUnit);
                if (u != null && unit == null) {
                    unit = u.getText().toString();
                }
            }
            assertEquals("万", unit);

            // 车源类型 opens its pick, whose choices lie in the window over the backdrop
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                View r = rows.getAdapter().getView(i, null, rows);
                // The row tagged "typeAndStatus" is clicked through the list, which starts the
                // pick screen for a result.
                if ("typeAndStatus".equals(r.getTag())) {
                    rows.performItemClick(r, i, i);
                }
            }
            MenDianPublishCarPickInfoActivity pick = Robolectric.buildActivity(MenDianPublishCarPickInfoActivity.class,
                    shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
            ListView modes = (ListView) pick.findViewById(R.id.list1);
            // The test waits for three children in the pick list.
            McgjTestServer.waitFor(() -> modes.getChildCount() == 3);
            View first = modes.getChildAt(0);
            int[] at = new int[2];
            first.getLocationInWindow(at);
            // The first choice must have a height and end within the window's decor view, so it is
            // not pushed off the bottom.
            assertTrue(first.getHeight() > 0 && at[1] + first.getHeight() <= pick.getWindow().getDecorView().getHeight());
        }
    }

    /** Where the server opens batch publishing, the list's 发布 offers it in view under the bar, and it opens the batch publish. */
    @Test
    public void thePublishOfTheListOffersTheBatchPublish() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/info/info",
                CARS.replace("\"is_release\":1", "\"is_release\":1,\"isBatchOpen\":1,\"batchPublishMode\":1"))) {
            MenDianListActivity list = openQuoteList();
            View publishButton = list.findViewById(R.id.rightButton);
            McgjTestServer.waitFor(publishButton::isShown);
            publishButton.performClick();
            // The publish choice is shown as a dialog, so the main looper is idled before the
            // latest dialog is read.
            shadowOf(Looper.getMainLooper()).idle();
            View batch = ShadowDialog.getLatestDialog().findViewById(R.id.fl_batch_publish);
            int[] at = new int[2];
            batch.getLocationOnScreen(at);
            // A screen y above 0 means the batch entry sits below the top of the screen rather
            // than at it.
            assertTrue(batch.isShown() && batch.getHeight() > 0 && at[1] > 0);
            batch.performClick();
            Intent opened = shadowOf(list).getNextStartedActivity();
            assertEquals(MenDianBatchPublishActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(1, opened.getIntExtra("batchPublishMode", 0));
        }
    }

    /** A car's 改价 in the list's action sheet opens the price input, which hands the typed price back for that car. */
    @Test
    public void aCarsChangePriceHandsTheTypedPriceBackForThatCar() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/info/info", CARS)) {
            MenDianListActivity list = openQuoteList();
            ListView cars = (ListView) list.findViewById(R.id.list1);
            // Clicking row 0 opens the action sheet for a result.
            cars.performItemClick(cars.getAdapter().getView(0, null, cars), 0, 0);
            Intent sheet = shadowOf(list).getNextStartedActivityForResult().intent;
            MenDianListActionActivity action = Robolectric.buildActivity(MenDianListActionActivity.class, sheet).setup().get();
            View changePrice = action.findViewById(R.id.onClick_Layout_4);
            assertTrue(changePrice.isShown() && changePrice.getHeight() > 0);
            changePrice.performClick();
            // Robolectric does not pass a result back on its own, so the sheet's result is handed
            // to the list, which then starts the price input.
            shadowOf(list).receiveResult(sheet, shadowOf(action).getResultCode(), shadowOf(action).getResultIntent());

            MenDianListPriceInputActivity input = Robolectric.buildActivity(MenDianListPriceInputActivity.class,
                    shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
            EditText price = (EditText) input.findViewById(R.id.itemEidtText);
            // The hint is the car's price of 30.5万 without its unit.
            assertEquals("30.5", price.getHint().toString());
            price.setText("31");
            input.findViewById(R.id.rightButton).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
            assertEquals("31", shadowOf(input).getResultIntent().getStringExtra("priceInput"));
            // The result carries the typed price and the id of the car that was clicked, "5" from
            // the fixture.
            assertEquals("5", shadowOf(input).getResultIntent().getStringExtra("carID"));
        }
    }

    /** The quote list paged on and then come back to from another screen shows its first page once, not a page again. */
    @Test
    public void theListComeBackToAfterPagingShowsEachCarOnce() throws Exception {
        // With nextPage set to "2", the list offers a next-page footer, and every page answers the
        // same single car.
        try (McgjTestServer server = new McgjTestServer().answer("/info/info", CARS.replace("\"nextPage\":\"1\"", "\"nextPage\":\"2\""))) {
            Host.INSTANCE.setServerHost(McgjHttpPlugins.YI_LU_BASE_URL);
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            IndexMenDianModuleDictionaryUtils.enterModule(home, "zscx");
            ActivityController<MenDianListActivity> screen = Robolectric.buildActivity(MenDianListActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup();
            ListView cars = (ListView) screen.get().findViewById(R.id.list1);
            // The count leaves out the footer views, so it counts only the car rows.
            Callable<Integer> rows = () -> cars.getAdapter().getCount() - cars.getFooterViewsCount();
            // The test waits until the footer exists, because it is the row that loads the next
            // page.
            McgjTestServer.waitFor(() -> cars.getAdapter() != null && cars.getFooterViewsCount() == 1);
            int firstPage = rows.call();
            // The last adapter position is the footer, and clicking it requests page 2. Since page
            // 2 returns the same car, the row count doubles.
            cars.getAdapter().getView(cars.getAdapter().getCount() - 1, null, cars).performClick();
            McgjTestServer.waitFor(() -> rows.call() == 2 * firstPage);
            assertEquals("2", server.field("/info/info", "page"));

            // The screen is stopped and restarted as if the user came back from another screen,
            // and this refetches the list.
            screen.pause().stop().restart().start().resume();
            // The test waits for the count to move away from the doubled value, then checks that
            // page 1 was asked for and that the list again holds a single page rather than one
            // appended to the old rows.
            McgjTestServer.waitFor(() -> rows.call() != 2 * firstPage);
            assertEquals("1", server.field("/info/info", "page"));
            assertEquals(firstPage, (int) rows.call());
        }
    }
}
