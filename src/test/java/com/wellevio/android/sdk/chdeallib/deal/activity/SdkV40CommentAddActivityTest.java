/*
 * Opens the comment screen through OrderPage, which has the order page's script call the evaluate
 * handler and then builds the form it starts. The tests check the layout of the three rating rows
 * and which one is marked, move the mark to the middle rating, then send words and read back the
 * fields sent. An empty comment raises a dialog and sends nothing. An answer without data still
 * closes the screen with OK after its message shows.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.tap;
import static com.wellevio.android.sdk.chdeallib.deal.fragment.DealFormPerson.type;
import static com.wellevio.mcgj.android.sdk.net.McgjTestServer.waitFor;
import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.mcgj.android.sdk.net.ServerSetting;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** 评价, as the order's page (RealCarWebViewActivity) opens it by evaluate: a choice picked and words written are sent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = {"com.wellevio.mcgj.comapiprotect",
        "com.wellevio.android.sdk.chdeallib.utils.init"})
public class SdkV40CommentAddActivityTest {

    // The order data the page's script hands the handler. Its orderId and type come back as the id
    // and type fields sent.
    private static final String ORDER = "{\"orderId\":\"O100\",\"type\":\"1\"}";

    @Rule
    public final ServerSetting deal = new ServerSetting("deallib.server", ChDealLibConfigure.class);

    @Test
    public void aMiddlingCommentIsSentWithItsWords() throws Exception {
        Activity comment = OrderPage.open("evaluate", ORDER, SdkV40CommentAddActivity.class).get();
        assertEquals("评价", ((TextView) comment.findViewById(R.id.title_txt)).getText().toString());
        // The first rating is marked as the screen opens, before any tap.
        choice(comment, R.id.hpImage, R.id.hpButton, "好评", R.id.hpOnClickImg, true);
        choice(comment, R.id.mpImage, R.id.mpButton, "中评", R.id.mpOnClickImg, false);
        choice(comment, R.id.cpImage, R.id.cpButton, "差评", R.id.cpOnClickImg, false);

        // Tapping the middle word moves the mark from the first row to the middle one.
        tap(comment.findViewById(R.id.mpButton));
        choice(comment, R.id.hpImage, R.id.hpButton, "好评", R.id.hpOnClickImg, false);
        choice(comment, R.id.mpImage, R.id.mpButton, "中评", R.id.mpOnClickImg, true);
        assertEquals("留下您的真实评价，提高车源交易质量", ((TextView) comment.findViewById(R.id.commentEdit)).getHint().toString());
        type(comment.getWindow().getDecorView(), R.id.commentEdit, "车况和描述一致，交车慢了两天");
        View submit = comment.findViewById(R.id.submitButton);
        assertEquals("提交评价", ((TextView) submit).getText().toString());
        // The submit button must span more than nine tenths of the window. With integer maths a
        // 1080-wide window gives 972, so the button must be at least 973 wide.
        assertTrue(submit.getWidth() > comment.getWindow().getDecorView().getWidth() * 9 / 10);
        // The answer set inside submit puts the same word in msg and in data's c, so the toast
        // check holds whichever of the two the screen shows.
        OrderPage.submit(deal.server, comment, submit, "/penny/commentAdd", "评价成功",
                "id", "O100", "type", "1", "content", "车况和描述一致，交车慢了两天");
    }

    @Test
    public void aCommentWithNoWordsIsNotSent() throws Exception {
        Activity comment = OrderPage.open("evaluate", ORDER, SdkV40CommentAddActivity.class).get();
        // No answer is set and nothing is typed. The check below searches the latest dialog's
        // views for the empty-content message.
        tap(comment.findViewById(R.id.submitButton));
        ArrayList<View> asked = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(asked, "评价内容不能为空", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, asked.size());
        // paths lists each path the server was asked. The missing commentAdd path shows that no
        // request went out.
        assertFalse(deal.server.paths.contains("/penny/commentAdd"));
        assertFalse(comment.isFinishing());
    }

    /** A comment taken with no data in the answer: the answer's words show and the screen closes with OK. */
    @Test
    public void aCommentTakenWithNoDataClosesWithTheAnswersWords() throws Exception {
        // This answer has no data field, so the toast text matched below has to come from msg.
        deal.server.answerBody("/penny/commentAdd", "{\"code\":200,\"msg\":\"评价成功\"}");
        Activity comment = OrderPage.open("evaluate", ORDER, SdkV40CommentAddActivity.class).get();
        type(comment.getWindow().getDecorView(), R.id.commentEdit, "车况和描述一致");
        tap(comment.findViewById(R.id.submitButton));
        waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // The screen closes only after a delay. Idling the main looper for 400 ms lets that delay
        // run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(comment.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
    }

    /** A choice's row: its icon, its word and its mark side by side on screen, the mark checked on the one picked. */
    private static void choice(Activity comment, int icon, int word, String words, int mark, boolean picked) {
        View i = comment.findViewById(icon);
        TextView w = comment.findViewById(word);
        ImageView m = comment.findViewById(mark);
        // Each of the three views must pass hasRoom before their edges are compared.
        assertTrue(hasRoom(i) && hasRoom(w) && hasRoom(m));
        assertEquals(words, w.getText().toString());
        // The order is icon, word, mark from left to right, and the icon and mark share one
        // parent.
        assertTrue(i.getRight() <= w.getLeft() && w.getRight() <= m.getLeft() && i.getParent() == m.getParent());
        // The mark is checked by the drawable resource it was made from, so it fails if a
        // different resource id is set.
        assertEquals(picked ? R.drawable.sdk_car_v40_radiobutton_checked : R.drawable.sdk_car_v40_radiobutton_unchecked,
                shadowOf(m.getDrawable()).getCreatedFromResId());
    }
}
