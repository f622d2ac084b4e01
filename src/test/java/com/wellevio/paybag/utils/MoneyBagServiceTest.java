/*
 * Runs the asset screen V40MyMoneyActivityNew in a signed-in app against PayBagTestServer answers,
 * checking what it shows from the myMoney answer and how its pay password row drives set-up.
 * Before each test, login data is saved and initNext runs the app's setup. NetWorkUtils.BASE_URL
 * is then saved and put back after each test, so whatever a server's usePayBag sets does not carry
 * into the next test. assetScreen selects a server before building the screen and waits for the
 * rows, because they appear only after the answer is handled, and PayBagTestServer.waitFor polls
 * until a condition holds.
 */
package com.wellevio.paybag.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.wellevio.paybag.activity.pay.money.V40MyMoneyActivityNew;
import com.wellevio.paybag.activity.pay.pwd.SetPayPwdEnterActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The pay bag as the app reaches it: the asset screen and the pay password page, under the app's own setup. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MoneyBagServiceTest {

    /**
     * The base URL as the app's setup left it, read after initNext so that the restore goes back
     * to that value.
     */
    private String appServer;

    @Before
    public void signedInApp() {
        McgjDataSdk.saveLoginData(JSON.parseObject("{\"U\":\"u-token\",\"uid\":\"42\",\"name\":\"Li\",\"roles\":[],"
                + "\"dsc_token\":{\"shopCode\":\"S1\",\"iid\":\"1\",\"loginName\":\"li\",\"name\":\"Li\",\"id\":\"7\"}}",
                McgjLoginDataBean.class), "13800000000");
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        appServer = NetWorkUtils.BASE_URL;
    }

    @After
    public void backToTheAppsServer() {
        NetWorkUtils.BASE_URL = appServer;
    }

    /** 我的 → 钱包余额: the asset screen lists the rows of the server's myMoney answer in the room below its header. */
    @Test
    public void theAssetScreenShowsTheServersRows() throws Exception {
        // Two groups: 余额 and 冻结资金 in the first, 银行卡 in the second, so the list has three rows, the
        // count assetScreen waits for; money 1200.00 is the header's total.
        String answer = "{\"s\":2,\"money\":\"1200.00\",\"isCArd\":1,\"list\":[[{\"title\":\"余额\",\"money\":\"1000.00\","
                + "\"type\":1,\"itemType\":1,\"click\":1,\"isBindBankCard\":1},{\"title\":\"冻结资金\",\"money\":\"200.00\","
                + "\"type\":4,\"click\":1,\"isBindBankCard\":1}],[{\"title\":\"银行卡\",\"type\":5,\"itemType\":1,\"click\":1}]]}";
        try (PayBagTestServer server = new PayBagTestServer(answer)) {
            Activity money = assetScreen(server, 3).get();
            RecyclerView rows = money.findViewById(R.id.recycler_view);

            assertEquals("资产管理", ((TextView) money.findViewById(R.id.title)).getText().toString());
            // The screen's request to this server named m myMoney.
            assertEquals("myMoney", new JSONObject(server.lastData).getString("m"));
            assertEquals("1200.00", ((TextView) money.findViewById(R.id.total_money_txt)).getText().toString());
            // The list is more than three row-heights tall, so with three rows it fills the room
            // below the header instead of wrapping its rows.
            assertTrue(rows.getHeight() > rows.getChildAt(0).getHeight() * 3);
            View first = rows.getChildAt(0);
            assertEquals("余额", ((TextView) first.findViewById(R.id.title_txt)).getText().toString());
            assertEquals("1000.00", ((TextView) first.findViewById(R.id.content_txt)).getText().toString());
            assertTrue(first.getHeight() > 0);
        }
    }

    /**
     * 资产管理's 支付密码 row (a card bound, the user authenticated): while the answer's l.isSetSafePwd is "0" a tap
     * posts wallet/startSetPwd and the host opens the page that answer names, for the result the screen awaits (256).
     * The page ending with another code and a remark shows the remark; ending with 0x1005 and a sign posts wallet/setPwd
     * with that sign and the answer's requestNo. Back, the screen reloads, and once a password is set ("1") the tap
     * opens the password menu, posting nothing.
     */
    @Test
    public void thePayPasswordRowSetsUpAPasswordUntilOneIsSet() throws Exception {
        // Row prefix shared by both answers; each answer closes it with its own money text, 未设置 or
        // 已设置.
        String row = "\"isCArd\":1,\"list\":[[{\"title\":\"支付密码\",\"type\":6,\"itemType\":1,\"click\":1,\"isBindBankCard\":1,";
        // unset answers with isSetSafePwd 0, requestNo R7 and the page url; set answers with
        // isSetSafePwd 1 and no requestNo or url.
        try (PayBagTestServer unset = new PayBagTestServer("{\"s\":2," + row + "\"money\":\"未设置\"}]],"
                + "\"l\":{\"userName\":\"Li\",\"isSetSafePwd\":\"0\"},\"requestNo\":\"R7\",\"url\":\"https://pay.example/setPwd\"}");
             PayBagTestServer set = new PayBagTestServer("{\"s\":2," + row + "\"money\":\"已设置\"}]],"
                     + "\"l\":{\"userName\":\"Li\",\"isSetSafePwd\":\"1\"}}")) {
            ActivityController<V40MyMoneyActivityNew> screen = assetScreen(unset, 1);
            RecyclerView rows = screen.get().findViewById(R.id.recycler_view);
            rows.getChildAt(0).performClick();
            // The tap's request is answered later, so this polls until the screen has started a
            // page for a result.
            PayBagTestServer.waitFor(() -> shadowOf(screen.get()).peekNextStartedActivityForResult() != null);

            ShadowActivity.IntentForResult page = shadowOf(screen.get()).peekNextStartedActivityForResult();
            assertEquals("https://pay.example/setPwd", page.intent.getStringExtra("url"));
            assertEquals(256, page.requestCode);
            JSONObject start = new JSONObject(unset.lastData);
            assertEquals("wallet/startSetPwd/1", start.optString("c") + "/" + start.optString("m") + "/" + start.optString("type"));
            // Ends the page with result code 0 and a remark; without 0x1005 the screen only shows
            // the remark as a toast.
            PayPage.answer(screen.get(), "finishWithResult", new JSONObject().put("resultCode", 0)
                    .put("extras", new JSONObject().put("pay_result_data_back", "{\"remark\":\"密码过于简单\"}")).toString());
            assertEquals("密码过于简单", ShadowToast.getTextOfLatestToast());

            rows.getChildAt(0).performClick();
            PayBagTestServer.waitFor(() -> shadowOf(screen.get()).peekNextStartedActivityForResult() != null);
            // This time the page ends with code 0x1005 and sign S9, which makes the screen post
            // setPwd.
            PayPage.answer(screen.get(), "finishWithResult", new JSONObject().put("resultCode", 0x1005)
                    .put("extras", new JSONObject().put("pay_result_data_back", "{\"sign\":\"S9\"}")).toString());
            PayBagTestServer.waitFor(() -> "setPwd".equals(new JSONObject(unset.lastData).getString("m")));
            JSONObject setPwd = new JSONObject(unset.lastData);
            // data carries the sign from the page, and requestNo carries the R7 of the startSetPwd
            // answer.
            assertEquals("wallet/S9/R7", setPwd.getString("c") + "/" + setPwd.getString("data") + "/" + setPwd.getString("requestNo"));

            // From here requests go to set, whose answer says a password is set.
            set.usePayBag();
            // Pausing and resuming stands for coming back to the screen, which reloads myMoney
            // from set.
            screen.pause().resume();
            PayBagTestServer.waitFor(() -> "已设置".equals(((TextView) rows.getChildAt(0).findViewById(R.id.content_txt)).getText().toString()));
            rows.getChildAt(0).performClick();
            // With a password set, the tap opens the password menu directly;
            // getNextStartedActivity also takes that intent off the queue.
            assertEquals(SetPayPwdEnterActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
            // Once all answers are in, the last request set received is still the reload's
            // myMoney, so the tap posted nothing.
            PayBagTestServer.waitForAnswers();
            assertEquals("myMoney", new JSONObject(set.lastData).getString("m"));
        }
    }

    /** The asset screen as 我的 → 钱包余额 opens it, answered by server, once it lists that many rows. */
    private static ActivityController<V40MyMoneyActivityNew> assetScreen(PayBagTestServer server, int rows) throws Exception {
        // Selected before the screen is built, so its first myMoney request already goes to this
        // server.
        server.usePayBag();
        ActivityController<V40MyMoneyActivityNew> screen = Robolectric.buildActivity(V40MyMoneyActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), V40MyMoneyActivityNew.class)).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycler_view);
        // Returns only once the list shows exactly rows children, which happens after the answer
        // is handled.
        PayBagTestServer.waitFor(() -> list.getChildCount() == rows);
        return screen;
    }
}
