/*
 * Drives the withdraw screen under Robolectric with the real app set up. A @Before step stores a
 * login and runs the app's initNext, and each test then builds the screen with the same three
 * extras the asset screen sends. Most tests go through loaded, which puts a PayBagTestServer in
 * use and waits until the bank card row is filled. Some go on through submitted100, which types
 * 100, ticks the agreement and taps submit. Requests are checked by parsing server.lastData, the
 * last body the server received, and reading its m field and parameters.
 */
package com.wellevio.paybag.activity.pay.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.android.sdk.realcarweb.realcarweblib.PayPage;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.paybag.PayBagTestServer;
import com.wellevio.paybag.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 提现 as the asset screen (资产管理 → 交易余额) opens it, under the app's own setup. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class V40MyMoneyOutActivityTest {

    /** The server's one answer, to the screen's load (myMoneyOut) and to the withdrawal (myMoneyOutAdd) alike. */
    private static final String ANSWER = "{\"s\":2,\"l\":{\"balance\":\"1000\",\"showOutRecord\":1,\"bankCardList\":"
            + "{\"bankCard\":\"6222001234567890\",\"id\":\"B1\",\"bankName\":\"招商银行\",\"cardType\":\"储蓄卡\"}},\"money\":\"100\"}";

    @Before
    public void signedInApp() {
        // fastjson turns the JSON into a McgjLoginDataBean, which is saved together with a phone
        // number string.
        McgjDataSdk.saveLoginData(JSON.parseObject("{\"U\":\"u-token\",\"uid\":\"42\",\"name\":\"Li\",\"roles\":[],"
                + "\"dsc_token\":{\"shopCode\":\"S1\",\"iid\":\"1\",\"loginName\":\"li\",\"name\":\"Li\",\"id\":\"7\"}}",
                McgjLoginDataBean.class), "13800000000");
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
    }

    @Test
    public void theWithdrawScreenOpensFromTheAssetScreensIntent() {
        // No server is started here, so the test checks only what the layout shows before any
        // answer: the title, the right-hand text, the amount field and the submit button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), V40MyMoneyOutActivity.class)
                .putExtra("userName", "Li").putExtra("isMember", "1").putExtra("idCardNumber", "110101199001011234");
        V40MyMoneyOutActivity activity = Robolectric.buildActivity(V40MyMoneyOutActivity.class, intent).setup().get();

        assertEquals("提现", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("提现记录", ((TextView) activity.findViewById(R.id.rightText)).getText().toString());
        // getGlobalVisibleRect returns true only if some part of the field lies within the window,
        // and a height above zero shows the button was measured.
        assertTrue(activity.findViewById(R.id.moneyEdit).getGlobalVisibleRect(new Rect())
                && activity.findViewById(R.id.sumbitButton).getHeight() > 0);
    }

    /** 100 submitted with the agreement ticked: the pay password page hands back pwd and pwdOrderId, and they go with the withdrawal. */
    @Test
    public void theWithdrawalGoesWithThePasswordThePageHandsBack() throws Exception {
        try (PayBagTestServer server = new PayBagTestServer(ANSWER)) {
            V40MyMoneyOutActivity screen = submitted100(server);
            // Replies as the pay page does through finishWithResult, with resultCode -1
            // (Activity.RESULT_OK) and the two extras the withdrawal must carry.
            PayPage.answer(screen, "finishWithResult", "{\"resultCode\":-1,\"extras\":{\"pwd\":\"pwd-md5\",\"pwdOrderId\":\"PO9\"}}");
            // lastData first holds the load request (m = myMoneyOut), so waiting for myMoneyOutAdd
            // waits for the withdrawal itself.
            PayBagTestServer.waitFor(() -> "myMoneyOutAdd".equals(new JSONObject(server.lastData).getString("m")));

            JSONObject sent = new JSONObject(server.lastData);
            assertEquals("myMoneyOutAdd", sent.getString("m"));
            assertEquals("pwd-md5", sent.getString("safePwd"));
            assertEquals("PO9", sent.getString("pwdOrderId"));
            assertEquals("100", sent.getString("money"));
            // Both values come from bankCardList in ANSWER, and joining them with a slash checks
            // the card number and id in one assert.
            assertEquals("6222001234567890/B1", sent.getString("bank_card") + "/" + sent.getString("bank_id"));
        }
    }

    /** The same, the page left by the back key: no withdrawal reaches the server. */
    @Test
    public void aPasswordPageLeftByTheBackKeySendsNoWithdrawal() throws Exception {
        try (PayBagTestServer server = new PayBagTestServer(ANSWER)) {
            // A null method and null data make the reply the back key gives, and waitForAnswers
            // lets any pending request finish before lastData is read.
            PayPage.answer(submitted100(server), null, null);
            PayBagTestServer.waitForAnswers();

            // lastData still holds the screen's load, so no myMoneyOutAdd was sent.
            assertEquals("myMoneyOut", new JSONObject(server.lastData).getString("m"));
        }
    }

    /** A lone "." typed once the balance is in: the screen stays, its button usable, the balance shown. */
    @Test
    public void aLoneDotTypedKeepsTheScreen() throws Exception {
        try (PayBagTestServer server = new PayBagTestServer(ANSWER)) {
            V40MyMoneyOutActivity screen = loaded(server);
            ((TextView) screen.findViewById(R.id.moneyEdit)).setText(".");

            assertTrue(screen.findViewById(R.id.sumbitButton).isClickable());
            // The balance 1000 from ANSWER shows with a ￥ prefix, so the dot did not clear what
            // was loaded.
            assertEquals("￥1000", ((TextView) screen.findViewById(R.id.itemTitle2)).getText().toString());
        }
    }

    /** A balance of 0.00, all of it taken (全部), the agreement ticked, submit tapped: nothing can be drawn. */
    @Test
    public void aBalanceOfNoughtInCentsCannotBeDrawn() throws Exception {
        // Only the balance changes, to 0.00: zero written with cents, not a bare 0.
        try (PayBagTestServer server = new PayBagTestServer(ANSWER.replace("\"balance\":\"1000\"", "\"balance\":\"0.00\""))) {
            V40MyMoneyOutActivity screen = loaded(server);
            screen.findViewById(R.id.itemAll).performClick();
            screen.findViewById(R.id.check_box).performClick();
            screen.findViewById(R.id.sumbitButton).performClick();

            // peek returns null when no activity was started for a result, so no pay password page
            // opened.
            assertNull(shadowOf(screen).peekNextStartedActivityForResult());
            assertEquals("余额为0不能提现", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        }
    }

    /** The screen as the asset screen opens it, loaded from server; 100 typed, the agreement ticked, submit tapped: the pay password page is asked for. */
    private static V40MyMoneyOutActivity submitted100(PayBagTestServer server) throws Exception {
        V40MyMoneyOutActivity screen = loaded(server);
        ((TextView) screen.findViewById(R.id.moneyEdit)).setText("100");
        screen.findViewById(R.id.check_box).performClick();
        screen.findViewById(R.id.sumbitButton).performClick();

        // peek leaves the started intent in place, so it can be read again on the next line. The
        // test expects request code 1000.
        assertEquals(1000, shadowOf(screen).peekNextStartedActivityForResult().requestCode);
        String page = shadowOf(screen).peekNextStartedActivityForResult().intent.getStringExtra("url");
        // Passing page as the message prints the whole url if the path or its type=2 query is
        // missing.
        assertTrue(page, page.contains("/html/safePwd/index.html?type=2&data="));
        return screen;
    }

    /** The screen as the asset screen opens it, loaded from server. */
    private static V40MyMoneyOutActivity loaded(PayBagTestServer server) throws Exception {
        // usePayBag is called before buildActivity, so the server is in use by the time setup()
        // runs the screen's lifecycle.
        server.usePayBag();
        V40MyMoneyOutActivity screen = Robolectric.buildActivity(V40MyMoneyOutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V40MyMoneyOutActivity.class).putExtra("userName", "Li")
                        .putExtra("isMember", "1").putExtra("idCardNumber", "110101199001011234")).setup().get();
        TextView bank = screen.findViewById(R.id.itemBankCardNumber);
        // Waiting for text in the bank card row keeps the tests from acting before the answer's
        // bankCardList is on screen.
        PayBagTestServer.waitFor(() -> bank.getText().length() > 0);
        return screen;
    }
}
