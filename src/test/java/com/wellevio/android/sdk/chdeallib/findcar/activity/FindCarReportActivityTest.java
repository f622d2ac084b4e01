/*
 * Runs the find-car report screen against a local test server. Each test registers answers for
 * priceInfo, editPrice or checkPrice, builds the report or its price input screen, and polls until
 * the screen is ready. It then taps views and inspects either the screen or the JSON that the
 * server recorded for a path. Sheets and dialogs are looked up through the window's decor view
 * rather than the content layout, and the helper shown finds words anywhere in that view. An
 * answer for a path can be replaced partway through a test, as the below-range test does before
 * its second send.
 */
package com.wellevio.android.sdk.chdeallib.findcar.activity;

import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The find-car report's 报价联系人 has room and its people pick lists the people that the server sends; the one tapped
 * is the report's contact. A quote edited (修改报价) shows its 车源描述 options and labels as chips, its 确定 follows the
 * form, and it sends what was picked. A price typed on 报价's screen is checked with the server and shown in the report.
 * A quote that the server finds under the price range gets the price tip sheet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class FindCarReportActivityTest {

    // deal.server is the local test server; answers are registered on it by path, and what it
    // receives is read back through field.
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void aPersonPickedIsTheReportsContact() throws Exception {
        // One contact in the list; the expected text later joins its name and phone with a single
        // space.
        deal.server.answerBody("/findCarPrice/priceInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"userContact\":"
                + "{\"title\":\"报价联系人\",\"list\":[{\"name\":\"李明\",\"phone\":\"13800000000\"}]}}}");
        FindCarReportActivity report = Robolectric.buildActivity(FindCarReportActivity.class,
                new Intent().putExtra("buyid", "7")).setup().visible().get();
        TextView people = report.findViewById(R.id.report_people_area_content_text);
        Rect shown = new Rect();
        // The width check fails if anything clips the contact field sideways, so the field must be
        // fully on screen before it is tapped.
        assertTrue(people.getGlobalVisibleRect(shown) && shown.width() == people.getWidth());
        View[] row = new View[1];
        // tapped until the report's data has come and the sheet shows it
        waitFor(() -> {
            people.performClick();
            ViewGroup decor = (ViewGroup) report.getWindow().getDecorView();
            // The decor view's last child is taken as the newest sheet; if it has no recycler yet,
            // the poll simply tries again.
            RecyclerView list = decor.getChildAt(decor.getChildCount() - 1).findViewById(R.id.recycler_view);
            row[0] = list == null ? null : list.getChildAt(0);
            // A row of zero height has not been laid out yet, so it is not counted as found.
            return row[0] != null && row[0].getHeight() > 0;
        });

        // The row must be fully visible vertically before it is tapped, the same way the contact
        // field was checked.
        assertTrue(row[0].getGlobalVisibleRect(shown) && shown.height() == row[0].getHeight());
        row[0].performClick();
        // Picking the row writes the name and the phone, separated by a space, into the contact
        // field.
        assertEquals("李明 13800000000", people.getText().toString());
    }

    @Test
    public void aQuoteUnderThePriceRangeSaysWhyItsPhoneCallsCustomerServiceAndAReasonPickedSendsItAgain() throws Exception {
        // priceInfo prefills price, deposit, time limit, province and contact, so the test only
        // has to wait for 确定 to enable rather than type anything.
        deal.server.answerBody("/findCarPrice/priceInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"isShowLabel\":\"0\","
                + "\"priceLimit\":{\"list\":[{\"id\":\"3\",\"name\":\"3天\"}]},\"area\":{\"list\":[{\"id\":\"11\",\"name\":\"北京\"}]},\"priceInfo\":"
                + "{\"price\":\"25.00\",\"deposit\":\"5000\",\"timeLimitId\":\"3\",\"provinceid\":\"11\",\"userContactName\":\"李明\","
                + "\"userContactPhone\":\"13800000000\"}}}");
        // The first editPrice answer carries a belowPriceDialog with a phone number and two
        // labels, only the first of which has a desc.
        deal.server.answerBody("/findCarPrice/editPrice", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"dialog\":{\"type\":"
                + "\"belowPriceDialog\",\"errMsg\":\"报价低于市场价\",\"notice\":\"如有疑问，请联系客服\",\"tel\":\"4000000000\","
                + "\"label\":[{\"content\":\"车况瑕疵\",\"desc\":\"请在备注中写明瑕疵\"},{\"content\":\"急售\"}]}}}");
        // Robolectric's package manager resolves no activity for a call by default, so this exact
        // ACTION_CALL intent is given one.
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
        ResolveInfo phoneApp = new ResolveInfo();
        phoneApp.activityInfo = new ActivityInfo();
        phoneApp.activityInfo.packageName = "com.android.phone";
        phoneApp.activityInfo.name = "Call";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(call, phoneApp);
        // ACTION_CALL needs CALL_PHONE, so the permission is granted before the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        FindCarReportActivity report = Robolectric.buildActivity(FindCarReportActivity.class,
                new Intent().putExtra("buyid", "7").putExtra("priceid", "9")).setup().visible().get();
        View submit = report.findViewById(R.id.submit_btn);
        // 确定 becomes enabled only after priceInfo has filled the form, so the click waits for it.
        waitFor(submit::isEnabled);
        ViewGroup decor = (ViewGroup) report.getWindow().getDecorView();
        submit.performClick();
        // The tip sheet is ready once its phone view is attached somewhere under the decor view.
        waitFor(() -> decor.findViewById(R.id.tv_publishcar_price_tip_phone) != null);

        TextView phone = decor.findViewById(R.id.tv_publishcar_price_tip_phone);
        assertEquals("报价低于市场价", ((TextView) decor.findViewById(R.id.tv_publishcar_price_tip_tip)).getText().toString());
        assertEquals("如有疑问，请联系客服", ((TextView) decor.findViewById(R.id.tv_publishcar_price_tip_notice)).getText().toString());
        assertTrue(hasRoom(phone) && hasRoom(decor.findViewById(R.id.tv_publishcar_price_tip_ok))
                && hasRoom(decor.findViewById(R.id.iv_publishcar_price_tip_close)));
        Intent[] called = new Intent[1];
        // tapped until the taps' guard (half a second between taps) takes one
        waitFor(() -> {
            phone.performClick();
            // The assignment inside the return both records the intent and ends the poll as soon
            // as a start is seen.
            return (called[0] = shadowOf(report).getNextStartedActivity()) != null;
        });

        assertEquals(Intent.ACTION_CALL, called[0].getAction());
        assertEquals("tel:4000000000", called[0].getDataString());

        // Replaced before the reason is sent, so the second editPrice call gets a plain success
        // with no dialog.
        deal.server.answerBody("/findCarPrice/editPrice", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        View reason = shown(report, "车况瑕疵");
        assertTrue(hasRoom(reason) && hasRoom(shown(report, "急售")));
        ((View) reason.getParent()).performClick();
        // Picking 车况瑕疵 shows its desc as the tip; 急售 has no desc to show.
        assertEquals("请在备注中写明瑕疵", ((TextView) decor.findViewById(R.id.dialog_price_tag_tip_tv)).getText().toString());
        View ok = decor.findViewById(R.id.tv_publishcar_price_tip_ok);
        // ok is tapped repeatedly because of the half-second tap guard; the poll ends when the
        // report finishes after the second send.
        waitFor(() -> {
            ok.performClick();
            return report.isFinishing();
        });
        // field returns the recorded data of an editPrice request as a JSON string; label holds
        // the content of the reason picked.
        assertEquals("车况瑕疵", JSON.parseObject(deal.server.field("/findCarPrice/editPrice", "data")).getString("label"));
    }

    @Test
    public void anEditedQuoteSendsTheOptionAndTheLabelPicked() throws Exception {
        // One info group keyed invoice has two options, and two unchecked labels appear with
        // isShowLabel 1. The prefilled invoice is given by name, while the sent value is checked
        // as an option id.
        deal.server.answerBody("/findCarPrice/priceInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{"
                + "\"priceLimit\":{\"title\":\"报价有效期\",\"list\":[{\"id\":\"3\",\"name\":\"3天\"}]},"
                + "\"area\":{\"title\":\"车源所在地\",\"list\":[{\"id\":\"11\",\"name\":\"北京\"}]},"
                + "\"info\":[{\"title\":\"发票\",\"key\":\"invoice\",\"list\":[{\"id\":\"21\",\"name\":\"有发票\"},"
                + "{\"id\":\"22\",\"name\":\"无发票\"}]}],\"isShowLabel\":\"1\",\"label\":[{\"name\":\"现车\",\"checked\":\"0\"},"
                + "{\"name\":\"可上牌\",\"checked\":\"0\"}],\"priceInfo\":{\"price\":\"20.5\",\"deposit\":\"1000\","
                + "\"timeLimitId\":\"3\",\"provinceid\":\"11\",\"userContactName\":\"李明\",\"userContactPhone\":\"13800000000\","
                + "\"invoice\":\"有发票\"}}}");
        deal.server.answerBody("/findCarPrice/editPrice", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        // 修改报价 on the find-car page opens the report for the quote
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is fired from the page and replayed below; its "9" comes back as the priceid
        // that is sent.
        DealSdkActivityService.getInstance().publishFindCarReport(page, 1, "", "7", "9", 1);
        FindCarReportActivity report = Robolectric.buildActivity(FindCarReportActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().visible().get();
        EditText deposit = report.findViewById(R.id.deposit_price_edit);
        RecyclerView list = report.findViewById(R.id.recycler_view);
        waitFor(() -> {
            // The chips sit at the end of the form's recycler, so each poll scrolls to the last
            // item until 可上牌 is present and shown; rows that are never scrolled to may not be
            // bound.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shown(report, "可上牌") != null;
        });

        ((View) shown(report, "无发票").getParent()).performClick();
        // The label is tapped on its own view, while the invoice option above is tapped through
        // its parent.
        shown(report, "可上牌").performClick();
        ((EditText) report.findViewById(R.id.remark_content_edit)).setText("可随时看车");
        deposit.setText(""); // 确定 follows the form: off while 订金 is empty, on again once it is typed
        // Whichever of the two submit buttons is shown acts as the form's 确定.
        Button sure = report.findViewById(R.id.submit_btn).isShown() ? report.findViewById(R.id.submit_btn)
                : report.findViewById(R.id.determine_submit_btn);
        assertFalse(sure.isEnabled());
        deposit.setText("2000");
        assertTrue(sure.isEnabled() && sure.getGlobalVisibleRect(new Rect()));
        sure.performClick();
        waitFor(report::isFinishing);

        assertTrue(report.isFinishing());
        // Options are sent as ids (invoice 22) but labels as their names (可上牌).
        JSONObject sent = JSON.parseObject(deal.server.field("/findCarPrice/editPrice", "data"));
        assertEquals("9", sent.getString("priceid"));
        assertEquals("22", sent.getString("invoice"));
        assertEquals("可上牌", sent.getString("label"));
        assertEquals("2000", sent.getString("deposit"));
        assertEquals("可随时看车", sent.getString("remark"));
    }

    @Test
    public void aPriceTypedOnItsScreenIsTheReportsPrice() throws Exception {
        // guidePrice fills the guide text, which the test waits on as a sign that priceInfo has
        // been applied.
        deal.server.answerBody("/findCarPrice/priceInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"guidePrice\":\"42.79\","
                + "\"isShowLabel\":\"0\"}}");
        deal.server.answerBody("/findCarPrice/checkPrice", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"price\":\"19.8\","
                + "\"priceShow\":\"19.8万\",\"isShowLabel\":\"0\"}}");
        FindCarReportActivity report = Robolectric.buildActivity(FindCarReportActivity.class,
                new Intent().putExtra("buyid", "7")).setup().visible().get();
        TextView price = report.findViewById(R.id.report_price_edit);
        TextView guide = report.findViewById(R.id.car_guide_price_text);
        waitFor(() -> guide.getText().length() > 0);
        price.performClick();
        // Robolectric does not run the result round trip itself. So the request is taken from the
        // shadow here, and its result is handed back by hand below.
        Intent opened = shadowOf(report).getNextStartedActivityForResult().intent;
        V40JingJiaPickPriceInputActivity input = Robolectric.buildActivity(V40JingJiaPickPriceInputActivity.class, opened)
                .setup().visible().get();
        EditText field = input.findViewById(R.id.itemContent);
        TextView save = input.findViewById(R.id.rightButton);
        for (View view : new View[]{field, save}) {
            Rect shown = new Rect();
            assertTrue(view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight());
        }
        assertEquals("请直接输入价格", field.getHint().toString());
        // 48dp converted to pixels through density; at density 1.0 the button must be at least 48
        // px tall.
        assertTrue(save.getHeight() >= 48 * save.getResources().getDisplayMetrics().density); // room to tap

        field.setText("19.8");
        save.performClick();
        waitFor(input::isFinishing);
        // Passes the input screen's result code and intent back to the report, as the system would
        // when the input screen finishes.
        shadowOf(report).receiveResult(opened, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());

        // checkPrice receives the typed value as priceInput, while the report shows the server's
        // priceShow rather than the raw input.
        assertEquals("19.8", JSON.parseObject(deal.server.field("/findCarPrice/checkPrice", "data")).getString("priceInput"));
        assertEquals("19.8万", price.getText().toString());
    }

    /** A digit typed past the price's four decimals stays out of the field and out of the price checked with the server. */
    @Test
    public void aDigitTypedPastFourDecimalsIsNotChecked() throws Exception {
        deal.server.answerBody("/findCarPrice/checkPrice", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"price\":\"19.8123\","
                + "\"priceShow\":\"19.8123万\",\"isShowLabel\":\"0\"}}");
        // The input screen is built directly with priceType 0 and no report behind it.
        V40JingJiaPickPriceInputActivity input = Robolectric.buildActivity(V40JingJiaPickPriceInputActivity.class,
                new Intent().putExtra("buyid", "7").putExtra("priceType", 0)).setup().visible().get();
        EditText field = input.findViewById(R.id.itemContent);
        field.setText("19.8123");
        field.append("4");
        // A fifth decimal is refused: appending 4 to 19.8123 leaves the text unchanged.
        assertEquals("19.8123", field.getText().toString());

        input.findViewById(R.id.rightButton).performClick();
        waitFor(input::isFinishing);

        // The value checked with the server is the four-decimal text, so the refused digit never
        // reaches it.
        assertEquals("19.8123", JSON.parseObject(deal.server.field("/findCarPrice/checkPrice", "data")).getString("priceInput"));
    }

    /** The view on the report's screen that shows these words, if one does. */
    private static View shown(Activity screen, String words) {
        // FIND_VIEWS_WITH_TEXT matches text that contains the words, ignoring case, so a longer
        // text can match too.
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match counts, and null means no match or a hidden one, which callers
        // treat as not yet shown.
        return found.isEmpty() || !found.get(0).isShown() ? null : found.get(0);
    }
}
