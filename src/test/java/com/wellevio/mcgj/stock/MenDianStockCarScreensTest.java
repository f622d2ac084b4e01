/*
 * Walks the car-level stock screens against a McgjTestServer: the add-car form's garage and seat
 * picks, the garage form, the car detail with its action bar, the stocktake and its record, the
 * price input and the stock list filter. Each test opens its server in a try block, calls
 * app.useTestServer(), and closes the server on exit. Screens are built from the intents the
 * previous screen started. Results are handed back with callOnActivityResult under the request
 * code each pick was started with. Rows are located with row, and listOf waits for a list's
 * adapter before any row is read.
 */
package com.wellevio.mcgj.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.ConsentedApp;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.bean.MenDianStockNotOutListBean;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianStockCarScreensTest {

    /**
     * A JUnit rule, so ConsentedApp's setup and teardown wrap every test here.
     */
    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The row of the list whose view is tagged (or whose data map is tagged) with this tag. */
    private static View row(ListView list, String tag) {
        // getView is called with a null convertView, so each check asks the adapter for a new row
        // view rather than reading an on-screen child.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            Object t = v.getTag();
            // A row matches either when its tag is the string itself or when its tag is a data map
            // whose tag entry equals it; for example, a map {tag=carAddress} matches carAddress.
            if (tag.equals(t) || (t instanceof Map && tag.equals(((Map<?, ?>) t).get("tag")))) {
                return v;
            }
        }
        // Failing with the tag named shows which expected row the screen lacks.
        throw new AssertionError("no row " + tag);
    }

    private static void click(ListView list, String tag) {
        View v = row(list, tag);
        // The newly built row is passed as the clicked view, so the item click listener sees the
        // view that carries the tag.
        list.performItemClick(v, 0, 0);
    }

    private static ListView listOf(Activity screen) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.list1);
        // Callers read rows only after this wait returns, since a list without an adapter has no
        // rows.
        McgjTestServer.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** A stock car's detail with these actions, as a row of the stock list opens it with the row's car; once the server's car is shown. */
    public static MenDianStockCarDetailActivity openDetail(McgjTestServer server, String actions, MenDianStockNotOutListBean.DataBean.ListBean car) throws Exception {
        // actions is spliced into the canAdd array as written, so it must be quoted JSON strings
        // joined by commas: "\"编辑\",\"删除\"" yields canAdd ["编辑","删除"].
        server.answer("/depot/carDetail", "{\"canAdd\":[" + actions + "],\"isChangeGray\":\"0\",\"downOrder\":\"1\",\"list\":[{\"title\":\"基本信息\",\"l\":["
                + "{\"t\":\"carInfo\",\"name\":\"2020款 思域\",\"color\":\"白色\",\"stock_type\":\"1\",\"carId\":5,\"pmid\":\"33\"}]}]}");
        // The car_id 5 here is the id later asserted in the sent requests, alongside the carId 5
        // in the answer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenDianStockCarDetailActivity.class)
                .putExtra("car_id", "5").putExtra("pb_id", "1").putExtra("ps_id", "2").putExtra("from", "1")
                .putExtra("bean", car).putExtra("istgc", false);
        MenDianStockCarDetailActivity detail = Robolectric.buildActivity(MenDianStockCarDetailActivity.class, intent).setup().get();
        // Returns only after the list has an adapter, so callers can read its rows straight away.
        listOf(detail);
        return detail;
    }

    /** The add-car form's garage row lists the server's garages; a garage lists its seats and the seat picked goes back to the form. */
    @Test
    public void theGarageRowPicksAGarageSeat() throws Exception {
        // One garage, whose stock_name, id and seat_id feed the texts asserted below.
        try (McgjTestServer server = new McgjTestServer().answer("/depot/getCarStock",
                "{\"l\":[{\"id\":\"7\",\"stock_name\":\"一号库\",\"seat_num\":\"20\",\"seat_id\":\"A3\"}]}")) {
            app.useTestServer();
            MenDianStockAddCarActivity form = Robolectric.buildActivity(MenDianStockAddCarActivity.class, new Intent(
                    RuntimeEnvironment.getApplication(), MenDianStockAddCarActivity.class).putExtra("actionType", "add")).setup().get();
            click(listOf(form), "carAddress");
            // Both the intent and the request code are kept: the intent builds the garage pick,
            // and the code hands its result back at the end.
            ShadowActivity.IntentForResult toGarages = shadowOf(form).getNextStartedActivityForResult();
            MenDianStockAddCarAddressActivity garages = Robolectric.buildActivity(MenDianStockAddCarAddressActivity.class, toGarages.intent).setup().get();
            ListView garageList = listOf(garages);
            // The garage list's rows carry the carAddress tag as well, so the same helper finds
            // them.
            assertEquals("一号库", ((TextView) row(garageList, "carAddress").findViewById(R.id.itemContent)).getText().toString());

            click(garageList, "carAddress");
            ShadowActivity.IntentForResult toSeats = shadowOf(garages).getNextStartedActivityForResult();
            MenDianStockAddCarAddressActivity seats = Robolectric.buildActivity(MenDianStockAddCarAddressActivity.class, toSeats.intent).setup().get();
            click(listOf(seats), "carAddress");
            Intent seat = shadowOf(seats).getResultIntent();
            // The seat pick joins garage and seat: stock_name 一号库 + "/" + seat_id A3 gives 一号库/A3,
            // and port_id takes the garage id 7.
            assertEquals("一号库/A3", seat.getStringExtra("content"));
            assertEquals("7", seat.getStringExtra("port_id"));

            // (both picks are the same screen: their results are handed back under the request codes they were opened with)
            shadowOf(garages).callOnActivityResult(toSeats.requestCode, Activity.RESULT_OK, seat);
            // Results go back innermost first, because the garage pick must receive the seat
            // before its own result intent is read for the form.
            shadowOf(form).callOnActivityResult(toGarages.requestCode, Activity.RESULT_OK, shadowOf(garages).getResultIntent());
            // A new listOf and row read show that the form's own row now displays the pick.
            assertEquals("一号库/A3", ((TextView) row(listOf(form), "carAddress").findViewById(R.id.itemContent)).getText().toString());
        }
    }

    /** The garage pick's add row opens the garage form, which sends the name and seat count typed. */
    @Test
    public void addingAGarageSendsWhatWasTyped() throws Exception {
        // An empty l leaves the garage pick with no garages, so its add row is the one clicked.
        try (McgjTestServer server = new McgjTestServer().answer("/depot/getCarStock", "{\"l\":[]}").answer("/depot/addStock", "{}")) {
            app.useTestServer();
            MenDianStockAddCarAddressActivity garages = Robolectric.buildActivity(MenDianStockAddCarAddressActivity.class, new Intent(
                    RuntimeEnvironment.getApplication(), MenDianStockAddCarAddressActivity.class).putExtra("type", "1")).setup().get();
            click(listOf(garages), "add");
            MenDianStockAddCarAddressEditActivity edit = Robolectric.buildActivity(MenDianStockAddCarAddressEditActivity.class,
                    shadowOf(garages).getNextStartedActivityForResult().intent).setup().get();
            ListView fields = listOf(edit);
            ((EditText) fields.getAdapter().getView(1, null, fields).findViewById(R.id.itemContent)).setText("二号库");
            ((EditText) fields.getAdapter().getView(3, null, fields).findViewById(R.id.itemContent)).setText("12");
            edit.findViewById(R.id.rightButton).performClick();
            // Waiting for isFinishing lets the addStock request arrive before its fields are read.
            McgjTestServer.waitFor(edit::isFinishing);
            assertEquals("二号库", server.field("/depot/addStock", "stock_name"));
            assertEquals("12", server.field("/depot/addStock", "seat_num"));
        }
    }

    /** A car of the stock list opens its detail with the server's car, whose photo opens large; its edit action opens the form, which sends the car back. */
    @Test
    public void aCarOpensItsDetailAndItsEditSendsTheCar() throws Exception {
        // carImgs gives the detail a photo row, and editCarInfo is what the edit form loads;
        // editCar only needs an empty answer.
        try (McgjTestServer server = new McgjTestServer()
                .answer("/depot/carDetail", "{\"canAdd\":[\"编辑\"],\"isChangeGray\":\"0\",\"downOrder\":\"1\",\"list\":[{\"title\":\"基本信息\",\"l\":["
                        + "{\"t\":\"carInfo\",\"name\":\"2020款 思域\",\"color\":\"白色\",\"stock_type\":\"1\",\"carId\":5,\"pmid\":\"33\"},"
                        + "{\"t\":\"carImgs\",\"l\":[{\"img_type\":\"1\",\"car_path\":\"http://127.0.0.1/car.png\"}]}]}]}")
                .answer("/depot/editCarInfo", "{\"pbid\":\"1\",\"psid\":\"2\",\"pmid\":\"33\",\"pm_name\":\"2020款 思域\",\"out_color\":\"白色\","
                        + "\"inter_color\":\"黑色\",\"vin\":\"LSV123\",\"stock_status\":\"在库\",\"car_img\":[],\"license_img\":[],\"else_img\":[]}")
                .answer("/depot/editCar", "{}")) {
            app.useTestServer();
            // A bean with no fields set goes along as the bean extra.
            MenDianStockNotOutListBean.DataBean.ListBean car = new MenDianStockNotOutListBean.DataBean.ListBean();
            // as a row of the stock list opens it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenDianStockCarDetailActivity.class)
                    .putExtra("car_id", "5").putExtra("pb_id", "1").putExtra("ps_id", "2").putExtra("from", "1")
                    .putExtra("bean", car).putExtra("istgc", false);
            MenDianStockCarDetailActivity detail = Robolectric.buildActivity(MenDianStockCarDetailActivity.class, intent).setup().get();
            ListView rows = listOf(detail);
            // Item 0 is the carInfo map, with its name taken from the answer.
            assertEquals("2020款 思域", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("name"));
            // The first canAdd action, 编辑, fills text1, the label of button1.
            assertEquals("编辑", ((TextView) detail.findViewById(R.id.text1)).getText().toString());
            // Row 1 is the carImgs entry, whose itemGrid holds the photos.
            AdapterView<?> photos = (AdapterView<?>) rows.getAdapter().getView(1, null, rows).findViewById(R.id.itemGrid);
            photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
            // Tapping photo 0 starts a viewer whose picUrl list begins with that photo's car_path.
            assertEquals("http://127.0.0.1/car.png", shadowOf(detail).getNextStartedActivity().getStringArrayListExtra("picUrl").get(0));

            detail.findViewById(R.id.button1).performClick();
            MenDianStockAddCarActivity form = Robolectric.buildActivity(MenDianStockAddCarActivity.class,
                    shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
            // listOf waits for the form's rows, which the editCarInfo answer fills, before the
            // form is submitted.
            listOf(form);
            form.findViewById(R.id.order_submit_btn).performClick();
            McgjTestServer.waitFor(form::isFinishing);
            assertEquals("5", server.field("/depot/editCar", "car_id"));
            // car_id comes from the detail's intent and vin from editCarInfo, so the form sends
            // back what it loaded.
            assertEquals("LSV123", server.field("/depot/editCar", "vin"));
        }
    }

    /** A car of the stock list opens its detail: the car shows above the bar of its actions, whose toggle shows the second row; its 出库 sends the car out of stock. */
    @Test
    public void theDetailsActionBarLeavesTheCarInViewAndItsSecondRowWorks() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/depot/goOutStock", "{}")) {
            app.useTestServer();
            // With five actions, the first row shows 采购价 at text2, while 出库 lands in text5 on the
            // hidden second row.
            MenDianStockCarDetailActivity detail = openDetail(server, "\"编辑\",\"采购价\",\"上架\",\"删除\",\"出库\"",
                    new MenDianStockNotOutListBean.DataBean.ListBean());
            TextView out = (TextView) detail.findViewById(R.id.text5);
            // The action bar is filled after the answer arrives, so the test waits for 出库 to
            // appear in text5.
            McgjTestServer.waitFor(() -> "出库".equals(out.getText().toString()));
            ListView rows = (ListView) detail.findViewById(R.id.list1);
            McgjTestServer.waitFor(() -> rows.getChildCount() > 0);
            // A list taller than the bottom bar means the bar does not cover the car.
            assertTrue(rows.getHeight() > detail.findViewById(R.id.l_bottom_layout).getHeight());
            assertEquals("采购价", ((TextView) detail.findViewById(R.id.text2)).getText().toString());
            assertFalse(out.isShown());

            detail.findViewById(R.id.id_show_more).performClick();
            // A height above zero checks that the second row is really laid out after
            // id_show_more, not just marked visible.
            McgjTestServer.waitFor(() -> out.isShown() && out.getHeight() > 0);
            detail.findViewById(R.id.button5).performClick();
            // btn2 of the tip is the confirm that sends the car out, and the screen finishes after
            // it.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
            McgjTestServer.waitFor(detail::isFinishing);
            assertEquals("5", server.field("/depot/goOutStock", "car_id"));
        }
    }

    /** The stocktake's confirm button of a car sends that car; the stocktake record lists the cars the server answers. */
    @Test
    public void theStocktakeConfirmsACarAndItsRecordListsTheCars() throws Exception {
        try (McgjTestServer server = new McgjTestServer()
                .answer("/depot/diskStock", "{\"title\":{\"num1\":\"1\",\"num2\":\"0\"},"
                        + "\"info\":[{\"t\":\"一号库\",\"list\":[{\"car_id\":\"5\",\"is_check\":\"0\",\"pm_name\":\"A4L\"}]}]}")
                .answer("/depot/diskStockConfirm", "{}")
                .answer("/depot/diskStockDetail", "{\"disk_stock_record\":\"12月盘库\",\"total\":\"3\",\"num\":{\"num1\":\"2\",\"num2\":\"1\",\"num3\":\"0\"},"
                        + "\"info\":[{\"pm_name\":\"2020款 思域\",\"color\":\"白色\",\"vin\":\"LSV123\",\"record\":\"入库\"}]}")) {
            app.useTestServer();
            // as the stock overview's stocktake entry opens it
            MenDianStockListActivity stocktake = Robolectric.buildActivity(MenDianStockListActivity.class, new Intent(
                    RuntimeEnvironment.getApplication(), MenDianStockListActivity.class).putExtra("status", "1")).setup().get();
            ListView cars = listOf(stocktake);
            // Row 1 holds car 5, after the garage heading, and its itemSubmitButton confirms it.
            cars.getAdapter().getView(1, null, cars).findViewById(R.id.itemSubmitButton).performClick();
            // Waiting on the path's key in sent keeps the field from being read before the request
            // has arrived.
            McgjTestServer.waitFor(() -> server.sent.containsKey("/depot/diskStockConfirm"));
            assertEquals("5", server.field("/depot/diskStockConfirm", "car_id"));

            // The record screen is built without extras and still asks /depot/diskStockDetail.
            MenDianStockDetailActivity record = Robolectric.buildActivity(MenDianStockDetailActivity.class).setup().get();
            ListView rows = listOf(record);
            View head = rows.getAdapter().getView(0, null, rows);
            assertEquals("12月盘库", ((TextView) head.findViewById(R.id.itemTitle)).getText().toString());
            assertEquals("3", ((TextView) head.findViewById(R.id.itemNum)).getText().toString());
            // Rows 0 and 1 come before the first car, which sits at row 2.
            View car = rows.getAdapter().getView(2, null, rows);
            // itemColor joins color and vin: 白色 + two spaces + VIN： + LSV123.
            assertEquals("白色  VIN：LSV123", ((TextView) car.findViewById(R.id.itemColor)).getText().toString());
        }
    }

    /** The detail's purchase-price and shelf actions open the price input with their label; the price typed goes to depot/addAgree and depot/carUpshelf. */
    @Test
    public void theDetailsPriceActionsSendThePriceTyped() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/depot/addAgree", "{}").answer("/depot/carUpshelf", "{}")) {
            app.useTestServer();
            MenDianStockCarDetailActivity detail = openDetail(server, "\"采购价\",\"上架\"", new MenDianStockNotOutListBean.DataBean.ListBean());
            // Each entry holds the label the price input shows, the path that must be called and
            // the field that carries the price; button1 holds 采购价 and button2 holds 上架, whose
            // input is labelled 裸车价.
            String[][] actions = {{"采购价", "/depot/addAgree", "agree_price"}, {"裸车价", "/depot/carUpshelf", "price"}};
            int[] buttons = {R.id.button1, R.id.button2};
            for (int i = 0; i < 2; i++) {
                detail.findViewById(buttons[i]).performClick();
                ShadowActivity.IntentForResult toPrice = shadowOf(detail).getNextStartedActivityForResult();
                MenDianStockCarDetailPriceInputActivity price = Robolectric.buildActivity(MenDianStockCarDetailPriceInputActivity.class,
                        toPrice.intent).setup().get();
                assertEquals(actions[i][0], ((TextView) price.findViewById(R.id.id_price_type)).getText().toString());
                ((EditText) price.findViewById(R.id.customContent)).setText("12.5");
                price.findViewById(R.id.rightButton).performClick();
                // The price screen's result is handed to the detail under the request code it was
                // started with, which makes the detail send it.
                shadowOf(detail).callOnActivityResult(toPrice.requestCode, Activity.RESULT_OK, shadowOf(price).getResultIntent());
                String path = actions[i][1];
                // path is copied into an effectively final local because the lambda cannot capture
                // the changing i.
                McgjTestServer.waitFor(() -> server.sent.containsKey(path));
                assertEquals("12.5", server.field(path, actions[i][2]));
            }
            // The shelf request also carries type 1.
            assertEquals("1", server.field("/depot/carUpshelf", "type"));
        }
    }

    /** A reload that allows fewer actions leaves the slots it no longer fills empty: their old action no longer runs. */
    @Test
    public void aReloadWithFewerActionsLeavesTheFreedSlotDead() throws Exception {
        try (McgjTestServer server = new McgjTestServer()) {
            app.useTestServer();
            MenDianStockCarDetailActivity detail = openDetail(server, "\"编辑\",\"删除\"", new MenDianStockNotOutListBean.DataBean.ListBean());
            // The new answer allows only 采购价 and has an empty list, replacing the two-action
            // answer that openDetail registered.
            server.answer("/depot/carDetail", "{\"canAdd\":[\"采购价\"],\"isChangeGray\":\"0\",\"downOrder\":\"1\",\"list\":[]}");
            // as the edit screen hands back its save, the detail loads again
            shadowOf(detail).callOnActivityResult(3, Activity.RESULT_OK, new Intent());
            TextView first = (TextView) detail.findViewById(R.id.text1);
            McgjTestServer.waitFor(() -> "采购价".equals(first.getText().toString()));
            // text2 held 删除 before the reload and is now empty.
            assertEquals("", ((TextView) detail.findViewById(R.id.text2)).getText().toString());
            Dialog before = ShadowDialog.getLatestDialog();
            detail.findViewById(R.id.button2).performClick();
            // assertSame passes only if button2 opened no new dialog, so the freed slot no longer
            // runs 删除.
            assertSame(before, ShadowDialog.getLatestDialog());
        }
    }

    /** The detail's 删除, confirmed, closes its tip and sends the car. */
    @Test
    public void theDetailsDeleteClosesItsTipAndSendsTheCar() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/depot/delOneOutCar", "{}")) {
            app.useTestServer();
            MenDianStockCarDetailActivity detail = openDetail(server, "\"删除\"", new MenDianStockNotOutListBean.DataBean.ListBean());
            // With only 删除 allowed, it sits on button1.
            detail.findViewById(R.id.button1).performClick();
            Dialog tip = ShadowDialog.getLatestDialog();
            tip.findViewById(R.id.btn2).performClick();
            // The confirm itself must dismiss the tip, rather than leave it open while the screen
            // finishes.
            assertFalse(tip.isShowing());
            McgjTestServer.waitFor(detail::isFinishing);
            assertEquals("5", server.field("/depot/delOneOutCar", "car_id"));
        }
    }

    /** The stock list's filter tab opens the filter with the list's statuses in view; the statuses picked come back and the list asks again with them. */
    @Test
    public void theStockListsFilterAsksAgainWithTheStatusesPicked() throws Exception {
        try (McgjTestServer server = new McgjTestServer().answer("/depot/carList",
                "{\"curPage\":1,\"nextPage\":0,\"total\":\"0\",\"lastTime\":\"\",\"info\":[]}")) {
            app.useTestServer();
            // as the stock overview's "for sale" count opens it
            MenDianStockNotOutListActivity cars = Robolectric.buildActivity(MenDianStockNotOutListActivity.class, new Intent(
                    RuntimeEnvironment.getApplication(), MenDianStockNotOutListActivity.class)
                    .putExtra("from", "stock").putExtra("canAdd", "1").putExtra("stock_type", "1")).setup().get();
            // Waiting for the first carList request makes sure it has been sent before the filter
            // opens.
            McgjTestServer.waitFor(() -> server.sent.containsKey("/depot/carList"));
            cars.findViewById(R.id.tab_btn2).performClick();
            ShadowActivity.IntentForResult toFilter = shadowOf(cars).getNextStartedActivityForResult();
            assertEquals("1", toFilter.intent.getStringExtra("stock_type"));
            MenDianStockNotOutListFilterActivity filter = Robolectric.buildActivity(MenDianStockNotOutListFilterActivity.class, toFilter.intent).setup().get();
            for (int grid : new int[]{R.id.kucun_status_gv, R.id.car_status_gv}) {
                AdapterView<?> statuses = (AdapterView<?>) filter.findViewById(grid);
                // Both grids must be shown with a real height, not just filled.
                assertTrue(statuses.isShown() && statuses.getHeight() > 0);
                // Position 3 is picked in each grid, and both picks show up as "3" in the new
                // request's stock_status and stock_type.
                statuses.performItemClick(statuses.getAdapter().getView(3, null, statuses), 3, 3);
            }
            filter.findViewById(R.id.d_sure).performClick();
            // The first request's record is removed, so the wait below passes only on the request
            // that the filter's result triggers.
            server.sent.remove("/depot/carList");
            shadowOf(cars).callOnActivityResult(toFilter.requestCode, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
            McgjTestServer.waitFor(() -> server.sent.containsKey("/depot/carList"));
            assertEquals("3", server.field("/depot/carList", "stock_status"));
            assertEquals("3", server.field("/depot/carList", "stock_type"));
        }
    }
}
