/*
 * Hides the soft keyboard on a touch-down that lands outside the focused EditText and outside
 * every excluded view. Each hit test compares a view's window position and size with the event's
 * raw coordinates.
 */
package com.melrenia.wellevio.authsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

/**
 * 关于页面显示，封装方法类
 */
public class DisplayUtils {

    /**
     * 触碰其它控件收起输入法
     *
     * @param activity
     *         Activity
     * @param event
     *         MotionEvent
     * @param excludes
     *         排除控件，当触碰控件为数组中控件时，不执行收起输入法。
     */
    public static final void hideInputWhenTouchOtherView(Activity activity,
                                                         MotionEvent event,
                                                         List<View> excludes) {

        // Only ACTION_DOWN is handled, so moves and ups within the same gesture never hide the
        // keyboard.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {

            if(null != excludes &&
                !excludes.isEmpty()) {
                // A touch on any excluded view returns early and leaves the keyboard open.
                for(int i = 0; i < excludes.size(); i++) {
                    View view = excludes.get(i);
                    if(isTouchView(view, event)) {
                        return;
                    }
                }
            }

            // getCurrentFocus may be null; isShouldHideInput then returns false, so nothing
            // happens.
            View v = activity.getCurrentFocus();
            if(isShouldHideInput(v, event)) {

                InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                if(null != imm) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * 是否触碰控件
     */
    public static final boolean isTouchView(View view,
                                            MotionEvent e) {
        // A null view or event counts as not touched.
        if(null != view &&
            null != e) {
            int[] l = {0, 0};
            // These are window-relative bounds while getRawX/getRawY are screen-relative, so the
            // two agree when the window sits at the screen's top-left.
            view.getLocationInWindow(l);
            // 控件x、y起点
            int left = l[0];
            int top = l[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The inequalities are strict, so edges count as outside. For a view with left 100 and
            // width 50, x = 100 or 150 is outside and x = 120 is inside.
            if(e.getRawX() > left &&
                e.getRawX() < right &&
                e.getRawY() > top &&
                e.getRawY() < bottom) {
                // 点击位置在控件区域内
                return true;
            }
        }
        return false;
    }

    /**
     * @param v
     *         当前拥有焦点的View
     *
     * @return 是否需要收起输入法
     */
    public static final boolean isShouldHideInput(View v, MotionEvent e) {
        // Only a focused EditText can cause hiding; focus on any other view never does.
        if(null != v &&
            v instanceof EditText) {
            return !isTouchView(v, e);
        }
        return false;
    }

}
