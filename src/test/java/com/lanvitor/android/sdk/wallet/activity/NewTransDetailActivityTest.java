/*
 * Builds a Bill from JSON with Gson and passes it under the TRANS_RECORD extra. It then checks
 * that NewTransDetailActivity fills its state, amount and order-number views from the bill and
 * leaves the fee row hidden when the bill carries no fee.
 */
package com.lanvitor.android.sdk.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.graphics.Rect;

import com.google.gson.Gson;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.Bill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A statement entry opens its detail screen, as the record list's click builds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewTransDetailActivityTest {

    @Test
    public void showsTheBillItCarries() {
        // Gson sets only the fields named in this JSON. Every other Bill field stays at its
        // default, which is what keeps the fee row hidden below.
        Bill bill = new Gson().fromJson("{\"recordDetailTitle\":\"充值成功\",\"transactionStatus\":\"1\","
                + "\"transactionMoney\":\"+100.00\",\"recordNumber\":\"R2026\",\"serialNumber\":\"S1\","
                + "\"recordCreatTime\":\"2026-12-17 10:20:30\"}", Bill.class);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), NewTransDetailActivity.class);
        // putExtra only accepts the Bill because it is Serializable or Parcelable.
        detail.putExtra("TRANS_RECORD", bill);

        NewTransDetailActivity activity = Robolectric.buildActivity(NewTransDetailActivity.class, detail).setup().get();

        assertEquals("充值成功", ((TextView) activity.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("+100.00", ((TextView) activity.findViewById(R.id.tv_amount)).getText().toString());
        // Checks that the amount is really visible on screen, not only that its text is set.
        assertTrue(activity.findViewById(R.id.tv_amount).getGlobalVisibleRect(new Rect()));
        assertEquals("R2026", ((TextView) activity.findViewById(R.id.tv_order_code)).getText().toString());
        // The order-number row shows because recordNumber is set.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_order_code).getVisibility());
        // no fee text: the fee row stays hidden
        assertEquals(View.GONE, activity.findViewById(R.id.rl_fee).getVisibility());
    }
}
