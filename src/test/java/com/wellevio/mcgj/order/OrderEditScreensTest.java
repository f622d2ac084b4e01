/*
 * Robolectric tests of the order form and the screens it opens to pick a car, a colour or a
 * series, each run against a McgjTestServer with canned answers per path. The screens are chained
 * by hand. A test starts the caller, reads the intent it started for a result from the shadow,
 * builds the callee from that intent and drives it. It then feeds the callee's result code and
 * intent back through callOnActivityResult, innermost screen first. The requests the screens send
 * are checked through server.sent and server.field. openEdit opens the form in state 50 for order
 * 901, and tap waits a second before clicking.
 */
package com.wellevio.mcgj.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.bean.MenDianStockNotOutListBean;
import com.wellevio.mcgj.bean.OrderBean;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.stock.MenDianStockCarDetailActivity;
import com.wellevio.mcgj.stock.MenDianStockCarScreensTest;
import com.wellevio.mcgj.stock.MenDianStockNotOutListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class OrderEditScreensTest {

    /**
     * Gives useTestServer, which each test calls inside its server block before building a screen,
     * and the static enterModule used to open the order list.
     */
    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /**
     * The order answered for /order/clearOrEditOrder. Its values come back in the assertions:
     * orderId 901, carModel, price 300000, subPrice 5000 and customerId 77. The carInfo ids are
     * pbid 9, psid 21 and mid 33.
     */
    private static final String ORDER = "{\"orderId\":\"901\",\"toDepot\":0,"
            + "\"carInfo\":{\"carModel\":\"2020款 A4L\",\"external\":\"白色\",\"trim\":\"黑色\",\"VIN\":\"LFV123\",\"isDepot\":1,\"pbid\":\"9\",\"psid\":\"21\",\"mid\":\"33\"},"
            + "\"orderInfo\":{\"price\":\"300000\",\"subPrice\":\"5000\",\"isReplace\":1},"
            + "\"cusInfo\":{\"cusAccount\":\"张三\",\"cusPhone\":\"13800000000\",\"customerId\":\"77\"}}";

    /** The edit of a booked order shows the order the server answers, its fields with room, and sends it back on 完成, still tied to its customer. */
    @Test
    public void editingAnOrderShowsItAndSendsIt() throws Exception {
        // editOrder answers an empty object, because the test checks only the request the form
        // sends.
        try (McgjTestServer server = new McgjTestServer().answer("/order/clearOrEditOrder", ORDER).answer("/order/editOrder", "{}")) {
            app.useTestServer();
            OrderCreateActivity edit = openEdit();
            assertEquals("2020款 A4L", ((TextView) edit.findViewById(R.id.car_name_value_txt)).getText().toString());
            // Exterior and interior colour are shown joined with " / " in one row.
            assertEquals("白色 / 黑色", ((TextView) edit.findViewById(R.id.color_car_value_txt)).getText().toString());
            View deposit = edit.findViewById(R.id.deposit_price_edit);
            // Being shown with a positive height proves the deposit field is visible and laid out
            // with room, not merely present in the tree.
            assertTrue(deposit.isShown() && deposit.getHeight() > 0);

            // Uses tap rather than performClick, because the submit button drops a click that
            // comes within a second of the previous one.
            tap(edit.findViewById(R.id.order_submit_btn));
            // server.sent holds what was received for each path. The submit posts asynchronously,
            // so the test waits for the path to appear before reading fields.
            McgjTestServer.waitFor(() -> server.sent.containsKey("/order/editOrder"));
            // Each sent field traces back to ORDER: orderId from the top level, carModel from
            // carInfo, subPrice from orderInfo and customerId from cusInfo.
            assertEquals("901", server.field("/order/editOrder", "orderId"));
            assertEquals("2020款 A4L", server.field("/order/editOrder", "carModel"));
            assertEquals("5000", server.field("/order/editOrder", "subPrice"));
            assertEquals("77", server.field("/order/editOrder", "customerId"));
        }
    }

    /** A point typed inside a price (the cursor put in it) is refused: the price stays as it was. */
    @Test
    public void aPointTypedInsideAPriceIsRefused() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/order/clearOrEditOrder", ORDER)) {
            app.useTestServer();
            OrderCreateActivity edit = openEdit();
            EditText price = (EditText) edit.findViewById(R.id.naked_car_edit);
            assertEquals("300000", price.getText().toString());
            // Puts the cursor's point at index 3, between 300 and 000. The test expects the insert
            // to be rejected, leaving 300000 unchanged, with the 不能输入小数 toast.
            price.getText().insert(3, ".");
            assertEquals("300000", price.getText().toString());
            assertEquals("不能输入小数", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The colour choice, answered with an error page instead of the colours, says the server failed. */
    @Test
    public void theColourChoiceSaysWhenTheServerFails() throws Exception {
        // answerBody sends the HTML unchanged, so the colour request gets a body that is not JSON.
        try (McgjTestServer server = new McgjTestServer().answerBody("/base/selectModelColor", "<html>502 Bad Gateway</html>")) {
            app.useTestServer();
            Activity edit = Robolectric.buildActivity(Activity.class).setup().get();
            // A plain Activity is the caller; actionStart with model id 33 starts the colour
            // screen for a result, and that intent is then built into the real screen.
            ChoiceCarAppearanceAndInteriorActivity.actionStart(edit, "33");
            Robolectric.buildActivity(ChoiceCarAppearanceAndInteriorActivity.class,
                    shadowOf(edit).getNextStartedActivityForResult().intent).setup();
            // Waits for any toast at all, then checks its text.
            McgjTestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("服务器响应失败", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The order's car row opens the choice of way (its entries with room); taking a car from stock lists the stock and hands the car picked back to the order. */
    @Test
    public void theCarRowTakesACarFromStock() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/order/clearOrEditOrder", ORDER)
                .answer("/depot/carList", "{\"curPage\":1,\"nextPage\":0,\"total\":\"1\",\"lastTime\":\"\",\"info\":["
                        + "{\"car_id\":5,\"pm_name\":\"2021款 思域\",\"guide_price\":\"12.5万\",\"car_path\":\"http://127.0.0.1/car.png\",\"stock_name\":\"一号库\",\"stock_age\":\"3天\",\"color\":\"红色\",\"vin\":\"LSV123\",\"out_color\":\"红色\",\"inter_color\":\"米色\"}]}")) {
            app.useTestServer();
            OrderCreateActivity edit = openEdit();
            // The car row starts the way chooser for a result; its request code is kept so the
            // chosen car can be returned to the form later.
            tap(edit.findViewById(R.id.car_name_layout));
            ShadowActivity.IntentForResult toWay = shadowOf(edit).getNextStartedActivityForResult();
            ChoiceWayActivity way = Robolectric.buildActivity(ChoiceWayActivity.class, toWay.intent).setup().get();
            View fromStock = way.findViewById(R.id.add_car_from_stock_layout);
            // Shown with a positive height proves the from-stock entry has room on screen, not
            // merely that it exists.
            assertTrue(fromStock.isShown() && fromStock.getHeight() > 0);
            fromStock.performClick();
            ShadowActivity.IntentForResult toStock = shadowOf(way).getNextStartedActivityForResult();
            MenDianStockNotOutListActivity stock = Robolectric.buildActivity(MenDianStockNotOutListActivity.class, toStock.intent).setup().get();
            ListView cars = (ListView) stock.findViewById(R.id.id_listview);
            McgjTestServer.waitFor(() -> cars.getAdapter() != null);
            // getView builds row 0 directly and performItemClick receives it as the clicked view.
            // The list holds the single car answered by /depot/carList.
            View car = cars.getAdapter().getView(0, null, cars);
            cars.performItemClick(car, 0, 0);

            // Results flow back innermost first. The stock list's result goes to the way chooser,
            // then the chooser's code and intent go to the form, which should then show the car's
            // pm_name and vin.
            shadowOf(way).callOnActivityResult(toStock.requestCode, Activity.RESULT_OK, shadowOf(stock).getResultIntent());
            shadowOf(edit).callOnActivityResult(toWay.requestCode, shadowOf(way).getResultCode(), shadowOf(way).getResultIntent());
            assertEquals("2021款 思域", ((TextView) edit.findViewById(R.id.car_name_value_txt)).getText().toString());
            assertEquals("LSV123", ((TextView) edit.findViewById(R.id.vin_code_value_txt)).getText().toString());
        }
    }

    /** A car picked by hand in stock (flag 2) opens the stock list at once from the choice of way; that screen, recreated (turned), does not open it again. */
    @Test
    public void theChoiceOfWayOpensTheStockListOnce() throws Exception {
        // The bean carries only isDepot 2, and no test server is opened in this test.
        OrderBean.CarInfoBean car = new OrderBean.CarInfoBean();
        car.setIsDepot(2);
        Activity edit = Robolectric.buildActivity(Activity.class).setup().get();
        ChoiceWayActivity.actionStart(edit, 50, car, 0);
        ActivityController<ChoiceWayActivity> way = Robolectric.buildActivity(ChoiceWayActivity.class,
                shadowOf(edit).getNextStartedActivityForResult().intent).setup();
        // Setup alone, with no click, is expected to have started the stock list for a result.
        assertEquals(MenDianStockNotOutListActivity.class.getName(),
                shadowOf(way.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // recreate replaces the activity with a new instance; the new instance's shadow must
        // record no started intent.
        way.recreate();
        assertNull(shadowOf(way.get()).getNextStartedActivityForResult());
    }

    /** The order list's brand tab lists the brands, then the brand's series in view; the series picked filters the orders. */
    @Test
    public void theBrandTabPicksASeriesForTheOrders() throws Exception {
        // Three answers: an empty order list, brands grouped under a letter title, and series
        // grouped under a maker title.
        try (McgjTestServer server = new McgjTestServer().answer("/order/orderListApi", "{\"total\":0,\"nextPage\":0,\"list\":[]}")
                .answer("/depot/getCarPb", "[{\"t\":\"A\",\"l\":[{\"name\":\"奥迪\",\"pbid\":\"9\"}]}]")
                .answer("/depot/getCarPs", "[{\"t\":\"一汽-大众奥迪\",\"l\":[{\"t\":\"A4L\",\"id\":\"21\"}]}]")) {
            app.useTestServer();
            // Opens the order list through ConsentedApp with the module key ddgl.
            OrderListActivity orders = ConsentedApp.enterModule(OrderListActivity.class, "ddgl");
            // The first list load must have finished before the tab is clicked, so a later list
            // request can be told apart from it.
            McgjTestServer.waitFor(() -> ((ListView) orders.findViewById(R.id.id_listview)).getAdapter() != null);
            orders.findViewById(R.id.tab_btn1).performClick();
            ShadowActivity.IntentForResult toPick = shadowOf(orders).getNextStartedActivityForResult();
            OrderListPickPsidActivity pick = Robolectric.buildActivity(OrderListPickPsidActivity.class, toPick.intent).setup().get();
            ListView brands = (ListView) pick.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> brands.getAdapter() != null);
            // performItemClick gets a view built by getView for the same position it passes as
            // both position and id.
            brands.performItemClick(brands.getAdapter().getView(2, null, brands), 2, 2);
            ListView series = (ListView) pick.findViewById(R.id.list2);
            McgjTestServer.waitFor(() -> series.getAdapter() != null);
            assertTrue(series.isShown() && series.getHeight() > 0);
            // The picked brand's pbid 9 must reach the series request.
            assertEquals("9", server.field("/depot/getCarPs", "pbid"));
            series.performItemClick(series.getAdapter().getView(2, null, series), 2, 2);
            // The result intent carries the picked series id 21 under psid.
            assertEquals("21", shadowOf(pick).getResultIntent().getStringExtra("psid"));

            // Drops the list request recorded at load, so the wait below only passes once a new
            // one is sent after the series result.
            server.sent.remove("/order/orderListApi");
            shadowOf(orders).callOnActivityResult(toPick.requestCode, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
            McgjTestServer.waitFor(() -> server.sent.containsKey("/order/orderListApi"));
            assertEquals("21", server.field("/order/orderListApi", "psid"));
        }
    }

    /** A person's tap: these screens drop a tap within a second of the last one as a repeat (static, so across tests too). */
    private static void tap(View view) throws InterruptedException {
        // Sleeps a full second before every click, so the last tap, even one made in an earlier
        // test, falls outside the one-second window. Each call adds a second to the test.
        Thread.sleep(1000);
        view.performClick();
    }

    /** The edit screen as an order's details open it (state 50, booked), once the server's order is shown. */
    private static OrderCreateActivity openEdit() throws Exception {
        Activity details = Robolectric.buildActivity(Activity.class).setup().get();
        // State 50 and order id 901, the same orderId that ORDER answers.
        OrderCreateActivity.actionStart(details, 50, 901);
        OrderCreateActivity edit = Robolectric.buildActivity(OrderCreateActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        // Polls until the car name view can be found; callers read the order's fields only after
        // this.
        McgjTestServer.waitFor(() -> edit.findViewById(R.id.car_name_value_txt) != null);
        return edit;
    }

    /** Booking for a customer, as the customer's follow page opens it: the form asks the server for the order's seller and shows the customer; without a car it sends nothing. */
    @Test
    public void bookingForACustomerShowsTheCustomerAndWantsACar() throws Exception {
        // doOrder answers with seller id 7 and its name, and the test expects the form to have
        // sent the customer's id as cusId.
        try (McgjTestServer server = new McgjTestServer().answer("/order/doOrder", "{\"canChange\":1,\"sysuid\":\"7\",\"sysName\":\"李四\",\"toDepot\":0}")) {
            app.useTestServer();
            OrderBean.CusInfoBean customer = new OrderBean.CusInfoBean();
            customer.setCusid("42");
            customer.setCusAccount("张三");
            customer.setCusPhone("13800000000");
            Activity follow = Robolectric.buildActivity(Activity.class).setup().get();
            // State 3 with the customer bean starts booking for that customer.
            OrderCreateActivity.actionStart(follow, 3, customer);
            OrderCreateActivity book = Robolectric.buildActivity(OrderCreateActivity.class,
                    shadowOf(follow).getNextStartedActivityForResult().intent).setup().get();
            McgjTestServer.waitFor(() -> book.findViewById(R.id.customer_name_txt) != null);
            assertEquals("42", server.field("/order/doOrder", "cusId"));
            assertEquals("张三", ((TextView) book.findViewById(R.id.customer_name_txt)).getText().toString());

            tap(book.findViewById(R.id.order_submit_btn));
            // No car was picked, so the submit is expected to stop with this toast.
            assertEquals("请先选择车辆名称", ShadowToast.getTextOfLatestToast());
            // Checked right after the click with no wait, so the test expects the refusal to
            // happen before any addOrder request.
            assertEquals(false, server.sent.containsKey("/order/addOrder"));
        }
    }

    /** Booking from a stock car's details (state 6) shows that car; its car row's custom way picks brand, series and model, and the model picked replaces the car. */
    @Test
    public void bookingFromACarsDetailsTakesACustomCar() throws Exception {
        // The three base paths answer, in order, the brand, series and model lists. The one model
        // row's sname is the name the form should show at the end.
        try (McgjTestServer server = new McgjTestServer()
                .answer("/order/doOrder", "{\"canChange\":1,\"sysuid\":\"7\",\"sysName\":\"李四\",\"toDepot\":0}")
                .answer("/base/selectPbrand", "[{\"t\":\"A\",\"l\":[{\"name\":\"奥迪\",\"pbid\":\"9\"}]}]")
                .answer("/base/selectPseries", "[{\"t\":\"一汽-大众奥迪\",\"l\":[{\"t\":\"A4L\",\"id\":\"21\"}]}]")
                .answer("/base/selectModel", "[{\"l\":[{\"c\":0,\"mid\":\"44\",\"sname\":\"2021款 A4L 40TFSI\"}]}]")) {
            app.useTestServer();
            MenDianStockNotOutListBean.DataBean.ListBean car = new MenDianStockNotOutListBean.DataBean.ListBean();
            car.setCar_id("5");
            car.setPm_name("2020款 思域");
            car.setVin("LSV123");
            MenDianStockCarDetailActivity detail = MenDianStockCarScreensTest.openDetail(server, "\"下单\"", car);
            detail.findViewById(R.id.button1).performClick();
            // The details screen starts the form with a plain start, not for a result, so
            // getNextStartedActivity is used here.
            OrderCreateActivity book = Robolectric.buildActivity(OrderCreateActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
            McgjTestServer.waitFor(() -> book.findViewById(R.id.car_name_value_txt) != null);
            assertEquals("2020款 思域", ((TextView) book.findViewById(R.id.car_name_value_txt)).getText().toString());

            tap(book.findViewById(R.id.car_name_layout));
            ShadowActivity.IntentForResult toWay = shadowOf(book).getNextStartedActivityForResult();
            ChoiceWayActivity way = Robolectric.buildActivity(ChoiceWayActivity.class, toWay.intent).setup().get();
            // The custom entry is also reached through tap, since two clicks follow each other
            // here.
            tap(way.findViewById(R.id.add_car_by_custom_layout));
            ShadowActivity.IntentForResult toBrand = shadowOf(way).getNextStartedActivityForResult();
            ChoiceAllCarBrandActivity brands = Robolectric.buildActivity(ChoiceAllCarBrandActivity.class, toBrand.intent).setup().get();
            // Walks the three lists in turn, waiting for each list's rows before clicking, because
            // each list's request follows the click on the one before.
            for (int list : new int[]{R.id.list1, R.id.list2, R.id.list3}) {
                ListView rows = (ListView) brands.findViewById(list);
                McgjTestServer.waitFor(() -> rows.getAdapter().getCount() > 0);
                int row = list == R.id.list3 ? 0 : 1; // (brands and series stand under their group's title)
                rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
            }
            // The brand click sent pbid 9 to the series request, and the series click sent psid 21
            // to the model request.
            assertEquals("9", server.field("/base/selectPseries", "pbid"));
            assertEquals("21", server.field("/base/selectModel", "psid"));

            // The brand picker's result goes to the way chooser first, then the way chooser's
            // result goes to the form.
            shadowOf(way).callOnActivityResult(toBrand.requestCode, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
            shadowOf(book).callOnActivityResult(toWay.requestCode, shadowOf(way).getResultCode(), shadowOf(way).getResultIntent());
            // The expected text keeps a leading space before the model name, as the form sets it.
            assertEquals(" 2021款 A4L 40TFSI", ((TextView) book.findViewById(R.id.car_name_value_txt)).getText().toString());
        }
    }
}
