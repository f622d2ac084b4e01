/*
 * Robolectric tests of the bill list in TransRecordActivity against local HTTP servers. The first
 * test holds the page 2 answer with latches until a refresh triggered by switchType has replaced
 * the list, then checks that the late page is dropped. The second destroys the screen before a 502
 * answer arrives. The third has the server refuse the list with an error code. page builds full
 * pages of 40 bills, and bills counts the rows of the wrapped adapter without header or footer
 * views.
 */
package com.lanvitor.android.sdk.wallet.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.activity.TransRecordActivity;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.widgets.niuxlistview.NiuXListView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The wallet's bill list (交易明细). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class NewTransRecordFragmentTest {

    /** A full page of 40 bills, each named by its page. */
    private static String page(String name) {
        // Each bill carries the page's name, so the two pages differ only in recordName.
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            // The comma is skipped before the first item, so 40 items give 39 separators.
            items.append(i == 0 ? "" : ",").append("{\"recordName\":\"").append(name)
                    .append("\",\"transactionMoney\":\"1.00\",\"recordCreatTime\":\"2020-01-01 10:20:30\"}");
        }
        return "{\"code\":200,\"data\":{\"items\":[" + items + "]}}";
    }

    /** A load-more still out when a refresh answers first adds nothing to the refreshed list. */
    @Test
    public void aLoadMoreAnsweredAfterARefreshAddsNoOldPage() throws Exception {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        AtomicInteger firstPages = new AtomicInteger();
        CountDownLatch secondPageAsked = new CountDownLatch(1);
        CountDownLatch secondPageMayAnswer = new CountDownLatch(1);
        CountDownLatch secondPageAnswered = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // String.valueOf turns a null query into "null", so a request without a query counts
            // as the first page.
            boolean second = String.valueOf(exchange.getRequestURI().getQuery()).contains("pageNo=2");
            try {
                if (second) {
                    // The asked latch is released before the wait, so the test thread learns that
                    // the load-more request arrived while its answer is still held.
                    secondPageAsked.countDown();
                    secondPageMayAnswer.await(60, TimeUnit.SECONDS);
                } else {
                    // Every request that is not for page 2 is counted, so a refresh adds one.
                    firstPages.incrementAndGet();
                }
                byte[] body = page(second ? "page 2" : "page 1").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (Exception closed) {
                // the app may have dropped the request
            } finally {
                // The finally block releases the latch even when the write failed, so the test
                // thread is not left waiting 60 seconds.
                if (second) {
                    secondPageAnswered.countDown();
                }
            }
        });
        // A cached pool is needed because the page 2 handler blocks. A single-threaded server
        // could not answer the refresh behind it.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        try {
            WalletSdk.init().setWalletServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            ServiceAccessor.deleteServices();
            TransRecordActivity activity = Robolectric.buildActivity(TransRecordActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TransRecordActivity.class)).setup().get();
            NiuXListView list = activity.findViewById(android.R.id.list);
            // The first page is loaded only when there are 40 rows and the refresh indicator has
            // stopped.
            McgjTestServer.waitFor(() -> bills(list) == 40 && !list.isRefreshing());

            list.startLoadMore();
            // True means the load-more request for page 2 reached the server within the timeout.
            assertEquals(true, secondPageAsked.await(60, TimeUnit.SECONDS));
            ((NewTransRecordFragment) activity.getSupportFragmentManager()
                    .findFragmentById(com.lanvitor.android.sdk.wallet.R.id.realtabcontent)).switchType("0");
            // A second first-page request shows that switchType started a refresh, and the stopped
            // indicator shows that it ended before page 2 is answered.
            McgjTestServer.waitFor(() -> firstPages.get() == 2 && !list.isRefreshing());
            // Page 2 is let go only now, so it answers after the refresh.
            secondPageMayAnswer.countDown();
            secondPageAnswered.await(60, TimeUnit.SECONDS);
            // About two seconds of main-looper idling give the late page 2 answer time to be
            // handled.
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }

            // The list still holds the refreshed 40 rows. Adding the old page would have made it
            // 80.
            assertEquals(40, bills(list));
        } finally {
            server.stop(0);
            ServiceAccessor.deleteServices();
        }
    }

    /** A refresh that fails after the bill list was left stops its indicator and leaves the app up. */
    @Test
    public void aRefreshFailingAfterTheListIsLeftLeavesTheAppUp() throws Exception {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        CountDownLatch left = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context covers only /spay/bills, and HttpServer answers any other path with 404.
        server.createContext("/spay/bills", exchange -> {
            try {
                // The answer is held until the screen has been destroyed.
                left.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException stopped) {
                // answered at once
            }
            byte[] body = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            // The 502 status comes with an HTML body, not the JSON envelope.
            exchange.sendResponseHeaders(502, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        try {
            WalletSdk.init().setWalletServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            ServiceAccessor.deleteServices();
            ActivityController<TransRecordActivity> screen = Robolectric.buildActivity(TransRecordActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TransRecordActivity.class)).setup();
            NiuXListView list = screen.get().findViewById(android.R.id.list);

            // The screen goes through pause, stop and destroy before the held answer is released.
            screen.pause().stop().destroy();
            left.countDown();

            // The indicator must stop even though the list's screen was destroyed, and an
            // exception thrown while handling the answer would fail the test.
            McgjTestServer.waitFor(() -> !list.isRefreshing());
        } finally {
            server.stop(0);
            ServiceAccessor.deleteServices();
        }
    }

    /** A bill list that the server refuses (an error code, no data) ends the refresh and shows the empty list. */
    @Test
    public void aRefusedBillListEndsTheRefresh() throws Exception {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        try (McgjTestServer server = new McgjTestServer()) {
            // HTTP 200 with code 500 and no data field is the server's refusal.
            server.answerBody("/spay/bills", "{\"code\":500,\"msg\":\"系统繁忙\"}");
            WalletSdk.init().setWalletServerBaseUrl(server.url);
            ServiceAccessor.deleteServices();
            TransRecordActivity activity = Robolectric.buildActivity(TransRecordActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TransRecordActivity.class)).setup().get();
            NiuXListView list = activity.findViewById(android.R.id.list);

            // Checking the path first makes sure the stopped indicator comes from the finished
            // request, not from before it was sent.
            McgjTestServer.waitFor(() -> server.paths.contains("/spay/bills") && !list.isRefreshing());

            // A refusal adds no rows.
            assertEquals(0, bills(list));
        } finally {
            ServiceAccessor.deleteServices();
        }
    }

    /**
     * The list wraps its adapter in a HeaderViewListAdapter. Counting the wrapped adapter gives
     * only the bills, without header or footer views.
     */
    private static int bills(NiuXListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}
