/*
 * Checks CommonPayActivity as actionStart launches it. The intent it starts from a plain activity
 * opens a screen titled 付款. With a local server answering the pay details, the amount 100 appears
 * and the submit button is on screen.
 */
package com.wellevio.paybag.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import com.wellevio.paybag.PayBagTestServer;
import com.wellevio.paybag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonPayActivityTest {

    @Test
    public void thePayScreenOpensFromActionStart() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // actionStart only starts the intent; the shadow captures it so that the pay screen can be
        // built from it.
        CommonPayActivity.actionStart(from, 3, "", 1);
        Intent intent = shadowOf(from).getNextStartedActivity();
        CommonPayActivity pay = Robolectric.buildActivity(CommonPayActivity.class, intent).setup().get();

        assertEquals("付款", ((TextView) pay.findViewById(R.id.title)).getText().toString());
    }

    /** With the balance payment on (bank "1"), 确认支付 offers it once the amount is loaded. */
    @Test
    public void theBalancePaymentIsOfferedOnceLoaded() throws Exception {
        // The same fixed body answers every request the pay screen makes.
        try (PayBagTestServer server = new PayBagTestServer("{\"s\":2,\"pay\":\"100\",\"balance\":\"300\",\"alipay\":\"1\",\"wxpay\":\"1\",\"bank\":\"1\"}")) {
            server.initPayBag(RuntimeEnvironment.getApplication());
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            CommonPayActivity.actionStart(from, 3, "", 1);
            CommonPayActivity pay = Robolectric.buildActivity(CommonPayActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
            TextView amount = pay.findViewById(R.id.pay);
            // The amount shows only once the server's answer is handled, hence the wait.
            PayBagTestServer.waitFor(() -> "100".equals(amount.getText().toString()));

            assertTrue(pay.findViewById(R.id.submitButton).getGlobalVisibleRect(new Rect()));
        }
    }
}
