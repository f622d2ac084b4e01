/*
 * Drives the pick-up form through Robolectric the way a screen that starts it would. A plain
 * Activity calls SdkBeiHuoInfoActivity.start, and the intent started for a result is built into
 * the form. The server's answer to the person-info path fills the form's fields. The test then
 * changes the phone, taps save and reads back what the save path received. Both answers are set
 * first, before the form exists.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.tap;
import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.type;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 填写备货信息, as an order's 备货 opens it: the order's saved pick-up shown, the phone changed and saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class SdkBeiHuoInfoActivityTest {

    // Gives the test deal.server. Answers are set on it, and the requests sent are read back from
    // it.
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void theOrdersPickUpIsChangedAndSaved() throws Exception {
        // The saved pick-up the form loads. Its contact is what must be shown and then sent back
        // unchanged next to the typed phone.
        deal.server.answerBody("/extraOrder/personInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"address\":\"杭州市西湖区文三路1号\","
                + "\"contact\":\"王强\",\"phone\":\"13900000000\",\"longitude\":\"120.1\",\"latitude\":\"30.2\"}}");
        deal.server.answerBody("/extraOrder/preparePerson", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        // A plain Activity starts the form, so its shadow holds the intent that start() sent for a
        // result.
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        SdkBeiHuoInfoActivity.start(orders, "SN100", 7);
        Activity form = Robolectric.buildActivity(SdkBeiHuoInfoActivity.class,
                shadowOf(orders).getNextStartedActivityForResult().intent).setup().visible().get();
        View root = form.getWindow().getDecorView();
        // The name field fills only once the answer has come, so the test waits on it. The address
        // comes from the same answer and is read right after.
        waitFor(() -> "王强".equals(((TextView) form.findViewById(R.id.id_name_et)).getText().toString()));
        assertEquals("杭州市西湖区文三路1号", ((TextView) form.findViewById(R.id.id_address_et)).getText().toString());

        type(root, R.id.id_phone_et, "13700000000");
        tap(form.findViewById(R.id.id_save_btn));

        // Saving finishes the form with RESULT_OK. The body it sent keeps the order id given to
        // start(), the typed phone and the loaded contact.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JSONObject sent = JSON.parseObject(deal.server.field("/extraOrder/preparePerson", "data"));
        assertEquals("SN100", sent.getString("orderId"));
        assertEquals("13700000000", sent.getString("phone"));
        assertEquals("王强", sent.getString("contact"));
    }
}
