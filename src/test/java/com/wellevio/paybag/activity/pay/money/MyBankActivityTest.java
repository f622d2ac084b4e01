/*
 * Opens MyBankActivity on a local server, taps its first row and follows the started intent into
 * MyZiJinDaoZhangSettingActivity. It checks that the setting screen sends getZiJinDaoZhangSetting
 * and ticks its auto check box.
 */
package com.wellevio.paybag.activity.pay.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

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
public class MyBankActivityTest {

    @Test
    public void fundToCardRowOpensTheSettingWithTheServersState() throws Exception {
        // This single body answers every request: the row list's and the setting screen's own.
        String answer = "{\"s\":2,\"status\":\"1\",\"l\":{\"info_url\":\"\",\"list\":[{\"type\":\"3\",\"status\":\"1\","
                + "\"title\":\"资金自动到卡\",\"content\":\"\"}]}}";
        try (PayBagTestServer server = new PayBagTestServer(answer)) {
            server.initPayBag(RuntimeEnvironment.getApplication());
            MyBankActivity bank = Robolectric.buildActivity(MyBankActivity.class).setup().get();
            final RecyclerView recycler = bank.findViewById(R.id.recyclerView);
            // The adapter is set only when the answer arrives, so a null adapter means the list is
            // still loading.
            PayBagTestServer.waitFor(() -> recycler.getAdapter() != null);
            assertTrue(recycler.getGlobalVisibleRect(new Rect()));
            recycler.measure(0, 0);
            // Layout creates the row views, so position 0 has a holder whose view can be clicked.
            recycler.layout(0, 0, 1000, 2000);
            recycler.findViewHolderForAdapterPosition(0).itemView.performClick();

            Intent next = shadowOf(bank).getNextStartedActivity();
            assertEquals(MyZiJinDaoZhangSettingActivity.class.getName(), next.getComponent().getClassName());
            // The started intent is built into a screen here, since nothing else launches it in
            // this test.
            MyZiJinDaoZhangSettingActivity setting =
                    Robolectric.buildActivity(MyZiJinDaoZhangSettingActivity.class, next).setup().get();
            final CheckBox autoCheck = setting.findViewById(R.id.auto_check);
            // The box is ticked once the setting's answer is handled, and that answer comes from
            // the same fixed body.
            PayBagTestServer.waitFor(autoCheck::isChecked);

            assertTrue(autoCheck.isChecked());
            assertEquals("getZiJinDaoZhangSetting", new JSONObject(server.lastData).getString("m"));
        }
    }
}
