/*
 * Robolectric tests of PayMethodListAdapter on its own, without the pay or recharge screens. One
 * test makes the audit info question fail and checks that the auth tip stays hidden. The other
 * serves a wallet balance that changes between two refreshes of the shared MyWalletInfoModel, and
 * holds the second refresh behind a latch. That shows that the adapter's pick of the balance
 * method survives the balance falling below the pay amount.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.model_helper.MyWalletInfoModel;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.sun.net.httpserver.HttpServer;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The pay methods' list, as the pay and recharge screens show it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class PayMethodListAdapterTest {

    /** The audit info answered with an error leaves the auth tip hidden and the screen up. */
    @Test
    public void anAuditInfoErrorLeavesTheAuthTipHidden() throws Exception {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        // The server is closed when the try block ends. Both the audit info and pay methods
        // questions answer with an error.
        try (McgjTestServer server = new McgjTestServer()) {
            server.answerBody("/spay/user/audit_info", "{\"code\":500,\"msg\":\"fail\"}");
            server.answerBody("/spay/pay_methods", "{\"code\":500,\"msg\":\"fail\"}");
            WalletSdk.init().setWalletServerBaseUrl(server.url);
            ServiceAccessor.deleteServices();
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            TextView tip = new TextView(screen);

            // The adapter is made for the recharge screen with a null third argument, and only its
            // auth tip step is run, on a TextView that belongs to no layout.
            new PayMethodListAdapter("code-1", "recharge", null).prepareGotoAuthTips(tip);
            // The wait covers only the arrival of the request. The loop below then gives the
            // answer time to reach the main looper.
            McgjTestServer.waitFor(() -> server.paths.contains("/spay/user/audit_info"));
            // Fifty rounds of idling the main looper with 20 ms sleeps give about one second for
            // the answer to be handled. Without them, the GONE check could pass before the error
            // had been processed.
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }

            assertEquals(View.GONE, tip.getVisibility());
        } finally {
            ServiceAccessor.deleteServices();
        }
    }

    /** The pay screen's balance, picked, keeps the pick when a wallet refresh finds it too low and moves it last. */
    @Test
    public void aBalanceThatBecomesTooLowStaysThePick() throws Exception {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        // The wallet body is held in an AtomicReference so that the handler threads see the value
        // swapped in later by the test thread.
        AtomicReference<String> wallet = new AtomicReference<>("{\"code\":200,\"data\":{\"cash_balance\":\"100.00\"}}");
        // A latch with a count of 0 lets await return at once, so the first wallet refresh is
        // answered immediately. A latch with a count of 1 is swapped in later to hold the second
        // refresh.
        AtomicReference<CountDownLatch> walletGate = new AtomicReference<>(new CountDownLatch(0));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean isWallet = exchange.getRequestURI().getPath().endsWith("/spay/wallet/info");
            try {
                if (isWallet) {
                    // The await's result is ignored, so after 60 seconds the wallet request is
                    // answered even if the latch was never released.
                    walletGate.get().await(60, TimeUnit.SECONDS);
                }
            } catch (InterruptedException stopped) {
                // answered at once
            }
            byte[] body = (isWallet ? wallet.get()
                    : exchange.getRequestURI().getPath().endsWith("/spay/pay_methods")
                    ? "{\"code\":200,\"data\":{\"items\":[{\"indexId\":6,\"channelName\":\"BALANCE\",\"title\":\"账户余额\","
                            + "\"channelEnabledByAuth\":1},{\"indexId\":1,\"channelName\":\"ALIPAY\",\"title\":\"支付宝\","
                            + "\"channelEnabledByAuth\":1}]}}"
                    : "{\"code\":500,\"msg\":\"fail\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // A cached pool lets pay_methods be answered while a wallet handler is blocked on the
        // latch. A single-threaded server would stall behind it.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        try {
            WalletSdk.init().setWalletServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            ServiceAccessor.deleteServices();
            // This first refresh gets "100.00", which reads back as 10000, so balances are held in
            // hundredths.
            MyWalletInfoModel.getInstance().startRefreshMyWalletInfo(null);
            McgjTestServer.waitFor(() -> MyWalletInfoModel.getInstance().getMyWalletInfo().getBalance() == 10000);
            // The body and the gate are swapped before the adapter exists, so any wallet refresh
            // it starts waits at the gate and then gets "0.10".
            wallet.set("{\"code\":200,\"data\":{\"cash_balance\":\"0.10\"}}");
            walletGate.set(new CountDownLatch(1));

            PayMethodListAdapter adapter = new PayMethodListAdapter("code-1", "payment", null);
            // 5000 hundredths is 50.00, which is covered by 100.00 but not by 0.10 (10).
            adapter.setPayAmount(5000);
            McgjTestServer.waitFor(() -> adapter.getSelectedPayMethod() != null);
            // indexId 6 is the BALANCE item, picked while the second wallet refresh is still held.
            assertEquals(6, adapter.getSelectedPayMethod().getIndexId());
            walletGate.get().countDown();
            // "0.10" reads back as 10. That is below the pay amount of 5000, yet the pick stays on
            // BALANCE.
            McgjTestServer.waitFor(() -> MyWalletInfoModel.getInstance().getMyWalletInfo().getBalance() == 10);

            assertEquals(6, adapter.getSelectedPayMethod().getIndexId());
        } finally {
            server.stop(0);
            ServiceAccessor.deleteServices();
        }
    }
}
