package com.wellevio.android.sdk.chdeallib.deal.activity;

import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.tap;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.realcarweb.realcarweblib.PayPage;
import com.wellevio.mcgj.android.sdk.net.Finger;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 在线交易's pay screen, as the order page's 去付款 opens it (toWalletPay), with the pay bag's pages it opens answering. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class DealSdkPayActivityTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    /** 余额, 确认: the pay password page (request 100) hands back pwd and pwdOrderId, and the pay sends them. */
    @Test
    public void theBalancePaySendsThePasswordPagesAnswer() throws Exception {
        DealSdkPayActivity pay = payScreen("500.00", 0);
        deal.server.answerBody("/pay/pay", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        tap(pay.findViewById(R.id.rl_choose_ye));
        tap(pay.findViewById(R.id.submit_btn));

        String page = PayPage.answer(pay, "finishWithResult", "{\"resultCode\":-1,\"extras\":{\"pwd\":\"pw-7\",\"pwdOrderId\":\"P9\"}}");
        assertTrue(page, page.contains("/safePwd/index.html?type=1&"));
        waitFor(() -> deal.server.paths.contains("/pay/pay"));
        assertTrue("no pay sent", deal.server.paths.contains("/pay/pay"));
        JSONObject sent = JSON.parseObject(deal.server.field("/pay/pay", "data"));
        assertEquals("pw-7", sent.getString("safePwd"));
        assertEquals("P9", sent.getString("pwdOrderId"));
        assertEquals("O100", sent.getString("orderId"));
    }

    /** 余额, 确认, and the pay password page left by the back key: 确认 takes a tap again and opens that page again. */
    @Test
    public void aPasswordPageLeftByBackLetsThePayBeTriedAgain() throws Exception {
        DealSdkPayActivity pay = payScreen("500.00", 0);
        View submit = pay.findViewById(R.id.submit_btn);
        tap(pay.findViewById(R.id.rl_choose_ye));
        tap(submit);
        PayPage.answer(pay, null, null);

        Finger.tap(submit, 0.5f);
        String page = PayPage.answer(pay, null, null);
        assertTrue(page, page.contains("/safePwd/index.html?type=1&"));
    }

    /** Too little balance, 去充值: the top-up page (request 99) ends with RESULT_OK, and the screen loads its pay again. */
    @Test
    public void theTopUpPagesOkReloadsThePay() throws Exception {
        DealSdkPayActivity pay = payScreen("50.00", 1);
        tap(pay.findViewById(R.id.tv_chongzhhi));

        String page = PayPage.answer(pay, "finishWithResult", "{\"resultCode\":-1}");
        assertTrue(page, page.endsWith("/invest/index.html"));
        waitFor(() -> deal.server.paths.stream().filter("/pay/payInfo"::equals).count() == 2);
        assertEquals(2, deal.server.paths.stream().filter("/pay/payInfo"::equals).count());
    }

    /** The pay screen for 100.00 as the order page's toWalletPay opens it, loaded with that balance. */
    private DealSdkPayActivity payScreen(String balance, int showRecharge) throws Exception {
        deal.server.answerBody("/pay/payInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"pay\":\"100.00\",\"balance\":\""
                + balance + "\",\"alipay\":\"0\",\"wxpay\":\"0\",\"balancepay\":\"1\",\"payList\":[{\"type\":\"balance\","
                + "\"payType\":5,\"pay\":\"100.00\",\"text\":\"余额支付\",\"status\":1,\"showRecharge\":" + showRecharge + "}]}}");
        DealSdkPayActivity pay = OrderPage.open("toWalletPay", "{\"orderId\":\"O100\",\"type\":\"2\",\"needPay\":\"1\"}",
                DealSdkPayActivity.class).get();
        waitFor(() -> pay.findViewById(R.id.ll_warp).getVisibility() == View.VISIBLE);
        return pay;
    }
}
