/*
 * Exercises the deal-creation screen against the test server held by the ServerSetting rule. Each
 * test registers answers for the paths it needs, and open() then starts the screen through
 * DealSdkActivityService and builds it from the intent captured on the launching activity. The
 * first test checks that the member notice, once ticked and confirmed, stores its time in the
 * CH_DEAL_LIB_DEVICE preferences. The second checks that options without member info still show
 * the detail rows. The third walks the 线下录单 tab through picking an ID photo, its OCR upload and
 * the large view. Answers are registered before the screen is built.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import static android.os.Looper.getMainLooper;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 发起在线交易, opened as the deal library opens a quote with nothing chosen: the member benefit's notice, ticked
 * 本月不再提示 and confirmed, stays away for the month; on 线下录单 an ID card photo already sent offers 查看大图.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class DealSdkCarDealBaseActivityTest {

    // The rule's server is where each test registers answers and reads back the paths and fields
    // it received.
    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    private Activity from;

    // The offline flag is sent as the /penny/power answer; the third test passes 1 and then looks
    // for the 线下录单 tab. The screen is built from the captured intent and made visible so that its
    // views are laid out.
    private DealSdkCarDealBaseActivity open(int offline) {
        deal.server.answerBody("/penny/power", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"offline\":" + offline + "}}");
        from = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric, starting an activity only records the intent on the launcher's
        // shadow, so the screen still has to be built from that intent.
        DealSdkActivityService.getInstance().startDealActivity(from, 1);
        Intent opened = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(DealSdkCarDealBaseActivity.class, opened).setup().visible().get();
    }

    @Test
    public void theMemberNoticeTickedForTheMonthIsConfirmedAndKept() throws Exception {
        // time is a string of epoch milliseconds, and the same string is expected back in the
        // preferences.
        deal.server.answerBody("/penny/initInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"ylVipInfo\":{\"tipsMsg\":"
                + "\"本月还可使用2次会员返现\",\"time\":\"1796083200000\"}}}");
        open(0);
        // The notice appears only after the initInfo answer arrives, so the test polls until a
        // dialog is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        CheckBox month = notice.findViewById(R.id.check_box);
        View ok = notice.findViewById(R.id.submit);

        assertEquals("本月还可使用2次会员返现", ((TextView) notice.findViewById(R.id.content)).getText().toString());
        assertTrue(hasRoom(month) && hasRoom(ok));
        // The box is ticked before confirming.
        month.performClick();
        ok.performClick();

        assertFalse(notice.isShowing());
        // The stored value is exactly the time from the response.
        assertEquals("1796083200000", SPUtils.getInstance("CH_DEAL_LIB_DEVICE").getString("DEAL_TIME_DIALOG"));
    }

    /** A quote whose options come without a member benefit: the form still sets out its pay and deal details. */
    @Test
    public void optionsWithoutAMemberBenefitStillSetOutTheForm() throws Exception {
        // select is an empty object and ylVipInfo is missing altogether.
        deal.server.answerBody("/penny/initInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"select\":{}}}");
        ViewGroup decor = (ViewGroup) open(0).getWindow().getDecorView();
        // Waits for the 交易细节 heading; 成交价格 is then expected to be present as well.
        waitFor(() -> withText(decor, "交易细节") != null);
        assertTrue(withText(decor, "成交价格") != null);
    }

    @Test
    public void anIdCardPhotoSentOpensLargeFromItsSheet() throws Exception {
        // The upload answer gives both url and url_big. The large view later must use url_big.
        deal.server.answerBody("/a_com.php", "{\"s\":2,\"path\":\"id/7.jpg\",\"url\":\"http://img.example/7s.jpg\","
                + "\"url_big\":\"http://img.example/7.jpg\"}");
        DealSdkCarDealBaseActivity screen = open(1);
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        View[] tab = new View[1];
        // The one-element array lets the lambda hand the found view back out.
        waitFor(() -> (tab[0] = withText(decor, "线下录单")) != null);
        tab[0].performClick();
        // Runs the work the tab switch posted before the test looks up the photo view.
        shadowOf(getMainLooper()).idle();
        // Storage permissions are granted before the tap that opens the image picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View front = screen.findViewById(R.id.iv_offline_recording_auth_front);
        Intent[] pick = new Intent[1];
        // each tap below is repeated until the taps' guard (half a second between taps) takes one
        waitFor(() -> {
            front.performClick();
            // Drains every for-result start queued since the last check and keeps the latest one.
            // The loop stops when the queue is empty.
            for (IntentForResult started; (started = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
                pick[0] = started.intent;
            }
            return pick[0] != null && pick[0].getComponent().getClassName().endsWith("MultiImageSelectorActivity");
        });
        // Only the file's path is handed back to the screen; three bytes are enough for it to
        // exist.
        File photo = File.createTempFile("idcard", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Delivers the picker's answer: select_result holds a list with one path.
        shadowOf(screen).receiveResult(pick[0], Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // The photo counts as uploaded once /public/ImgOcr has reached the server.
        waitFor(() -> deal.server.paths.contains("/public/ImgOcr"));
        // Clears the queue so that the next getNextStartedActivity sees only what 查看大图 opens.
        shadowOf(screen).clearNextStartedActivities();

        // The photo view is tapped repeatedly until the sheet with 查看大图 appears inside the
        // activity's own decor view.
        waitFor(() -> {
            front.performClick();
            return decor.findViewById(R.id.tv_dialog_auth_check) != null;
        });
        View large = decor.findViewById(R.id.tv_dialog_auth_check);
        assertTrue(hasRoom(large) && hasRoom(decor.findViewById(R.id.tv_dialog_auth_upload)));
        Intent[] opened = new Intent[1];
        waitFor(() -> {
            large.performClick();
            return (opened[0] = shadowOf(screen).getNextStartedActivity()) != null;
        });

        assertEquals(SdkV40PhotoLargeSingeActivity.class.getName(), opened[0].getComponent().getClassName());
        // picUrl must be url_big, not the smaller url.
        assertEquals("http://img.example/7.jpg", opened[0].getStringExtra("picUrl"));
    }

    // Searches depth first and returns the first TextView whose whole text equals the given text.
    // contentEquals compares the characters, so styled text still matches. The group passed in is
    // not itself checked, and null means no match.
    private static View withText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = withText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
