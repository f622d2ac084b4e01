/*
 * Opens ChooseBankListActivity against a local PayBagTestServer whose fixed answer carries the
 * bank groups, and waits for the indexed list to fill. It then checks the request sent, the row
 * order, and that tapping a bank finishes the screen with that bank as the result.
 */
package com.wellevio.paybag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.paybag.PayBagTestServer;
import com.wellevio.paybag.R;
import com.wellevio.paybag.bean.BankBean;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseBankListActivityTest {

    @Test
    public void banksComeGroupedByLetterAndATapReturnsTheBank() throws Exception {
        // Z is sent before J, yet the list shows J first, so the groups are ordered by title
        // rather than by the order they arrive in.
        String banks = "{\"hot\":[{\"bankId\":\"9\",\"bankName\":\"招商银行\"}],"
                + "\"list\":[{\"title\":\"Z\",\"list\":[{\"bankId\":\"9\",\"bankName\":\"招商银行\"}]},"
                + "{\"title\":\"J\",\"list\":[{\"bankId\":\"3\",\"bankName\":\"建设银行\"}]}]}";
        // "l" holds the bank JSON as a string inside the answer, not as a nested object.
        String answer = new JSONObject().put("s", 2).put("l", banks).toString();
        try (PayBagTestServer server = new PayBagTestServer(answer)) {
            server.initPayBag(RuntimeEnvironment.getApplication());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseBankListActivity.class);
            final ChooseBankListActivity activity =
                    Robolectric.buildActivity(ChooseBankListActivity.class, intent).setup().get();
            final RecyclerView rows = ((IndexableLayout) activity.findViewById(R.id.indexable_layout)).getRecyclerView();
            // The list fills only after the server's answer is handled, so the checks wait on the
            // adapter count.
            PayBagTestServer.waitFor(() -> rows.getAdapter().getItemCount() > 0);

            assertEquals("getSupportBankList", new JSONObject(server.lastData).getString("m"));
            // hot header title + its grid, then J: 建设银行, then Z: 招商银行
            assertEquals(6, rows.getAdapter().getItemCount());
            assertTrue(rows.getGlobalVisibleRect(new Rect()));
            // Measuring and laying out at 480x2000 gives the rows view holders that
            // findViewHolderForAdapterPosition can return.
            rows.measure(0, 0);
            rows.layout(0, 0, 480, 2000);
            assertEquals("J", ((TextView) rows.findViewHolderForAdapterPosition(2).itemView).getText().toString());
            assertEquals("建设银行", ((TextView) rows.findViewHolderForAdapterPosition(3).itemView).getText().toString());

            // Position 3 is 建设银行, so the result's bankBean must carry id 3, not the 9 of the hot
            // entry.
            rows.findViewHolderForAdapterPosition(3).itemView.performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            BankBean chosen = (BankBean) shadowOf(activity).getResultIntent().getSerializableExtra("bankBean");
            assertEquals("3", chosen.getBankId());
        }
    }
}
