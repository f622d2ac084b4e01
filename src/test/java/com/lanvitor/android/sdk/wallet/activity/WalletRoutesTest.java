/*
 * Robolectric tests of the wallet's cross-module routes and of the quick-payment card screens when
 * real-name data is missing. A shared local server answers is_enterprise with true and every other
 * path with an error code and a message. setUp starts the server and points WalletSdk at it, and
 * tearDown stops it. Each test builds one screen from an explicit intent, then waits for the
 * server's answer to show up as a field, a toast or a dialog before asserting.
 */
package com.lanvitor.android.sdk.wallet.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.EditText;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.sun.net.httpserver.HttpServer;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The wallet's screens reach the routes myWallet/isEnterprise and wirelessToast/open, and the quick payment's
 * card screens get by without the real-name data when that question fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class WalletRoutesTest {

    /**
     * The field is set in setUp and stopped in tearDown, so each test gets a fresh server.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // The flag and initNext come before the server and SDK setup, the same order the other
        // test classes use.
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        // the wallet server: a company user; any other question fails with a message
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only the is_enterprise path succeeds. Every other question returns code 500 with the
        // message 请先完成实名认证, which the toast tests look for.
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().endsWith("/spay/wallet/is_enterprise")
                    ? "{\"code\":200,\"data\":{\"isEnterprise\":true}}"
                    : "{\"code\":500,\"msg\":\"请先完成实名认证\",\"traceId\":\"t-1\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The port comes from the bind to port 0 just above.
        WalletSdk.init().setWalletServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ServiceAccessor.deleteServices();
    }

    @After
    public void tearDown() {
        // stop(0) does not wait for open exchanges.
        server.stop(0);
        ServiceAccessor.deleteServices();
    }

    @Test
    public void theWithdrawScreenPassesOnThatTheUserIsACompany() throws Exception {
        NewWithdrawActivity withdraw = Robolectric.buildActivity(NewWithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewWithdrawActivity.class)).setup().get();
        // the route's answer reaches the screen on the main looper, after the server sent it
        McgjTestServer.waitFor(() -> ReflectionHelpers.<Boolean>getField(withdraw, "isEnterpriseUser"));

        // The card row must be visible before it is clicked, so a hidden row fails here and not at
        // the intent.
        assertTrue(withdraw.findViewById(R.id.rl_my_bank_card).getGlobalVisibleRect(new Rect()));
        withdraw.findViewById(R.id.rl_my_bank_card).performClick();
        Intent choose = shadowOf(withdraw).getNextStartedActivity();
        // The extra defaults to false, so this passes only when the screen put true into the
        // intent.
        assertTrue(choose.getBooleanExtra("IS_ENTERPRISE_USER", false));
    }

    @Test
    public void aWalletErrorShowsTheServersMessage() throws Exception {
        Robolectric.buildActivity(AddBankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBankCardActivity.class)).setup();
        // The wait lasts until the server's message has been shown as a toast.
        McgjTestServer.waitFor(() -> ShadowToast.showedToast("请先完成实名认证"));

        assertTrue(ShadowToast.showedToast("请先完成实名认证"));
    }

    @Test
    public void submitWithoutTheRealNameDataAsksForTheName() throws Exception {
        // the real-name question fails with a message, so the quick payment's card screen has no data
        QuickPayAddBankCardActivity add = Robolectric.buildActivity(QuickPayAddBankCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuickPayAddBankCardActivity.class)
                        .putExtra("key_amount", "100.00")).setup().get();
        // Waiting for the toast makes sure the failed real-name answer was handled before the card
        // number is typed.
        McgjTestServer.waitFor(() -> ShadowToast.showedToast("请先完成实名认证"));

        ((EditText) add.findViewById(R.id.et_confirm_card_no)).setText("6225880112345678");
        // Only a card number is filled in, so submit has no real name to use.
        add.findViewById(R.id.tv_submit).performClick();

        // The name prompt shows that submit checked for a missing name instead of using absent
        // real-name data.
        assertTrue(ShadowToast.showedToast("请输入真实姓名"));
    }

    @Test
    public void theQuickPaymentsPhoneCheckClosesWithoutTheRealNameData() throws Exception {
        QuickPayCheckPhoneActivity check = Robolectric.buildActivity(QuickPayCheckPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuickPayCheckPhoneActivity.class)
                        .putExtra("key_bank_name", "招商银行")
                        .putExtra("key_bank_card_no", "6225880112345678")
                        .putExtra("key_channel_code", "ch-1")).setup().get();
        // If no dialog had ever been shown, getLatestDialog would return null and the lambda would
        // throw.
        McgjTestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The screen finishes itself once its loading dialog closes without the real-name data.
        assertTrue(check.isFinishing());
    }
}
