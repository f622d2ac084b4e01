/*
 * Checks that a long note is cut to end in the "...more" hint once laid out, whether the text
 * arrives before or after the first layout. It also checks that a tap on the hint shows the full
 * text.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.Layout;

import com.wellevio.mcgj.android.sdk.net.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ExpandableTextViewTest {

    private static final String NOTE = "客户今天到店看了白色的车，说下周带家人再来试驾，想等月底的优惠活动，请提前准备好报价单和贷款方案，"
            + "另外客户对旧车置换也有兴趣，需要评估师到场看车。";

    @Test
    public void textSetBeforeTheFirstLayoutIsCutOnceLaidOut() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().visible().get();
        ExpandableTextView note = new ExpandableTextView(screen);
        note.setText(NOTE);
        screen.setContentView(note);
        // Running the main looper lets the pending layout pass happen, and the cut is checked only
        // after it.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(note.getText().toString(), note.getText().toString().endsWith("...more"));
    }

    @Test
    public void tappingTheMoreHintExpandsTheText() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().visible().get();
        ExpandableTextView note = new ExpandableTextView(screen);
        screen.setContentView(note);
        shadowOf(Looper.getMainLooper()).idle();
        note.setText(NOTE);
        shadowOf(Looper.getMainLooper()).idle();

        Layout layout = note.getLayout();
        // The text ends with "...more", so the offset two characters before the end lies inside
        // the hint.
        int inHint = note.getText().length() - 2;
        int line = layout.getLineForOffset(inHint);
        int[] at = new int[2];
        note.getLocationInWindow(at);
        // The tap point is the view's window position plus its text padding plus the character's
        // x. Vertically it is the middle of that character's line.
        Finger.tap(screen, at[0] + note.getTotalPaddingLeft() + layout.getPrimaryHorizontal(inHint),
                at[1] + note.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f);

        assertEquals(ExpandableTextView.STATE_EXPAND, note.getExpandState());
        assertEquals(NOTE, note.getText().toString());
    }
}
