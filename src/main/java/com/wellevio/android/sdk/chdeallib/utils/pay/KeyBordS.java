/*
 * Static helpers that show, hide or test the soft keyboard, plus the two rules CheckPayPwdDialog
 * uses to reject weak six-character passwords. None of the methods keeps state.
 */
package com.wellevio.android.sdk.chdeallib.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBordS {
    /**
     * 打开键盘
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭键盘
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 判断键盘是否显示
     *
     * @return返回true 显示否则不显示
     */
    public static boolean isSoftInputShow(Activity activity) {
        // Without a decor view the window has no content yet, so the keyboard is reported hidden.
        if (null == activity.getWindow().peekDecorView()) {
            return false;
        }
        // From API 30 the answer comes from the IME inset visibility; older versions combine
        // isActive with the presence of a focused view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsets insets = activity.getWindow().peekDecorView().getRootWindowInsets();
            return insets != null && insets.isVisible(WindowInsets.Type.ime());
        }
        final InputMethodManager mImm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //软件盘是否打开
        boolean isSoftShowing = mImm.isActive();
        //焦点控件是否存在
        isSoftShowing = isSoftShowing && activity.getWindow().getCurrentFocus() != null;
        return isSoftShowing;
    }

    /**
     * 强制显示键盘
     */
    public static void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * 判断字符串全是数字/字母 且所有数字/字母都是一样的
     */
    public static boolean isNumberSame(String mString) {
        // matches() needs the whole string, so the result is true only for exactly six identical
        // letters or digits: "aaaaaa" passes, while "1111111" and "11111" do not.
        String regex = "([0-9a-zA-Z])\\1{5}";
        return mString.matches(regex);
    }


    /**
     * 判断是否是连续数字
     */
    public static boolean isOrderNumeric(String str) {
        // 升序判断
        boolean flag = true;
        // Every character must be a digit, or parseInt throws NumberFormatException. Strings of
        // length 0 or 1 return true. For example, "345678" passes the ascending pass, "890123"
        // fails both passes because 0 is not 9 + 1, and "987654" passes the descending pass.
        for (int i = 0; i < str.length(); i++) {
            if (i > 0 && Integer.parseInt("" + str.charAt(i)) != Integer.parseInt("" + str.charAt(i - 1)) + 1) {
                flag = false;
                break;
            }
        }
        // 降序判断
        if (flag == false) {
            flag = true;
            for (int i = 0; i < str.length(); i++) {
                if (i > 0 && Integer.parseInt("" + str.charAt(i)) != Integer.parseInt("" + str.charAt(i - 1)) - 1) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

}
