/*
 * Drives MyBankCardListActivity through the app's real setup and a local PayBagTestServer. Each
 * test reaches the list from V40MyMoneyActivityNew's bank card row, then follows screens by hand,
 * building each started intent and feeding results back to the screen that asked. Per-m answers,
 * set with answer before each step, decide what each request gets, and sent is read to check what
 * each request carried. The tests cover adding a card end to end, reloading after an unbind, and a
 * reload whose answer has no card array.
 */
package com.wellevio.paybag.activity.pay.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout;
import com.wellevio.android.sdk.realcarweb.realcarweblib.PayPage;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.Finger;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.paybag.PayBagTestServer;
import com.wellevio.paybag.R;
import com.wellevio.paybag.activity.ChooseBankListActivity;
import com.wellevio.paybag.utils.NetWorkUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** 银行卡 (MyBankCardListActivity) as 资产管理's 银行卡 row opens it, under the app's own setup. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MyBankCardListActivityTest {

    /**
     * Card entries in the form GetMyBankCardList answers with; CARD_ZS shows as 招商银行 ****1234,
     * while CARD_JS has id 56 and ends in 5678.
     */
    private static final String CARD_ZS = "{\"id\":\"55\",\"bankName\":\"招商银行\",\"bankCard\":\"6222021234561234\","
            + "\"cardType\":\"储蓄卡\",\"isDeep\":\"1\",\"iconUrl\":\"\"}";
    private static final String CARD_JS = "{\"id\":\"56\",\"bankName\":\"建设银行\",\"bankCard\":\"6217001234565678\","
            + "\"cardType\":\"储蓄卡\",\"isDeep\":\"0\",\"iconUrl\":\"\"}";

    /**
     * BASE_URL as the app's own setup leaves it; it is put back after each test because usePayBag
     * overwrites the static field.
     */
    private String appServer;

    @Before
    public void signedInApp() {
        // The saved login and the private-dialog flag come before initNext runs the rest of the
        // app's setup; the tests then only repoint the pay bag with usePayBag.
        McgjDataSdk.saveLoginData(JSON.parseObject("{\"U\":\"u-token\",\"uid\":\"42\",\"name\":\"Li\",\"roles\":[],"
                + "\"dsc_token\":{\"shopCode\":\"S1\",\"iid\":\"1\",\"loginName\":\"li\",\"name\":\"Li\",\"id\":\"7\"}}",
                McgjLoginDataBean.class), "13800000000");
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        // Read after initNext, so this is the address that setup chose.
        appServer = NetWorkUtils.BASE_URL;
    }

    @After
    public void backToTheAppsServer() {
        NetWorkUtils.BASE_URL = appServer;
    }

    /**
     * The add entry's way to a new card: the number typed key by key shows in groups of four, a bank is picked, 同意
     * asks for the card's info, the agreement is ticked by a tap on its tick and a phone typed; bankCardAdd goes with
     * the number without spaces and opens the code screen, whose code done hands OK back screen by screen to the list,
     * which asks again and shows the new card.
     */
    @Test
    public void aCardAddedFromTheAddEntryIsListed() throws Exception {
        // {"s":2} answers every m that is not given its own answer below.
        try (PayBagTestServer server = new PayBagTestServer("{\"s\":2}")) {
            server.answer("GetMyBankCardList", cards(CARD_ZS));
            // One card plus the add entry makes two rows.
            MyBankCardListActivity list = bankCards(server, 2);
            ShadowActivity.IntentForResult toAdd = tapTheAddEntry(list);
            // The list opens the add screen with request code 1.
            assertEquals(1, toAdd.requestCode);
            MyAddBankCardActivity add = started(MyAddBankCardActivity.class, toAdd);

            EditText number = add.findViewById(R.id.numberEdit);
            for (char digit : "6217001234567890".toCharArray()) {
                // KEYCODE_0 to KEYCODE_9 are consecutive, so '6' maps to KEYCODE_0 + 6 =
                // KEYCODE_6; typing by key events drives the field's formatting the way a user
                // would.
                number.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
                number.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + digit - '0'));
            }
            // The 16 digits become four groups of four with single spaces, 19 characters in all.
            assertEquals("6217 0012 3456 7890", number.getText().toString());
            // The cursor stays at the end after the spaces are inserted.
            assertEquals(number.length(), number.getSelectionEnd());
            pickTheBank(add, server);
            assertEquals("建设银行", ((TextView) add.findViewById(R.id.bankCarNum)).getText().toString());

            // Set before the submit tap so the info request gets it; its bankName and cardType
            // show on the next screen.
            server.answer("GetBankCardInfo", "{\"s\":2,\"l\":{\"bankName\":\"建设银行\",\"cardType\":\"储蓄卡\","
                    + "\"agreement\":\"同意<a href='https://pay.example/agree'>《绑卡协议》</a>\"}}");
            Finger.tap(add.findViewById(R.id.submitButton), 0.5f);
            // btn2 is on the dialog the submit tap opens: the 同意 that the method comment names.
            Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn2), 0.5f);
            ShadowActivity.IntentForResult toStep2 = opened(add, MyAddBankCard2Activity.class);
            MyAddBankCard2Activity step2 = started(MyAddBankCard2Activity.class, toStep2);
            // bankName and cardType from the GetBankCardInfo answer, joined by a space.
            assertEquals("建设银行 储蓄卡", ((TextView) step2.findViewById(R.id.cardType)).getText().toString());

            Finger.tap(step2.findViewById(R.id.itemCheckImg), 0.5f);
            ((EditText) step2.findViewById(R.id.PhoneEdit)).setText("13900000000");
            // Set before the tap that sends bankCardAdd.
            server.answer("bankCardAdd", "{\"s\":2,\"l\":{\"bindCardId\":\"BC1\",\"rest_time\":\"60\"}}");
            Finger.tap(step2.findViewById(R.id.submitButton), 0.5f);
            ShadowActivity.IntentForResult toCode = opened(step2, VerifyCodeActivity.class);
            JSONObject added = new JSONObject(server.sent.get("bankCardAdd"));
            // bank_card is the typed number with its spaces removed, and bind_id 3 is the id of
            // the bank picked in pickTheBank.
            assertEquals("6217001234567890/3/建设银行/13900000000", added.getString("bank_card") + "/"
                    + added.getString("bind_id") + "/" + added.getString("bank_name") + "/" + added.getString("bank_tel"));

            VerifyCodeActivity code = started(VerifyCodeActivity.class, toCode);
            // The code input is the second child of verify_code_view.
            EditText codeField = (EditText) ((ViewGroup) code.findViewById(R.id.verify_code_view)).getChildAt(1);
            // Once six digits are entered, the code screen sends bankCardCheckVerify and finishes.
            codeField.setText("123456");
            PayBagTestServer.waitFor(code::isFinishing);
            JSONObject checked = new JSONObject(server.sent.get("bankCardCheckVerify"));
            assertEquals("6217001234567890/123456", checked.getString("bank_card") + "/" + checked.getString("verify"));

            // The next GetMyBankCardList answer now includes the new card 57; it is set before the
            // results go back, so the reload gets both cards.
            server.answer("GetMyBankCardList", cards(CARD_ZS, "{\"id\":\"57\",\"bankName\":\"建设银行\",\"bankCard\":"
                    + "\"6217001234567890\",\"cardType\":\"储蓄卡\",\"isDeep\":\"0\",\"iconUrl\":\"\"}"));
            // Each built screen stands alone, so results are handed back by hand from the
            // innermost screen outward: code to step2, step2 to add, then add to the list.
            shadowOf(step2).receiveResult(toCode.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
            shadowOf(add).receiveResult(toStep2.intent, shadowOf(step2).getResultCode(), shadowOf(step2).getResultIntent());
            shadowOf(list).receiveResult(toAdd.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
            RecyclerView rows = list.findViewById(R.id.lst_data);
            // Two cards plus the add entry.
            PayBagTestServer.waitFor(() -> rows.getChildCount() == 3);

            // Each card shows as its bank, then **** and its last four digits; for example,
            // 6217001234567890 shows as ****7890.
            assertEquals("[招商银行 ****1234, 建设银行 ****7890]", shownCards(rows).toString());
        }
    }

    /**
     * 解绑 from a card's detail (the pay password page handing back its password): the list asks again and shows the
     * one card answered, and the add entry after it, whose row opens the add screen even tapped near its end.
     */
    @Test
    public void afterAnUnbindTheListShowsTheCardsAnsweredAndTheAddEntry() throws Exception {
        try (PayBagTestServer server = new PayBagTestServer("{\"s\":2}")) {
            // Two cards plus the add entry give three rows.
            server.answer("GetMyBankCardList", cards(CARD_ZS, CARD_JS));
            MyBankCardListActivity list = bankCards(server, 3);
            RecyclerView rows = list.findViewById(R.id.lst_data);
            // Row 1 is CARD_JS, so the detail opens with id 56.
            Finger.tap(rows.getChildAt(1), 0.5f);
            ShadowActivity.IntentForResult toDetail = opened(list, MyBankCardDetailActivity.class);
            assertEquals("56", toDetail.intent.getStringExtra("id"));
            MyBankCardDetailActivity detail = started(MyBankCardDetailActivity.class, toDetail);
            Finger.tap(detail.findViewById(R.id.rightText), 0.5f);
            Finger.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE), 0.5f);
            // Set before the detail's result reaches the list, so the reload shows only 招商银行.
            server.answer("GetMyBankCardList", cards(CARD_ZS));
            // Plays the password page handing back: resultCode -1 equals Activity.RESULT_OK, and
            // the extras carry pwd and pwdOrderId; the detail then sends BankCardDel and finishes.
            PayPage.answer(detail, "finishWithResult",
                    "{\"resultCode\":-1,\"extras\":{\"pwd\":\"p1\",\"pwdOrderId\":\"PO1\"}}");
            PayBagTestServer.waitFor(detail::isFinishing);
            assertEquals("56", new JSONObject(server.sent.get("BankCardDel")).getString("id"));

            shadowOf(list).receiveResult(toDetail.intent, shadowOf(detail).getResultCode(),
                    shadowOf(detail).getResultIntent());
            // One card plus the add entry.
            PayBagTestServer.waitFor(() -> rows.getChildCount() == 2);

            assertEquals("[招商银行 ****1234]", shownCards(rows).toString());
            // tapTheAddEntry itself asserts that the add screen opens from a tap near the row's
            // left end.
            tapTheAddEntry(list);
        }
    }

    /** A reload (a card's detail handing back OK) answered without the card array: the cards stay and still open. */
    @Test
    public void aReloadAnsweredWithoutCardsKeepsTheCards() throws Exception {
        try (PayBagTestServer server = new PayBagTestServer("{\"s\":2}")) {
            server.answer("GetMyBankCardList", cards(CARD_ZS, CARD_JS));
            MyBankCardListActivity list = bankCards(server, 3);
            RecyclerView rows = list.findViewById(R.id.lst_data);
            Finger.tap(rows.getChildAt(1), 0.5f);
            ShadowActivity.IntentForResult toDetail = opened(list, MyBankCardDetailActivity.class);
            // This answer has no "l" array.
            server.answer("GetMyBankCardList", "{\"s\":2}");
            // A null result intent is enough to make the list reload.
            shadowOf(list).receiveResult(toDetail.intent, Activity.RESULT_OK, null);
            // The row count does not change here, so the wait is on the client having no request
            // in flight.
            PayBagTestServer.waitForAnswers();

            // Row 0 still holds CARD_ZS and still opens its detail.
            Finger.tap(rows.getChildAt(0), 0.5f);
            assertEquals("55", opened(list, MyBankCardDetailActivity.class).intent.getStringExtra("id"));
        }
    }

    /** The list as 资产管理's 银行卡 row opens it (a card bound, fromType 1), once it shows that many rows. */
    private static MyBankCardListActivity bankCards(PayBagTestServer server, int rows) throws Exception {
        // One 银行卡 row in the screen's list, with the user's name, member flag and id number under
        // l.
        server.answer("myMoney", "{\"s\":2,\"money\":\"0.00\",\"isCArd\":1,\"list\":[[{\"title\":\"银行卡\",\"type\":5,"
                + "\"itemType\":1,\"click\":1,\"isBindBankCard\":1}]],\"l\":{\"userName\":\"李明\",\"isMember\":\"0\","
                + "\"idCardNumber\":\"110101199001011234\"}}");
        // Repoints the pay bag the app already set up at this server, without running initPayBag.
        server.usePayBag();
        V40MyMoneyActivityNew money = Robolectric.buildActivity(V40MyMoneyActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), V40MyMoneyActivityNew.class)).setup().get();
        RecyclerView moneyRows = money.findViewById(R.id.recycler_view);
        // Waiting for exactly one row means the myMoney answer has been shown.
        PayBagTestServer.waitFor(() -> moneyRows.getChildCount() == 1);
        Finger.tap(moneyRows.getChildAt(0), 0.5f);
        // The intent the row tap started, used to build the list.
        Intent toList = shadowOf(money).getNextStartedActivity();
        MyBankCardListActivity list = Robolectric.buildActivity(MyBankCardListActivity.class, toList).setup().get();
        RecyclerView cards = list.findViewById(R.id.lst_data);
        // rows counts every row, the add entry included.
        PayBagTestServer.waitFor(() -> cards.getChildCount() == rows);
        return list;
    }

    /** 选择银行 on the add screen: the bank list it opens for a result, and 建设银行 (bank 3) tapped there and handed back. */
    private static void pickTheBank(MyAddBankCardActivity add, PayBagTestServer server) throws Exception {
        // l is the bank JSON as a string, with no hot banks and one J group holding bank 3.
        server.answer("getSupportBankList", new JSONObject().put("s", 2).put("l", "{\"hot\":[],\"list\":[{\"title\":"
                + "\"J\",\"list\":[{\"bankId\":\"3\",\"bankName\":\"建设银行\"}]}]}").toString());
        Finger.tap(add.findViewById(R.id.bankCarNum), 0.5f);
        ShadowActivity.IntentForResult toBanks = opened(add, ChooseBankListActivity.class);
        ChooseBankListActivity banks = started(ChooseBankListActivity.class, toBanks);
        RecyclerView rows = ((IndexableLayout) banks.findViewById(R.id.indexable_layout)).getRecyclerView();
        // Four rows show, and the last, at index 3, is the one tapped.
        PayBagTestServer.waitFor(() -> rows.getChildCount() == 4);
        Finger.tap(rows.getChildAt(3), 0.5f);
        // The bank list's result goes back to the add screen by hand, as every result does in
        // these tests.
        shadowOf(add).receiveResult(toBanks.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    /** The add entry (the list's last row) tapped near its left end, away from its words: the screen that it opens. */
    private static ShadowActivity.IntentForResult tapTheAddEntry(MyBankCardListActivity list) throws Exception {
        RecyclerView rows = list.findViewById(R.id.lst_data);
        // The last child is taken as the add entry; the next line checks that its addBtn is shown.
        View entry = rows.getChildAt(rows.getChildCount() - 1);
        assertTrue(entry.findViewById(R.id.addBtn).isShown());
        // 0.02 puts the tap near the left end, so the row itself, not only its words, must open
        // the add screen.
        Finger.tap(entry, 0.02f);
        return opened(list, MyAddBankCardActivity.class);
    }

    /** The screen built from the intent that opened it, as Android does. */
    private static <T extends Activity> T started(Class<T> screen, ShadowActivity.IntentForResult opened) {
        // setup takes the screen through its start-up lifecycle, so it sends its first requests
        // now.
        return Robolectric.buildActivity(screen, opened.intent).setup().get();
    }

    /** The screen that from started last (for a result), once it is screen. */
    private static ShadowActivity.IntentForResult opened(Activity from, Class<? extends Activity> screen) throws Exception {
        // A screen may start only after an answer arrives, so this waits; peek leaves the intent
        // queued until it matches the wanted screen.
        PayBagTestServer.waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null && screen.getName()
                .equals(shadowOf(from).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        // Taking the intent removes it, so a later call sees the next screen started.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    /** The bank and number of each row that shows a card, top to bottom; a row that shows no card adds nothing. */
    private static List<String> shownCards(RecyclerView rows) {
        // Rows whose itemTitle is not shown, such as the add entry, are skipped.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView bank = rows.getChildAt(i).findViewById(R.id.itemTitle);
            if (bank.isShown()) {
                // The bank text, a space, then itemNumber, e.g. 招商银行 ****1234.
                shown.add(bank.getText() + " " + ((TextView) rows.getChildAt(i).findViewById(R.id.itemNumber)).getText());
            }
        }
        return shown;
    }

    private static String cards(String... cards) {
        // Wraps the entries in an answer's l array: cards(CARD_ZS) gives {"s":2,"l":[CARD_ZS]},
        // and no arguments give an empty array.
        return "{\"s\":2,\"l\":[" + String.join(",", cards) + "]}";
    }
}
