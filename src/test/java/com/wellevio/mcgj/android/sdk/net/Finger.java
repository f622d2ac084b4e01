package com.wellevio.mcgj.android.sdk.net;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

/** A person's finger: a touch handed to the screen's window where the person sees something, and the screen settled after it. */
public final class Finger {

    private Finger() {
    }

    /** Touches the middle of the words that the screen shows once settled (fails when it shows none). */
    public static void tap(Activity screen, String words) {
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && ((TextView) view).getText().toString().equals(words)) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                tap(screen, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
                return;
            }
        }
        throw new AssertionError("the screen shows no " + words);
    }

    /** Touches the view at that share of its width and half its height, through its window (fails when it has no room). */
    public static void tap(View view, float across) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new AssertionError("the view has no room to be tapped");
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        dispatch(view.getRootView(), at[0] + view.getWidth() * across, at[1] + view.getHeight() / 2f);
    }

    /** Presses the keyboard's action key as a phone's keyboard does: a new line where the field takes lines, else the field's action. */
    public static void pressKeyboardKey(TextView field) {
        EditorInfo editor = new EditorInfo();
        InputConnection keyboard = field.onCreateInputConnection(editor);
        if ((editor.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            keyboard.commitText("\n", 1);
        } else {
            keyboard.performEditorAction(editor.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the screen's window at this point. */
    public static void tap(Activity screen, float x, float y) {
        dispatch(screen.getWindow().getDecorView(), x, y);
    }

    private static void dispatch(View window, float x, float y) {
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a list's row takes the tap once its pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }
}
