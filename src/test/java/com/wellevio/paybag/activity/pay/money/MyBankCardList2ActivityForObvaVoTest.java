/*
 * Opens MyBankCardList2ActivityForObvaVo on a local server that answers one card in list1 and none
 * in list2. It checks the GetAllBankList request and the rows built from the answer. It also
 * checks that the last row opens MyAddBankCardActivity with the user's name, and that tapping the
 * card finishes with its id and bank name.
 */
package com.wellevio.paybag.activity.pay.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.paybag.PayBagTestServer;
import com.wellevio.paybag.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyBankCardList2ActivityForObvaVoTest {

    @Test
    public void listsTheAccountsAndHandsTheTappedCardBack() throws Exception {
        String answer = "{\"s\":2,\"l\":{\"userName\":\"张三\",\"isMember\":\"1\",\"idCardNumber\":\"110\","
                + "\"list1\":[{\"id\":\"9\",\"bankName\":\"招商银行\",\"iconUrl\":\"\",\"bankCard\":\"6222021234567890\","
                + "\"cardType\":\"对公\",\"isDeep\":\"1\"}],\"list2\":[]}}";
        try (PayBagTestServer server = new PayBagTestServer(answer)) {
            server.initPayBag(RuntimeEnvironment.getApplication());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBankCardList2ActivityForObvaVo.class)
                    .putExtra("bankCard", "").putExtra("bankCardId", "").putExtra("outType", "2");
            MyBankCardList2ActivityForObvaVo activity =
                    Robolectric.buildActivity(MyBankCardList2ActivityForObvaVo.class, intent).setup().get();
            final ListView list = activity.findViewById(R.id.list1);
            PayBagTestServer.waitFor(() -> list.getAdapter() != null);

            JSONObject sent = new JSONObject(server.lastData);
            assertEquals("GetAllBankList", sent.getString("m"));
            assertEquals("2", sent.getString("outType"));
            // One card gives three rows: a separator at 0, the card at 1, and at 2 the row that
            // opens the add screen.
            assertEquals(3, list.getAdapter().getCount());
            View sep = list.getAdapter().getView(0, null, list);
            assertEquals("对公账户", ((TextView) sep.findViewById(R.id.sepTitle)).getText().toString());
            View card = list.getAdapter().getView(1, null, list);
            // The number is masked as on the detail screen: the first four digits, ****, then the
            // last four.
            assertEquals("6222  ****  ****  ****  7890", ((TextView) card.findViewById(R.id.itemNumber)).getText().toString());
            assertEquals(View.GONE, card.findViewById(R.id.itemLine).getVisibility());

            assertTrue(list.getGlobalVisibleRect(new Rect()));
            // Clicking a view taken straight from getView opens the add screen, so that row
            // carries its own click listener rather than relying on the list's item click.
            list.getAdapter().getView(2, null, list).performClick();
            Intent add = shadowOf(activity).getNextStartedActivity();
            assertEquals(MyAddBankCardActivity.class.getName(), add.getComponent().getClassName());
            // userName comes from the answer's l.userName.
            assertEquals("张三", add.getStringExtra("userName"));

            // Card taps go through the ListView's item click, so performItemClick is used with
            // position 1.
            list.performItemClick(card, 1, 1);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("9", shadowOf(activity).getResultIntent().getStringExtra("id"));
            assertEquals("招商银行", shadowOf(activity).getResultIntent().getStringExtra("bankName"));
        }
    }
}
