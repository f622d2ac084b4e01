package com.wellevio.paybag.activity.pay.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.paybag.PayBagTestServer;
import com.wellevio.paybag.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 提现 of the 车源保证金 as the asset screen opens it, under the app's own setup. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class V40MyMoneyOutBailActivityTest {

    private static final String CARD = ",\"isBailBackReturn\":\"0\",\"bankCardList\":"
            + "{\"bankCard\":\"6222001234567890\",\"id\":\"B1\",\"bankName\":\"招商银行\",\"cardType\":\"储蓄卡\"}";

    @Before
    public void signedInApp() {
        McgjDataSdk.saveLoginData(JSON.parseObject("{\"U\":\"u-token\",\"uid\":\"42\",\"name\":\"Li\",\"roles\":[],"
                + "\"dsc_token\":{\"shopCode\":\"S1\",\"iid\":\"1\",\"loginName\":\"li\",\"name\":\"Li\",\"id\":\"7\"}}",
                McgjLoginDataBean.class), "13800000000");
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
    }

    /** 提现 tapped with the agreement not ticked: a notice asks for it, and no pay password page is asked for. */
    @Test
    public void anUntickedAgreementStopsTheWithdrawal() throws Exception {
        try (PayBagTestServer server = new PayBagTestServer(answer("1000", CARD))) {
            V40MyMoneyOutBailActivity screen = loaded(server);
            screen.findViewById(R.id.sumbitButton).performClick();

            assertNull(shadowOf(screen).peekNextStartedActivityForResult());
            assertEquals("请确认同意商户服务协议", notice());
        }
    }

    /** A bail of 0.00, which the amount mirrors, the agreement ticked, 提现 tapped: nothing can be drawn. */
    @Test
    public void aBailOfNoughtInCentsCannotBeDrawn() throws Exception {
        try (PayBagTestServer server = new PayBagTestServer(answer("0.00", CARD))) {
            V40MyMoneyOutBailActivity screen = loaded(server);
            screen.findViewById(R.id.check_box).performClick();
            screen.findViewById(R.id.sumbitButton).performClick();

            assertNull(shadowOf(screen).peekNextStartedActivityForResult());
            assertEquals("余额为0不能提现", notice());
        }
    }

    /** A user with no bound card whose bail can't be drawn: the bank row goes and the hint gives the server's words and number. */
    @Test
    public void theCannotWithdrawStateShowsWithNoBoundCard() throws Exception {
        try (PayBagTestServer server = new PayBagTestServer(answer("1000", ",\"isBailBackReturn\":\"1\","
                + "\"bailBackReturnMsg1\":\"保证金冻结中，\",\"bailBackReturnMsg2\":\"请联系\",\"bailBackReturnMsgTel\":\"4001234567\""))) {
            V40MyMoneyOutBailActivity screen = loaded(server);

            assertEquals(View.GONE, screen.findViewById(R.id.layout_bank).getVisibility());
            assertEquals("保证金冻结中，请联系 4001234567", ((TextView) screen.findViewById(R.id.id_phone_text)).getText().toString().trim());
        }
    }

    private static String answer(String bail, String rest) {
        return "{\"s\":2,\"l\":{\"bail\":\"" + bail + "\",\"showBailWarn\":\"\",\"showOutRecord\":1" + rest + "}}";
    }

    /** The screen as the asset screen opens it, loaded from server (the amount then holds the whole bail). */
    private static V40MyMoneyOutBailActivity loaded(PayBagTestServer server) throws Exception {
        server.usePayBag();
        V40MyMoneyOutBailActivity screen = Robolectric.buildActivity(V40MyMoneyOutBailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V40MyMoneyOutBailActivity.class).putExtra("userName", "Li")
                        .putExtra("isMember", "1").putExtra("idCardNumber", "110101199001011234")).setup().get();
        TextView amount = screen.findViewById(R.id.moneyEdit);
        PayBagTestServer.waitFor(() -> amount.getText().length() > 0);
        return screen;
    }

    private static String notice() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
    }
}
