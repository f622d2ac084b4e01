/*
 * Static helpers on a class that cannot be instantiated: a global fast-double-click guard, two
 * EditText wirings and screen transitions. The click guard keeps one shared last-click record for
 * the whole process. The card-format watcher strips the spaces and regroups the text, counts the
 * non-space characters before the cursor in the old text, then puts the cursor after the same
 * count in the new text.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.AnimRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lanvitor.android.sdk.wallet.R;

/**
 * Small helpers shared by the wallet's screens.
 */
public final class CommonUtils {

    /**
     * Two clicks closer together than this count as one.
     */
    private static final long FAST_DOUBLE_CLICK_INTERVAL = 500;

    /**
     * Shared by every caller and guarded by the class lock of the synchronized method. A click on
     * another view replaces the record, so clicks on A then B within 500 ms are both accepted.
     */
    private static long sLastClickTime;
    private static int sLastClickViewId;

    private CommonUtils() {
    }

    /**
     * True when the same view was clicked again within the interval: the click is a repeat and
     * should be ignored.
     */
    public static synchronized boolean isFastDoubleClick(View v) {
        long now = System.currentTimeMillis();
        int viewId = v == null ? View.NO_ID : v.getId();
        // Trace: view 7 is clicked at 1000 ms, again at 1300 ms gives true, and at 1600 ms the gap
        // to 1300 is 300 ms, so true again, since the record updates even on repeats. A null view
        // counts as NO_ID, so two quick null calls also repeat.
        boolean repeat = viewId == sLastClickViewId && now - sLastClickTime < FAST_DOUBLE_CLICK_INTERVAL;
        sLastClickTime = now;
        sLastClickViewId = viewId;
        return repeat;
    }

    /**
     * Shows the clear button only while the field holds text; the button empties the field.
     */
    public static void connectEditTextAndClearButton(final EditText editText, final View clearButton) {
        if (editText == null || clearButton == null) {
            return;
        }
        // Sets the starting state for text already present, since the watcher only reacts to later
        // changes.
        clearButton.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Groups a card number in fours as it is typed, e.g. "6222000012346789" shows as
     * "6222 0000 1234 6789". The cursor stays after the same digit.
     */
    public static void addFourDigitCardFormatWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            private boolean mFormatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.replace below fires this watcher again, and the flag makes that nested call
                // return at once.
                if (mFormatting) {
                    return;
                }
                String formatted = formatFourDigits(s.toString());
                if (formatted.equals(s.toString())) {
                    return;
                }
                int selection = editText.getSelectionEnd();
                // Counts the non-space characters before the cursor in the text as typed. In
                // "622201" with the cursor at the end that is 6, and positionAfterDigits then puts
                // the cursor after the 6th in "6222 01", at index 7.
                int digitsBeforeCursor = countDigits(s.subSequence(0, Math.min(selection, s.length())));
                mFormatting = true;
                s.replace(0, s.length(), formatted);
                mFormatting = false;
                editText.setSelection(positionAfterDigits(formatted, digitsBeforeCursor));
            }
        });
    }

    /**
     * Drops only spaces, so letters and other characters are kept and grouped too; empty input
     * gives an empty string.
     */
    static String formatFourDigits(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != ' ') {
                digits.append(c);
            }
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before the 5th, 9th, 13th character and so on, never at the end:
            // "123456789" becomes "1234 5678 9".
            if (i > 0 && i % 4 == 0) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    private static int countDigits(CharSequence s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != ' ') {
                n++;
            }
        }
        return n;
    }

    private static int positionAfterDigits(String formatted, int digits) {
        // No characters before the cursor means the start of the text.
        if (digits <= 0) {
            return 0;
        }
        int seen = 0;
        for (int i = 0; i < formatted.length(); i++) {
            if (formatted.charAt(i) != ' ') {
                seen++;
                if (seen == digits) {
                    return i + 1;
                }
            }
        }
        // Reached when the text holds fewer characters than asked for; the cursor then goes to the
        // end.
        return formatted.length();
    }

    /**
     * Starts the screen sliding in from the right.
     */
    public static void startActivityWithAnim(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // Must come right after startActivity so the slide applies to this transition.
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Closes the screen with the given exit animation.
     */
    public static void finishActivityWithAnim(Activity activity, @AnimRes int exitAnim) {
        activity.finish();
        // An enter animation of 0 means the screen underneath appears without one, and only
        // exitAnim plays.
        activity.overridePendingTransition(0, exitAnim);
    }
}
