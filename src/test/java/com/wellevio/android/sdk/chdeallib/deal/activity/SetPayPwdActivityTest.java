/*
 * Drives the pay-password screens under Robolectric against the test server that the deal rule
 * holds. Setting a password opens SetPayPwdActivity from the order page; the first entry starts
 * SetPayPwdConfirmActivity for a result, and the confirmed entry is posted to /a_com.php.
 * Robolectric starts no screen on its own, so each test builds the next screen from the intent the
 * last one recorded and passes results back with receiveResult. The typed and refused helpers
 * check the hint line and field layout, and zero CheckPayPwdDialog's static lastClickTime before
 * each entry so that earlier entries in the same test cannot hold it back.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.tap;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.imgs.ChdeallibMultiImageSelectorActivity;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.utils.pay.CheckPayPwdDialog;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** 设置支付密码, as the order's page asks for it (setSafePwd): the password typed twice goes to the deal server and the page
 *  hears it is set (getSetSafePwd); 修改支付密码 checks the old one first. The page's picture upload sends the picture
 *  picked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class SetPayPwdActivityTest {

    // Gives each test the deal server it scripts with answerBody and reads back through field,
    // sent and paths; the rule is built from the deallib.server key and ChDealLibConfigure.
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    // Gives the upload test a real file to pick; JUnit deletes the folder after each test.
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void thePasswordTypedTwiceIsSent() throws Exception {
        // The answer is scripted before any screen opens, so the confirm step's request finds it
        // waiting.
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"c\":\"\",\"l\":{\"t\":\"0\"}}");
        // OrderPage opens the page's setSafePwd call for order O100; get() on the returned
        // controller is the set-password screen it started.
        SetPayPwdActivity first = OrderPage.open("setSafePwd", "{\"orderId\":\"O100\"}", SetPayPwdActivity.class).get();
        typed(first, "请设置6位数字支付密码", "258147");
        // Typing six acceptable digits starts the confirm step for a result; the test builds that
        // screen itself from the recorded intent.
        Intent opened = shadowOf(first).getNextStartedActivityForResult().intent;
        SetPayPwdConfirmActivity confirm = Robolectric.buildActivity(SetPayPwdConfirmActivity.class, opened).setup().visible().get();
        typed(confirm, "再次确认支付密码", "258147");

        // words() gives an empty list while no dialog is up, so this polls until the success
        // dialog shows.
        waitFor(() -> !words(ShadowDialog.getLatestDialog(), "支付密码设置成功").isEmpty());
        // The body posted under data is parsed as JSON; the method name and both entries must
        // match what was typed.
        JSONObject sent = JSON.parseObject(deal.server.field("/a_com.php", "data"));
        assertEquals("SetSafePwd", sent.getString("m"));
        assertEquals("258147", sent.getString("safePwd"));
        assertEquals("258147", sent.getString("confirmSafePwd"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(hasRoom(words(done, "支付密码设置成功").get(0)));
        // Tapping 确定 finishes the confirm screen; its result code is then handed to the first
        // screen by hand, which finishes with RESULT_OK.
        words(done, "确定").get(0).performClick();
        assertTrue(confirm.isFinishing());
        shadowOf(first).receiveResult(opened, shadowOf(confirm).getResultCode(), null);
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        // OrderPage.back passes that result to the order page. The URL it loaded last must name
        // getSetSafePwd, then code, then 200, in that order; (?s) lets each .* run across line
        // breaks.
        String told = shadowOf(OrderPage.back(shadowOf(first).getResultCode(), shadowOf(first).getResultIntent())).getLastLoadedUrl();
        assertTrue(told, told.matches("(?s).*getSetSafePwd.*code.*200.*"));
    }

    @Test
    public void aPicturePickedForTheOrderPageIsUploaded() throws Exception {
        File picked = folder.newFile("picked.jpg");
        // The file holds the text picture 7, so the multipart body can be searched for the file's
        // bytes.
        Files.write(picked.toPath(), "picture 7".getBytes(StandardCharsets.UTF_8));
        OrderPage.open("selectImgs", "{\"maxLength\":9}", ChdeallibMultiImageSelectorActivity.class);
        // The picker is answered as it answers the page: a select_result list holding one path.
        OrderPage.back(Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(picked.getPath()))));

        // Waits until the upload request has reached the server at all.
        waitFor(() -> deal.server.paths.contains("/a_com.php"));
        String sent = deal.server.sent.get("/a_com.php");
        // The post must carry a multipart part named filedata and the file's contents.
        assertTrue(sent, sent.contains("name=\"filedata\"") && sent.contains("picture 7"));
    }

    @Test
    public void aRepeatedOrRunningPasswordAndADifferentSecondOneAreRefused() throws Exception {
        // No answer is scripted here, because the refused entries must never reach the server.
        SetPayPwdActivity first = OrderPage.open("setSafePwd", "{\"orderId\":\"O100\"}", SetPayPwdActivity.class).get();
        // 111111 (one digit repeated) and 345678 (a run) are each refused with the same toast;
        // 258147 passes.
        refused(first, "111111", "支付密码不能是重复、连续的数字");
        refused(first, "345678", "支付密码不能是重复、连续的数字");
        typed(first, "请设置6位数字支付密码", "258147");
        Intent opened = shadowOf(first).getNextStartedActivityForResult().intent;
        SetPayPwdConfirmActivity confirm = Robolectric.buildActivity(SetPayPwdConfirmActivity.class, opened).setup().visible().get();
        // On the confirm screen, an entry that differs from the first is refused; here only the
        // last digit differs.
        refused(confirm, "258148", "密码不一致，请重新输入");
    }

    @Test
    public void theOldPasswordTypedIsCheckedBeforeANewOneIsAskedFor() throws Exception {
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"c\":\"\",\"l\":{\"t\":\"0\"}}");
        SetPayPwdEnterActivity enter = Robolectric.buildActivity(SetPayPwdEnterActivity.class).setup().visible().get();
        // tap() zeroes Util's lastClickTime; the password field below is gated by
        // CheckPayPwdDialog's, a separate counter, which is zeroed before typing.
        tap(enter.findViewById(R.id.rl_change));
        ChangePayPwdActivity change = Robolectric.buildActivity(ChangePayPwdActivity.class,
                shadowOf(enter).getNextStartedActivity()).setup().visible().get();
        EditText field = change.findViewById(R.id.pd_start);
        ArrayList<View> line = new ArrayList<>();
        // The hint has no id here, so it is found by its text among the window's views.
        change.getWindow().getDecorView().findViewsWithText(line, "请输入原支付密码", View.FIND_VIEWS_WITH_TEXT);
        // The field must be wider than 80% of the window: in a 480 px window, for example, more
        // than 384 px.
        assertTrue(hasRoom(line.get(0)) && hasRoom(field) && field.getWidth() > change.getWindow().getDecorView().getWidth() * 0.8);
        ReflectionHelpers.setStaticField(CheckPayPwdDialog.class, "lastClickTime", 0L);
        field.setText("258147");

        // Typing the old password posts EditSafePwdCheckPwd. The change screen finishes only after
        // it has started the set step for a result, with ENTER_TYPE set to EditSafePwd.
        waitFor(change::isFinishing);
        JSONObject sent = JSON.parseObject(deal.server.field("/a_com.php", "data"));
        assertEquals("EditSafePwdCheckPwd", sent.getString("m"));
        assertEquals("258147", sent.getString("safePwd"));
        Intent next = shadowOf(change).getNextStartedActivityForResult().intent;
        assertEquals("EditSafePwd", next.getStringExtra(SetPayPwdActivity.ENTER_TYPE));
    }

    /** The password typed is refused with those words, the field empties, and no next step opens. */
    private static void refused(Activity step, String password, String words) {
        // Zeroed as in typed(), so only the password's content can cause the refusal.
        ReflectionHelpers.setStaticField(CheckPayPwdDialog.class, "lastClickTime", 0L);
        EditText field = step.findViewById(R.id.pd_start);
        field.setText(password);
        // The toast is checked at once, before the looper runs.
        assertEquals(words, ShadowToast.getTextOfLatestToast());
        // Runs 300 ms of main-looper time; the field must be empty after that, so clearing may
        // trail the toast by up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("", field.getText().toString());
        // peek leaves the queue as it is; null means the refused entry started no next step.
        assertNull(shadowOf(step).peekNextStartedActivityForResult());
    }

    // Collects the dialog's views that show the text; a null dialog gives an empty list, so
    // waitFor can poll before any dialog appears.
    private static ArrayList<View> words(Dialog dialog, String words) {
        ArrayList<View> found = new ArrayList<>();
        if (dialog != null) {
            dialog.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        }
        return found;
    }

    /** The line tells what to type over the field across the window, and the person types it. */
    private static void typed(Activity step, String words, String password) {
        TextView line = step.findViewById(R.id.tv_hint);
        EditText field = step.findViewById(R.id.pd_start);
        assertEquals(words, line.getText().toString());
        // Both views must have room, and the field must sit lower than the hint.
        assertTrue(hasRoom(line) && hasRoom(field) && field.getTop() > line.getTop());
        assertTrue(field.getWidth() > step.getWindow().getDecorView().getWidth() * 0.8);
        ReflectionHelpers.setStaticField(CheckPayPwdDialog.class, "lastClickTime", 0L); // a person's typing is no fast click
        field.setText(password);
    }
}
