/*
 * Opens MyBankCardDetailActivity with a card's extras and host callbacks that record each web page
 * the pay bag asks the host to open. It checks the masked number and the title. It then checks
 * that confirming the unbind dialog sends the host to the pay password page, carrying a
 * BankCardDel request for this card.
 */
package com.wellevio.paybag.activity.pay.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.wellevio.paybag.PayBagTestServer;
import com.wellevio.paybag.R;
import com.wellevio.paybag.utils.GlobalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyBankCardDetailActivityTest {

    @Test
    public void showsTheMaskedCardAndUnbindingAsksForThePayPassword() throws Exception {
        // Collects url#requestCode for each startWebActivity call; the other callbacks do nothing.
        final List<String> opened = new ArrayList<>();
        try (PayBagTestServer server = new PayBagTestServer("{\"s\":2,\"l\":{}}")) {
            server.initPayBag(RuntimeEnvironment.getApplication(), new GlobalUtils.OnCallBackListener() {
                        @Override
                        public void callBack(Activity activity, int code, String value) {
                        }

                        @Override
                        public void startWebActivity(Activity activity, String url, int requestCode) {
                            opened.add(url + "#" + requestCode);
                        }

                        @Override
                        public void auth(Context context) {
                        }

                        @Override
                        public void openAccount(Context context, String uid) {
                        }

                        @Override
                        public void updateWarnCallBack(Context context, String modelParams) {
                        }

                        @Override
                        public void toLogout(String errorCode) {
                        }
                    });
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBankCardDetailActivity.class)
                    .putExtra("bankCard", "6222021234567890").putExtra("bankName", "招商银行")
                    .putExtra("cardType", "储蓄卡").putExtra("isDeep", "1").putExtra("iconUrl", "")
                    .putExtra("id", "55");
            MyBankCardDetailActivity activity =
                    Robolectric.buildActivity(MyBankCardDetailActivity.class, intent).setup().get();

            // The 16 digits show as the first four, three groups of ****, and the last four, each
            // part separated by two spaces.
            assertEquals("6222  ****  ****  ****  7890",
                    ((TextView) activity.findViewById(R.id.itemNumber)).getText().toString());
            assertEquals("招商银行", ((TextView) activity.findViewById(R.id.itemTitle)).getText().toString());

            assertTrue(activity.findViewById(R.id.rightText).getGlobalVisibleRect(new Rect()));
            activity.findViewById(R.id.rightText).performClick();
            // Lets the dialog that the tap posts appear before the latest dialog is read.
            ShadowLooper.idleMainLooper();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(confirm.isShowing());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            // After the positive button, exactly one page has been opened.
            assertEquals(1, opened.size());
            // The request is URL-encoded inside the page address, so it is decoded before the JSON
            // fragments are searched.
            String page = URLDecoder.decode(opened.get(0), "UTF-8");
            assertTrue(page, page.contains("safePwd/index.html?type=4"));
            assertTrue(page, page.contains("\"m\":\"BankCardDel\""));
            // 55 is the intent's id extra, passed through to the unbind request.
            assertTrue(page, page.contains("\"id\":\"55\""));
            // 1000 is the request code the detail screen passes to startWebActivity.
            assertTrue(page, page.endsWith("#1000"));
        }
    }
}
