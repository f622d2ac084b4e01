package com.wellevio.android.sdk.realcarweb.realcarweblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.deal.activity.OrderPage;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The order's page pays from the balance under the app's own setup: the pay bag's password page answers its script. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class RealCarWebViewActivityPayPasswordTest {

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    /** The script's toWalletPayPsw opens the pay password page (safePwd, through the app's toCheckPwd); what that page
     *  hands back (pwd, pwdOrderId) reaches the script's callback as code 200 with pswAuth and pwdOrderId. */
    @Test
    public void theScriptGetsWhatThePayPasswordPageHandsBack() throws Exception {
        RealCarWebViewActivity order = OrderPage.asks("toWalletPayPsw", "{\"orderId\":\"O100\",\"sceneType\":\"1\"}", "cb_3");
        String url = PayPage.answer(order, "finishWithResult", "{\"resultCode\":-1,\"extras\":{\"pwd\":\"PW9\",\"pwdOrderId\":\"PO7\"}}");

        assertTrue(url, url.contains("/safePwd/index.html?type=1&data="));
        String told = shadowOf((WebView) order.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(told, told.contains("_handleMessageFromNative("));
        JSONObject message = new JSONObject(new JSONArray("[" + told.substring(told.indexOf('(') + 1, told.lastIndexOf(')')) + "]").getString(0));
        assertEquals("cb_3", message.getString("responseId"));
        JSONObject answer = new JSONObject(message.getString("responseData"));
        assertEquals("200", answer.getString("code"));
        assertEquals("PW9", answer.getString("pswAuth"));
        assertEquals("PO7", answer.getString("pwdOrderId"));
    }
}
