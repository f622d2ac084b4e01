/*
 * Robolectric tests of the company certification flow against a local auth server from the
 * ServerSetting rule. openedByItsRoute queues the answer to MyCompanyCheck, calls the router's
 * openCompanyAuth from a plain activity, and builds AuthCompanyCertificationActivity from the
 * started intent. It then waits for the adapter's name field. The tests check what was requested
 * and shown, that a typed name survives a redraw, and the confirm path through
 * AuthCompanyCertificationInfoActivity. Answers are swapped on the server before each tap, and the
 * sent form data is read back with field.
 */
package com.melrenia.wellevio.authsdk.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrenia.wellevio.authsdk.R;
import com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.router.McgjSDKRouterManager;
import com.wellevio.mcgj.utils.SPPhoneUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The company auth, opened through its route in the app's production setting, asks the auth server that the setting
 * "authsdk.server" names (here a test server on this machine) for its form and shows it; saved, it goes on as the
 * server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class AuthCompanyServerTest {

    @Rule
    public final ServerSetting auth = new ServerSetting("authsdk.server");

    @Test
    public void theRoutesCompanyAuthShowsTheFormThatTheServerSends() throws Exception {
        AuthCompanyCertificationActivity company = openedByItsRoute("[{\"k\":\"name\",\"t\":\"公司名称\",\"v\":\"明星车行有限公司\","
                + "\"v_fill\":\"请输入公司名称\"}]");

        // paths is passed as the message, so on failure it shows the paths the server did receive.
        assertTrue(auth.server.paths.toString(), auth.server.paths.contains("/a_auth_sdk_v4.php"));
        assertTrue(auth.server.field("/a_auth_sdk_v4.php", "data").contains("MyCompanyCheck"));
        assertEquals("明星车行有限公司", company.getAdapter().nameEditText.getText().toString());
        assertTrue(company.getAdapter().nameEditText.getGlobalVisibleRect(new Rect())
                && company.findViewById(R.id.btn_summit).getGlobalVisibleRect(new Rect()));
    }

    /** A name typed in the form stays when the form is drawn again, as after a job is picked. */
    @Test
    public void aTypedNameStaysWhenTheFormIsDrawnAgain() throws Exception {
        AuthCompanyCertificationActivity company = openedByItsRoute("[{\"k\":\"name\",\"t\":\"公司名称\",\"v\":\"明星车行有限公司\"}]");
        company.getAdapter().nameEditText.setText("新星车行有限公司");
        // setJobView redraws the form, and that redraw is where a typed name could be replaced by
        // the server's original value.
        company.setJobView("销售经理");
        // This moves the main looper's clock on by one second, so posts that the redraw delayed
        // have run before the field is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("新星车行有限公司", company.getAdapter().nameEditText.getText().toString());
        assertEquals("新星车行有限公司", company.getCompanyName());
    }

    /** Saved with another company, the server asks to confirm (need_confirm "1"): 变更公司说明 shows its texts and the
     *  service line; its 取消 closes it, its 确定 saves again with is_confirm 1, and the answer's 确定 ends both screens. */
    @Test
    public void aChangeTheServerWantsConfirmedIsConfirmedOnTheChangeScreen() throws Exception {
        // The service line saved here is what the confirm screen shows in its itemPhone text.
        SPPhoneUtils.saveValue(RuntimeEnvironment.getApplication(), SPPhoneUtils.PHONE_LINEKEY, "400-800-1688");
        AuthCompanyCertificationActivity company = openedByItsRoute("[{\"k\":\"name\",\"t\":\"公司名称\",\"v\":\"明星车行有限公司\"},"
                + "{\"k\":\"address\",\"t\":\"公司地址\",\"v\":\"北京市朝阳区建国路1号\",\"provinceCode\":\"110000\","
                + "\"cityCode\":\"110100\",\"regionCode\":\"110105\",\"latlng\":\"116.4,39.9\"}]");
        company.getAdapter().nameEditText.setText("新星车行有限公司");
        // This answer is queued before submit is tapped, so the save request comes back with
        // need_confirm 1 and the form opens the confirm screen for a result.
        auth.server.answerBody("/a_auth_sdk_v4.php", "{\"s\":2,\"l\":{\"state\":\"0\",\"need_confirm\":\"1\","
                + "\"text1\":\"您已认证明星车行有限公司\",\"text2\":\"变更后需重新审核\",\"text3\":\"审核期间不能发布车源\"}}");
        DealFormPerson.tap(company.findViewById(R.id.btn_summit));
        // The confirm screen starts only after the save answer arrives, so the test waits for an
        // intent started for a result.
        McgjTestServer.waitFor(() -> shadowOf(company).peekNextStartedActivityForResult() != null);

        Intent confirm = shadowOf(company).getNextStartedActivityForResult().intent;
        assertEquals(AuthCompanyCertificationInfoActivity.class.getName(), confirm.getComponent().getClassName());
        // The same intent builds two instances: the first proves that 取消 finishes the screen, and
        // the second carries the rest of the flow.
        Activity cancelled = Robolectric.buildActivity(AuthCompanyCertificationInfoActivity.class, confirm).setup().get();
        assertEquals("取消", text(cancelled, R.id.itemBtn1));
        DealFormPerson.tap(cancelled.findViewById(R.id.itemBtn1));
        assertTrue(cancelled.isFinishing());
        AuthCompanyCertificationInfoActivity info = Robolectric.buildActivity(AuthCompanyCertificationInfoActivity.class,
                confirm).setup().get();
        assertEquals("您已认证明星车行有限公司", text(info, R.id.text1));
        assertEquals("变更后需重新审核", text(info, R.id.text2));
        assertEquals("审核期间不能发布车源", text(info, R.id.text3));
        assertEquals("如有疑问请联系客服：400-800-1688", text(info, R.id.itemPhone));

        // The next answer is queued before 确定 is tapped, because that tap sends the save again.
        auth.server.answerBody("/a_auth_sdk_v4.php", "{\"s\":2,\"l\":{\"state\":\"0\",\"isAdmin\":\"0\",\"msg\":\"已提交，请等待审核\"}}");
        assertEquals("确定", text(info, R.id.itemBtn2));
        DealFormPerson.tap(info.findViewById(R.id.itemBtn2));
        // Waits past the 提交中... progress dialog until the latest dialog is the answer dialog with
        // its positive button.
        McgjTestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos) != null); // past 提交中...
        JSONObject sent = JSON.parseObject(auth.server.field("/a_auth_sdk_v4.php", "data"));
        assertEquals("myCompanyEdit", sent.getString("m"));
        // Joining the values lets one assertion check the edited name, the address and province
        // from the form, and is_confirm 1.
        assertEquals("新星车行有限公司|北京市朝阳区建国路1号|110000|1", sent.getString("name") + "|" + sent.getString("address")
                + "|" + sent.getString("provinceCode") + "|" + sent.getString("is_confirm"));
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals("已提交，请等待审核", ((TextView) answer.findViewById(R.id.txt_msg)).getText().toString());
        DealFormPerson.tap(answer.findViewById(R.id.btn_pos));
        assertTrue(info.isFinishing());
        // The two activities were built separately, so the info screen's result code is handed to
        // the form here by hand; receiving it makes the form finish.
        shadowOf(company).receiveResult(confirm, shadowOf(info).getResultCode(), null);
        assertTrue(company.isFinishing());
    }

    /** The form the route opens, once the server's answer to its MyCompanyCheck (these fields) is shown. */
    private AuthCompanyCertificationActivity openedByItsRoute(String fields) throws Exception {
        auth.server.answerBody("/a_auth_sdk_v4.php", "{\"s\":2,\"l\":{\"header\":\"\",\"enable\":\"1\",\"status\":\"0\","
                + "\"footer\":\"提交认证\",\"footer1\":\"\",\"reject\":\"\",\"detail\":[" + fields + "]}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The route is expected to start the form for a result, because the next line reads the
        // intent from the started-for-result queue.
        McgjSDKRouterManager.ChAuthRouterIndex.openCompanyAuth(from, 1, "0");
        Intent opened = shadowOf(from).getNextStartedActivityForResult().intent;
        AuthCompanyCertificationActivity company = Robolectric.buildActivity(AuthCompanyCertificationActivity.class,
                opened).setup().get();
        // A non-null nameEditText is taken as the sign that the form from the answer has been
        // bound.
        McgjTestServer.waitFor(() -> company.getAdapter().nameEditText != null);
        return company;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
