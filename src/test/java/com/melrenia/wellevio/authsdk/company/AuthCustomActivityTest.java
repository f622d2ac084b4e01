/*
 * Opens the custom-content screen through open() with a title, a hint and a character limit, then
 * drives its text field and done button to check what it hands back. The first test checks that
 * the title is built from the one passed in, that a remaining-count label tracks the text, and
 * that a confirmed text comes back as a RESULT_OK extra. The second checks that text longer than
 * the limit leaves the result canceled and the screen open.
 */
package com.melrenia.wellevio.authsdk.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrenia.wellevio.authsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthCustomActivityTest {

    /**
     * Builds the activity through Robolectric's full start-up (setup runs create, start and
     * resume) with the extras "title", "hint" and "count". The count is the character limit the
     * tests type against.
     */
    private AuthCustomActivity open(int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthCustomActivity.class)
                .putExtra("title", "经营范围").putExtra("hint", "请输入").putExtra("count", count);
        return Robolectric.buildActivity(AuthCustomActivity.class, intent).setup().get();
    }

    @Test
    public void returnsTheTypedTextAndCountsWhatIsLeft() {
        AuthCustomActivity activity = open(5);
        // The header is expected to put "自定义" in front of the passed title "经营范围".
        assertEquals("自定义经营范围", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        TextView left = activity.findViewById(R.id.customContentCount);
        // With nothing typed, the label shows the whole limit: 5 minus 0 gives "5字".
        assertEquals("5字", left.getText().toString());

        ((EditText) activity.findViewById(R.id.customContent)).setText("二手车");
        View done = activity.findViewById(R.id.rightButton);
        // The done button must be on screen and must not start before the title's right edge.
        assertTrue(done.getGlobalVisibleRect(new Rect()) && done.getLeft() >= activity.findViewById(R.id.title).getRight());
        // Typing "二手车", which is 3 characters, against a limit of 5 leaves 5 − 3 = 2, so the label
        // follows the text as it changes.
        assertEquals("2字", left.getText().toString());
        activity.findViewById(R.id.rightButton).performClick();

        // shadowOf reads the result code and intent that the activity set before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("二手车", shadowOf(activity).getResultIntent().getStringExtra("content"));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void textOverTheLimitIsNotReturned() {
        AuthCustomActivity activity = open(2);
        ((EditText) activity.findViewById(R.id.customContent)).setText("二手车");
        activity.findViewById(R.id.rightButton).performClick();

        // "二手车" is 3 characters against a limit of 2, so the code stays RESULT_CANCELED and the
        // activity keeps running.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(false, activity.isFinishing());
    }
}
