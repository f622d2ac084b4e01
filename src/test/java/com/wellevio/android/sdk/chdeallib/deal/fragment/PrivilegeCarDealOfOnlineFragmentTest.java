/*
 * Covers DealOfOnlineActivity as DealSdkActivityService opens it for a privilege car. The first
 * test gives a seller and model, fills the rest through pickers, a date dialog, the details list
 * and its drawer, and posts to /penny/addByPrivilegeCar. The second picks another seller and
 * expects the account block from /penny/ylPower. The third follows the model pick through
 * ChooseCarForPrivilegeCarActivity and PrivilegeCarSearchActivity and back to the form. Screens
 * started for a result are built from their recorded intents and answered by hand, with
 * receiveResult or DealFormPerson.answer, and the waits poll either the views or the test server's
 * requests.
 */
package com.wellevio.android.sdk.chdeallib.deal.fragment;

import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.answer;
import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.tap;
import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.type;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCarForPrivilegeCarActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseColorActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.PrivilegeCarSearchActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealOfOnlineActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkChooseDealPersonActivity;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseDealPersonBean;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.mcgj.android.sdk.net.Finger;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

/**
 * 在线交易's 发起交易 for a privilege car, as the real-car page opens it with the car's seller and model: the rest of
 * the deal filled in (a detail picked in the drawer, 备注 under the details) and sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class PrivilegeCarDealOfOnlineFragmentTest {

    // Gives each test the deal server it scripts and reads back.
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    /** The frames of the drawer's slide. */
    private static void slide(View drawer) {
        // One second of looper time runs the drawer's animation, and computeScroll draws the frame
        // that ends it, so the items are in place before any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
    }

    @Test
    public void aPrivilegeCarDealIsFilledInAndSent() throws Exception {
        // The putCarDate comes back as the date posted, because the date dialog is confirmed
        // unchanged; carAddr's options fill the drawer, 本地 first and then 外地.
        deal.server.answerBody("/penny/initInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"putCarDate\":\"2026-01-20\","
                + "\"select\":{\"depositPayType\":[{\"t\":\"确认发起交易\",\"v\":2}],"
                + "\"carAddr\":[{\"t\":\"本地\",\"v\":\"1\"},{\"t\":\"外地\",\"v\":\"2\"}]}}}");
        deal.server.answerBody("/penny/addByPrivilegeCar", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"66\"}}");
        // The seller's shopCode, S900, is posted as businessShopCode.
        ChooseDealPersonBean.ChooseDealPerson seller = new ChooseDealPersonBean.ChooseDealPerson();
        seller.setUid("900");
        seller.setShopCode("S900");
        seller.setName("杭州一号4S店");
        ChooseCarForModelBean.LBean model = new ChooseCarForModelBean.LBean();
        model.setPsid("5");
        model.setMid("1201");
        model.setName("2023款 2.0T 豪华型");
        model.setPrice("30.98");
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        // The seller and model arrive with the intent; the other arguments are passed as they
        // stand.
        DealSdkActivityService.getInstance().startDealOnlineActivity(web, "4", "77", 1, seller, model, -1);
        DealOfOnlineActivity screen = Robolectric.buildActivity(DealOfOnlineActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().visible().get();
        View form = screen.findViewById(R.id.drawer_main_layout);
        TextView dealt = form.findViewById(R.id.deal_obj_value_txt);
        waitFor(() -> "杭州一号4S店".equals(dealt.getText().toString())); // the deal's options have come

        tap(form.findViewById(R.id.deal_car_color_value_txt));
        // The colour picker's exterior and interior are joined with a slash: 白色 and 黑色 are posted
        // as 白色/黑色.
        answer(screen, ChooseColorActivity.class, new Intent().putExtra("external", "白色").putExtra("interior", "黑色"));
        type(form, R.id.deal_car_deal_price_value_txt, "28.5");
        tap(form.findViewById(R.id.deal_put_car_layout));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Opens the collapsed details, so that the list's third row is laid out.
        tap(form.findViewById(R.id.expansion_open_tv));
        RecyclerView details = form.findViewById(R.id.m_recycler_view);
        View place = details.getChildAt(2); // 交易细节, 生产日期, 车源所在地
        assertEquals("车源所在地", ((TextView) place.findViewById(R.id.deal_car_color_name_txt)).getText().toString());
        // Tapping the 车源所在地 row opens the drawer with carAddr's options.
        tap(place);
        slide(form);
        RecyclerView drawer = form.findViewById(R.id.interior_recycler_view);
        // The drawer's second row is 外地, whose v is 2, so carAddr is posted as 2.
        tap(drawer.getChildAt(1));
        slide(form);
        type(form, R.id.remark_content_edit, "周末到店提车");
        // Checks the protocol box, then taps right_btn_mcgj to submit.
        tap(form.findViewById(R.id.read_and_agree_protocol_check));
        tap(form.findViewById(R.id.right_btn_mcgj));

        waitFor(screen::isFinishing);
        JSONObject sent = JSON.parseObject(deal.server.field("/penny/addByPrivilegeCar", "data"));
        assertEquals("S900", sent.getString("businessShopCode"));
        assertEquals("白色/黑色", sent.getString("carColor"));
        assertEquals("28.5", sent.getString("price"));
        assertEquals("2026-01-20", sent.getString("putCarDate"));
        assertEquals("2", sent.getString("carAddr"));
        assertEquals("周末到店提车", sent.getString("remark"));
        assertEquals(RealCarWebViewActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Another counterparty picked: the rights refresh, with no member benefit in it, shows the seller's account block. */
    @Test
    public void aRightsRefreshWithoutMemberBenefitShowsTheAccount() throws Exception {
        // No carAddr options this time; the test is only about the account block.
        deal.server.answerBody("/penny/initInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"putCarDate\":\"2026-01-20\","
                + "\"select\":{\"depositPayType\":[{\"t\":\"确认发起交易\",\"v\":2}]}}}");
        // isShowReceiptAccount 1 together with accountInfo should show the account block and its
        // bank name.
        deal.server.answerBody("/penny/ylPower", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"isShowReceiptAccount\":1,"
                + "\"accountInfo\":{\"centerBank\":\"招商银行\",\"bank\":\"招商银行杭州分行\"}}}");
        ChooseDealPersonBean.ChooseDealPerson seller = new ChooseDealPersonBean.ChooseDealPerson();
        seller.setUid("900");
        seller.setName("杭州一号4S店");
        ChooseCarForModelBean.LBean model = new ChooseCarForModelBean.LBean();
        model.setPsid("5");
        model.setMid("1201");
        model.setName("2023款 2.0T 豪华型");
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        DealSdkActivityService.getInstance().startDealOnlineActivity(web, "4", "77", 1, seller, model, -1);
        DealOfOnlineActivity screen = Robolectric.buildActivity(DealOfOnlineActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().visible().get();
        TextView dealt = screen.findViewById(R.id.deal_obj_value_txt);
        waitFor(() -> "杭州一号4S店".equals(dealt.getText().toString()));

        // Opens the person picker; the same seller object, now with uid 901 and a new name, is
        // handed back as chooseDealPerson.
        tap(screen.findViewById(R.id.deal_obj_value_layout));
        seller.setUid("901");
        seller.setName("杭州二号4S店");
        answer(screen, SdkChooseDealPersonActivity.class, new Intent().putExtra("chooseDealPerson", seller));
        View account = screen.findViewById(R.id.ll_account_layout);
        // The refresh answers after the pick, so the test polls until the block is shown.
        waitFor(account::isShown);
        assertTrue(account.isShown());
        assertEquals("招商银行", ((TextView) screen.findViewById(R.id.deal_open_account_bank_value_txt)).getText().toString());
    }

    /**
     * 交易套件's privilege car (route tradingTqc: the car's psid, no model yet): 选择车型's search entry opens the quick
     * search (for the car's psid). A keyword and the keyboard's key (the action that the field asks the keyboard for, not
     * a new line) ask for it: the models show over the load-more row (加载更多, nothing to type in), with no spinner
     * over them; the row's own spinner turns only while the next page is out. The model tapped lands in the form.
     */
    @Test
    public void theModelPickSearchEntrysQuickSearchHandsThePickToTheForm() throws Exception {
        // The search answer holds a single model.
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"l\":{\"page\":2,\"l\":[{\"name\":\"2023款 2.0T 豪华型\","
                + "\"price\":\"30.98\",\"pic\":\"\",\"mid\":\"1201\",\"psid\":\"5\"}]}}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened with JSON alone: the model carries pcid and psid but no mid, so the form has no
        // model yet.
        DealSdkActivityService.getInstance().startDealOnlineActivity(home, "{\"model\":{\"pcid\":\"77\",\"psid\":\"5\"}}", -1);
        DealOfOnlineActivity screen = Robolectric.buildActivity(DealOfOnlineActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        tap(screen.findViewById(R.id.deal_car_model_value_layout));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ChooseCarForPrivilegeCarActivity.class.getName(), pick.getComponent().getClassName());
        ChooseCarForPrivilegeCarActivity models = Robolectric.buildActivity(ChooseCarForPrivilegeCarActivity.class, pick)
                .setup().visible().get();
        tap(models.findViewById(R.id.lv_search));
        ShadowActivity.IntentForResult quick = shadowOf(models).getNextStartedActivityForResult();
        assertEquals(PrivilegeCarSearchActivity.class.getName(), quick.intent.getComponent().getClassName());
        // The quick search must be asked for with request code 1000.
        assertEquals(1000, quick.requestCode);
        PrivilegeCarSearchActivity search = Robolectric.buildActivity(PrivilegeCarSearchActivity.class, quick.intent)
                .setup().visible().get();
        View spinner = search.findViewById(R.id.progressBar);
        // No spinner may show before anything is searched.
        assertFalse(spinner.isShown());
        EditText field = search.findViewById(R.id.mEditSearch);
        field.setText("30.98");
        Finger.pressKeyboardKey(field);
        ListView list = search.findViewById(R.id.list1);
        // Two children: the model row and the 加载更多 row.
        waitFor(() -> list.getChildCount() == 2);
        assertFalse(spinner.isShown());

        // The keyword goes out as money, with the car's psid 5 alongside it.
        JSONObject sent = JSON.parseObject(deal.server.field("/a_com.php", "data"));
        assertEquals("30.98", sent.getString("money"));
        assertEquals("5", sent.getString("psid"));
        View more = list.getChildAt(1);
        assertEquals("加载更多", ((TextView) more.findViewById(R.id.itemMsg)).getText().toString());
        ArrayList<View> typable = new ArrayList<>();
        more.addFocusables(typable, View.FOCUS_DOWN, View.FOCUSABLES_TOUCH_MODE);
        assertTrue(typable.isEmpty());
        View loading = more.findViewById(R.id.progressBar2);
        assertFalse(loading.isShown());
        deal.server.hold = new CompletableFuture<>(); // the next page's answer waits
        Finger.tap(more, 0.5f);
        // The page 2 request has been posted once the last data field reads page 2; its answer is
        // still held back.
        waitFor(() -> "2".equals(JSON.parseObject(deal.server.field("/a_com.php", "data")).getString("page")));
        // While that answer is held, only the row's own spinner turns.
        assertTrue(loading.isShown());
        // Releases the held answer.
        deal.server.hold.complete(null);
        // The same scripted answer comes back for page 2, so the adapter's count grows to 3: two
        // model rows and the load-more row.
        waitFor(() -> list.getCount() == 3);
        assertFalse(loading.isShown());
        // Tapping the first model finishes the search at once. Its result goes to the model
        // screen, which finishes as well, and then on to the form, which shows the model's name.
        Finger.tap(list.getChildAt(0), 0.5f);
        assertTrue(search.isFinishing());
        shadowOf(models).receiveResult(quick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(models.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
        assertEquals("2023款 2.0T 豪华型", ((TextView) screen.findViewById(R.id.deal_car_model_value_txt)).getText().toString());
    }
}
