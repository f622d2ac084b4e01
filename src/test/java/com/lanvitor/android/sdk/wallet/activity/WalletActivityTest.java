/*
 * Robolectric tests that drive the wallet's screens from one to the next. They cover the route
 * from a plain activity to WalletActivity, the FAQ and agreement pages in WebViewActivity with
 * their error frame, the recharge screen's pay-method list served by a local HTTP server, and a
 * company's withdraw prompt. Each test sets the private-dialog flag and calls initNext on the
 * McgjApplication before building any screen. Each screen is built from the intent that the
 * previous screen's shadow recorded with getNextStartedActivity. Tests that talk to a server point
 * WalletSdk at it and call ServiceAccessor.deleteServices both after that and in a finally block.
 */
package com.lanvitor.android.sdk.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.blankj.utilcode.util.SPStaticUtils;
import com.lanvitor.android.sdk.wallet.R;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import android.support.v7.widget.RecyclerView;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.api.Constant;
import com.sun.net.httpserver.HttpServer;
import com.wellevio.mcgj.android.sdk.net.Finger;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/** The "my" page's company wallet entry opens the wallet through the route "myWallet". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class WalletActivityTest {

    @Test
    public void theWalletRouteOpensTheWallet() {
        // The flag is stored before initNext runs, and every test in this document repeats the
        // same two steps in this order.
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        // A bare Activity serves as the caller, so the next started activity that its shadow
        // records can only be the one the router launched.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        Router.start(from, RouteIntent.createWithParams("myWallet", "open", Collections.<String, Object>emptyMap()));

        // getNextStartedActivity returns null when nothing was started, so a route that launches
        // nothing fails on the next line with a NullPointerException rather than an assertion
        // message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), intent.getComponent().getClassName());
        // The wallet is built from the router's own intent, so any extras the router put there
        // reach the screen.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        assertNotNull(wallet.findViewById(R.id.tv_total_balance));
        // getGlobalVisibleRect returns true only when part of the view is actually on screen, so
        // this checks that the list is visibly laid out and not just present.
        assertTrue(wallet.findViewById(R.id.rv_items).getGlobalVisibleRect(new Rect()));
    }

    /** The wallet's 常见问题 opens the wallet's help page. */
    @Test
    public void theFaqOpensTheHelpPage() {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.start(from, RouteIntent.createWithParams("myWallet", "open", Collections.<String, Object>emptyMap()));
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        // Finger.tap is given the shown text 常见问题, not a view id.
        Finger.tap(wallet, "常见问题");

        Intent help = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        // The page address travels in the "url" extra, the same key the image test below puts by
        // hand.
        assertEquals(Constant.URL_WALLET_HELP, help.getStringExtra("url"));
    }

    /** 充值's agreement, opened from the wallet's recharge screen, fails to load: a tap on its error frame loads it again. */
    @Test
    public void theAgreementLoadsAgainWhenItsErrorFrameIsTapped() {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        // The wallet is built from an explicit intent here, without the route, because only the
        // recharge path matters.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)).setup().get();
        wallet.findViewById(R.id.recharge_tv).performClick();
        NewChargeMethodActivity recharge = Robolectric.buildActivity(NewChargeMethodActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        recharge.findViewById(R.id.tv_agreement).performClick();
        WebViewActivity agreement = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(recharge).getNextStartedActivity()).setup().get();
        WebView page = agreement.findViewById(R.id.webView);
        TextView title = agreement.findViewById(R.id.tv_title);

        // A null request and error make the client treat the page itself as failed, which turns
        // the title to 加载失败. The image test below passes a request that is not for the main frame
        // and gets the opposite result.
        shadowOf(page).getWebViewClient().onReceivedError(page, null, null);
        assertEquals("加载失败", title.getText().toString());
        Finger.tap(agreement, "加载失败，点击重新加载");

        // After the tap, the title shows loading, the web view is visible again and its last
        // loaded URL is the charge agreement, so the reload reuses the same address.
        assertEquals("加载中…", title.getText().toString());
        assertTrue(page.isShown());
        assertEquals(Constant.URL_CHARGE_AGREEMENT, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void rechargeOpensFromTheWalletAndListsThePayMethodsWithRoom() throws Exception {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        // the wallet server: a signed-up person whose wallet may be recharged, with two pay methods
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers are chosen by path suffix, so the base URL may carry any prefix. Every path not
        // listed gets HTTP 200 with an error code of 500 inside the envelope.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = (path.endsWith("/spay/wallet/info")
                    ? "{\"code\":200,\"data\":{\"total_balance\":\"1200.00\",\"openRecharge\":true,\"openWithdraw\":true}}"
                    : path.endsWith("/spay/user/audit_info")
                    ? "{\"code\":200,\"data\":{\"innerInState\":2,\"personRealNameState\":{\"hasPersonAuth\":1}}}"
                    : path.endsWith("/spay/pay_methods")
                    ? "{\"code\":200,\"data\":{\"items\":[{\"indexId\":1,\"channelName\":\"ALIPAY\",\"title\":\"支付宝\","
                            + "\"channelEnabledByAuth\":1},{\"indexId\":2,\"channelName\":\"WECHAT\",\"title\":\"微信支付\","
                            + "\"channelEnabledByAuth\":1}]}}"
                    : "{\"code\":500,\"msg\":\"fail\"}").getBytes(StandardCharsets.UTF_8);
            // The body length is sent first as a fixed content length, and closing the stream in
            // the try block completes the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // No executor is set, so the server runs handlers one at a time on its own thread. That is
        // enough here because no handler blocks.
        server.start();
        try {
            // Port 0 at creation lets the system pick a free port, which is read back here. The
            // base URL ends in a slash.
            WalletSdk.init().setWalletServerBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            ServiceAccessor.deleteServices();
            WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)).setup().get();
            TextView total = wallet.findViewById(R.id.tv_total_balance);
            // The server's "1200.00" appears as "1,200.00", so the balance is shown with a
            // grouping separator. The wait lasts until the wallet info answer has reached the
            // view.
            McgjTestServer.waitFor(() -> total.getText().toString().equals("1,200.00"));

            assertTrue(wallet.findViewById(R.id.recharge_tv).getGlobalVisibleRect(new Rect()));
            wallet.findViewById(R.id.recharge_tv).performClick();
            Intent opened = shadowOf(wallet).getNextStartedActivity();
            NewChargeMethodActivity recharge = Robolectric.buildActivity(NewChargeMethodActivity.class, opened).setup().get();
            RecyclerView methods = recharge.findViewById(R.id.listView);
            // The pay_methods answer lists two items, ALIPAY and WECHAT, so two child rows are
            // expected.
            McgjTestServer.waitFor(() -> methods.getChildCount() == 2);

            Rect row = new Rect();
            // Both visibility and a positive height are required for the second row's select icon.
            assertTrue(methods.getChildAt(1).findViewById(R.id.iv_select).getGlobalVisibleRect(row) && row.height() > 0);
            assertTrue(recharge.findViewById(R.id.tv_submit).getGlobalVisibleRect(new Rect()));

            // a lone "." as the amount, with a pay method picked, leaves submit off and the screen up
            methods.getChildAt(0).performClick();
            ((EditText) recharge.findViewById(R.id.et_amount)).setText(".");
            assertFalse(recharge.findViewById(R.id.tv_submit).isEnabled());
        } finally {
            // stop(0) returns without waiting for open exchanges. The finally block runs even when
            // an assertion fails, so the server is stopped and the services are dropped for the
            // next test.
            server.stop(0);
            ServiceAccessor.deleteServices();
        }
    }

    /** An image of the agreement page that fails to load leaves the page shown, not the error frame. */
    @Test
    public void aFailedImageLeavesTheAgreementShown() {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        WebViewActivity agreement = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                        .putExtra("url", Constant.URL_CHARGE_AGREEMENT)).setup().get();
        WebView page = agreement.findViewById(R.id.webView);

        // The request names an image URL and reports isForMainFrame as false, which makes it a
        // subresource failure rather than a failure of the page.
        shadowOf(page).getWebViewClient().onReceivedError(page, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, null);

        // The web view is still shown, so the client did not switch to its error frame.
        assertTrue(page.isShown());
    }

    /** A company's wallet without a bound account asks, at 提现, to bind one (the company's path, not the person's). */
    @Test
    public void aCompanyWithdrawAsksToBindTheCompanyAccount() throws Exception {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        // McgjTestServer is closed by try-with-resources. Each answerBody call sets the body
        // returned for one path.
        try (McgjTestServer server = new McgjTestServer()) {
            server.answerBody("/spay/wallet/info", "{\"code\":200,\"data\":{\"openRecharge\":true,\"openWithdraw\":true}}");
            server.answerBody("/spay/wallet/is_enterprise", "{\"code\":200,\"data\":{\"isEnterprise\":true}}");
            // bindStatus 0 in the has_card answer is the value the wait below looks for.
            server.answerBody("/spay/wallet/business_account/has_card", "{\"code\":200,\"data\":{\"bindStatus\":0}}");
            WalletSdk.init().setWalletServerBaseUrl(server.url);
            ServiceAccessor.deleteServices();
            WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)).setup().get();
            // The private bindStatus field is read by reflection. Waiting for it to be 0 makes
            // sure the has_card answer was handled before the click, so the click takes the
            // unbound branch.
            McgjTestServer.waitFor(() -> ReflectionHelpers.<Integer>getField(wallet, "bindStatus") == 0);

            wallet.findViewById(R.id.withdraw_tv).performClick();

            // getLatestDialog returns the dialog that the withdraw click opened. The message is
            // read from that dialog's own view.
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_message);
            assertEquals("您尚未绑定银行卡，请先绑定", message.getText().toString());
        } finally {
            ServiceAccessor.deleteServices();
        }
    }
}
