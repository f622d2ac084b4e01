/*
 * Checks that a late reply to the real-name request shows no dialog when the bank-card identity
 * screen was closed first. A local JDK HttpServer answers as the wallet server. It holds the
 * audit_info request on a latch until the test has tapped cancel, then replies with memberType 1;
 * any other path gets an error body. The test waits for the request, closes the screen, releases
 * the reply, and pumps the main looper for about a second, watching for a dialog.
 */
package com.lanvitor.android.sdk.wallet.activity;

import static org.junit.Assert.assertNull;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.WalletSdk;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/** 银行卡验证身份: the real-name record is asked for as the screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class BindBankcardAuthActivityTest {

    @Test
    public void aScreenClosedBeforeTheRealNameReplyShowsNoReminder() throws Exception {
        // The flag is stored before initNext runs, so start-up finds it already set.
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        // the real-name record, of a person not yet authenticated, is answered when the test says
        CountDownLatch asked = new CountDownLatch(1);
        // asked opens when the audit request reaches the server. reply stays closed until after
        // the cancel tap, so the handler thread blocks until then.
        CountDownLatch reply = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets other requests be answered while one handler thread is blocked
        // waiting on reply.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            // Only a path ending in /spay/user/audit_info is held and gets the success body. Every
            // other path gets code 500 inside an HTTP 200.
            boolean audit = exchange.getRequestURI().getPath().endsWith("/spay/user/audit_info");
            if (audit) {
                asked.countDown();
                try {
                    reply.await();
                } catch (InterruptedException e) {
                    // Keeps the interrupt flag set; the handler then answers at once.
                    Thread.currentThread().interrupt();
                }
            }
            byte[] body = (audit ? "{\"code\":200,\"data\":{\"memberType\":1}}" : "{\"code\":500,\"msg\":\"fail\"}")
                    .getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent, so the response goes out with a fixed length rather
            // than chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            WalletSdk.init().setWalletServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            ServiceAccessor.deleteServices();
            BindBankcardAuthActivity auth = Robolectric.buildActivity(BindBankcardAuthActivity.class).setup().get();
            // Blocks until the server has received the audit request, so the cancel below happens
            // while the reply is still held.
            McgjTestServer.waitFor(() -> asked.getCount() == 0);

            // The screen is closed first, and only then is the reply let go.
            auth.findViewById(R.id.iv_cancel).performClick();
            reply.countDown();
            // The reply is given a second to arrive.
            for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }

            // No dialog at all may appear from the late reply.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges; this runs
            // even when an assertion fails.
            server.stop(0);
            ServiceAccessor.deleteServices();
        }
    }
}
