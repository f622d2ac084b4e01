/*
 * Tests the earnest-money withdrawal screen against a local JDK HttpServer. The server picks each
 * reply by path ending from answers, with an optional HTTP status from statuses. setUp starts the
 * server and points WalletSdk at it. It also swaps the Retrofit service of the older
 * MobilePayResClient for one aimed at the same server; tearDown puts the original back.
 * withdrawTenYuan runs the shared flow: wait for the card, type 10, wait for the fee check,
 * submit, type the pay password. Each test then checks what follows: the confirmation screen, no
 * confirmation after an error status, or the balance hint.
 */
package com.lanvitor.android.sdk.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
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

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import retrofit2.Retrofit;
import retrofit2.ext.OrgJsonResponseBodyConverters;

/** 转出 of earnest money: a card, a fee, the pay password, and the server's answer to the withdrawal. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class NewWithdrawActivityTest {

    /** Path end → status and body; a path not named fails with a message. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Optional HTTP status by path ending. A matched path not listed here is answered with 200.
     * Tests fill it before the screen is built.
     */
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private HttpServer server;
    /**
     * The reflected private field and its original value, kept so tearDown can restore the shared
     * client.
     */
    private Field restServiceField;
    private Object restService;

    @Before
    public void setUp() throws Exception {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        // These default answers are shared by every test: a wallet with a pay password, a
        // non-enterprise user, a successful withdrawal, one bank card, a fee check listing one
        // enabled way with real amount 10.00 and fee 0, and a passing password check. The
        // copywriter path is left out, so it gets the error body unless a test adds it.
        answers.put("/spay/wallet/info", "{\"code\":200,\"data\":{\"has_pwd\":true}}");
        answers.put("/spay/wallet/is_enterprise", "{\"code\":200,\"data\":{\"isEnterprise\":false}}");
        answers.put("/spay/withdraw", "{\"code\":200,\"data\":{}}");
        answers.put("/v1/wallet/bankcards", "{\"status\":200,\"data\":{\"items\":[{\"id\":\"c-1\",\"bank_name\":\"招商银行\","
                + "\"bank_code\":\"6225880112345678\",\"bank_num\":\"6225880112345678\",\"owner_name\":\"李明\",\"cardAttribute\":\"1\"}]}}");
        answers.put("/v1/wallet/withdraw/check", "{\"status\":200,\"data\":{\"list\":[{\"codeType\":\"T1\",\"realAmount\":\"10.00\","
                + "\"fee\":\"0\",\"enable\":true}]}}");
        answers.put("/v1/wallet/password/verify", "{\"status\":200,\"data\":{}}");
        // Port 0 lets the system choose a free port. With no executor set, exchanges run on the
        // server's own thread, one at a time.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // An unmatched path gets this error body inside an HTTP 200. Its message becomes the
            // toast the first test waits for.
            String answer = "{\"status\":500,\"code\":500,\"msg\":\"服务繁忙\"}";
            int status = 200;
            // Each entry is checked against the end of the path. None of the keys here ends
            // another, so at most one matches; a path that matches none keeps the error body and
            // status 200.
            for (Map.Entry<String, String> entry : answers.entrySet()) {
                if (path.endsWith(entry.getKey())) {
                    answer = entry.getValue();
                    status = statuses.getOrDefault(entry.getKey(), 200);
                }
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent, so the reply is not chunked.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        WalletSdk.init().setWalletServerBaseUrl(url);
        ServiceAccessor.deleteServices();
        // the older wallet client reads its server from a setting fixed at start: its service is pointed here
        restServiceField = AbstractRestClient.class.getDeclaredField("mBasicHttpService");
        restServiceField.setAccessible(true);
        restService = restServiceField.get(MobilePayResClient.getInstance());
        // A new service for the nested BasicHttpService interface, built with the org.json
        // converter and the local URL, replaces the field on the shared instance. That client's
        // requests then reach this server too.
        restServiceField.set(MobilePayResClient.getInstance(),
                new Retrofit.Builder().addConverterFactory(new OrgJsonResponseBodyConverters()).baseUrl(url).build()
                        .create(Class.forName(AbstractRestClient.class.getName() + "$BasicHttpService")));
    }

    @After
    public void tearDown() throws Exception {
        // The original service goes back before the server stops, because
        // MobilePayResClient.getInstance is shared with later tests.
        restServiceField.set(MobilePayResClient.getInstance(), restService);
        server.stop(0);
        ServiceAccessor.deleteServices();
    }

    /** Once the withdraw texts are answered, types 10 yuan, waits for the fee, submits and enters the pay password. */
    private NewWithdrawActivity withdrawTenYuan(Function<NewWithdrawActivity, Boolean> textsAnswered) throws Exception {
        // Earnest-money mode with 100.00 available and business code b-1.
        NewWithdrawActivity withdraw = Robolectric.buildActivity(NewWithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewWithdrawActivity.class)
                        .putExtra(NewWithdrawActivity.KEY_IS_EARNEST_MONEY, true)
                        .putExtra(NewWithdrawActivity.KEY_AVAILABLE_EARNEST_MONEY_AMOUNT, "100.00")
                        .putExtra(NewWithdrawActivity.KEY_BUSINESS_CODE, "b-1")).setup().get();
        // The amount is typed only once the card row shows and the caller's condition confirms
        // that the withdraw texts have been answered.
        McgjTestServer.waitFor(() -> withdraw.findViewById(R.id.rl_my_bank_card).isShown() && textsAnswered.apply(withdraw));
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("10");
        // Advances the main looper by 400 ms of virtual time, so that work posted after typing
        // runs. The wait below then lasts until the fee answer enables submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        McgjTestServer.waitFor(() -> withdraw.findViewById(R.id.tv_submit).isEnabled());
        withdraw.findViewById(R.id.tv_submit).performClick();
        // The submit tap opened this dialog. The password view's first child takes the six digits.
        ViewGroup password = ShadowDialog.getLatestDialog().findViewById(R.id.gpv_pay_password);
        ((EditText) password.getChildAt(0)).setText("123456");
        return withdraw;
    }

    @Test
    public void aWithdrawalDoneWithoutTheWithdrawTextsOpensItsConfirmation() throws Exception {
        // No copywriter answer is set, so the texts request gets the error body; its toast shows
        // that the texts were answered.
        NewWithdrawActivity withdraw = withdrawTenYuan(screen -> ShadowToast.showedToast("服务繁忙"));

        McgjTestServer.waitFor(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(WithdrawConfrimActivity.class.getName(), confirm.getComponent().getClassName());
        // With no texts, the confirmation gets an empty string as its result info.
        assertEquals("", confirm.getStringExtra(WithdrawConfrimActivity.KEY_RESULT_INFO));
    }

    @Test
    public void aWithdrawalAnsweredWithAnErrorStatusOpensNoConfirmation() throws Exception {
        // The withdrawal itself is answered with HTTP 502. The texts now carry one arrive way, and
        // its successTip appearing in tv_bank_limit marks them as loaded.
        statuses.put("/spay/withdraw", 502);
        answers.put("/v1/wallet/withdraw/copywriter", "{\"status\":200,\"data\":{\"resultTips\":\"转出申请已提交\","
                + "\"items\":[{\"codeType\":\"T1\",\"txTitle\":\"次日到账\",\"balance\":\"100.00\",\"successTip\":\"预计次日到账\"}]}}");
        NewWithdrawActivity withdraw = withdrawTenYuan(screen ->
                ((TextView) screen.findViewById(R.id.tv_bank_limit)).getText().toString().equals("预计次日到账"));

        // Waits for either outcome, so a confirmation started by mistake fails the assertion below
        // instead of timing out. The failure toast starts with this prefix and the status.
        McgjTestServer.waitFor(() -> shadowOf(withdraw).peekNextStartedActivity() != null
                || String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提交失败(HTTP 502"));
        // No activity was started, and the screen stays open.
        assertNull(shadowOf(withdraw).getNextStartedActivity());
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void withdrawTextsWithoutArriveWaysStillLetTheAmountBeChecked() throws Exception {
        // The texts carry only a notification, with no arrive ways.
        answers.put("/v1/wallet/withdraw/copywriter", "{\"status\":200,\"data\":{\"notification\":\"节假日顺延到账\"}}");
        // No business code here; this test never submits.
        NewWithdrawActivity withdraw = Robolectric.buildActivity(NewWithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewWithdrawActivity.class)
                        .putExtra(NewWithdrawActivity.KEY_IS_EARNEST_MONEY, true)
                        .putExtra(NewWithdrawActivity.KEY_AVAILABLE_EARNEST_MONEY_AMOUNT, "100.00")).setup().get();
        TextView info = withdraw.findViewById(R.id.tv_important_info);
        McgjTestServer.waitFor(() -> withdraw.findViewById(R.id.rl_my_bank_card).isShown()
                && info.getText().toString().equals("节假日顺延到账"));
        EditText amount = withdraw.findViewById(R.id.et_amount);
        amount.setText("10");
        // Lets the work posted after typing run, so the fee check is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // The fee answer sets the balance of the chosen way, none here.
        McgjTestServer.waitFor(() -> String.valueOf(amount.getHint()).equals("可转出余额0.00元"));
    }
}
