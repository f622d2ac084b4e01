package com.wellevio.android.sdk.chdeallib.deal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.wellevio.android.sdk.chdeallib.utils.Util;

import org.robolectric.util.ReflectionHelpers;

/** What a person does on the deal forms of 在线交易: scrolls to a field, taps it, types, and the screen it opens answers. */
public final class DealFormPerson {

    private DealFormPerson() {
    }

    /** Scrolls the form to the view as a person does, and checks that it is on screen whole. */
    public static void onScreen(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight());
    }

    /** A person's tap (the library drops taps closer than half a second: a person's are not). */
    public static void tap(View view) {
        onScreen(view);
        ReflectionHelpers.setStaticField(Util.class, "lastClickTime", 0L);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(View form, int field, String text) {
        tap(form.findViewById(field));
        ((EditText) form.findViewById(field)).setText(text);
    }

    /** Answers the screen that the last tap opened on that screen, as the opened screen does. */
    public static void answer(Activity screen, Class<? extends Activity> opened, Intent result) {
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, result);
    }
}
