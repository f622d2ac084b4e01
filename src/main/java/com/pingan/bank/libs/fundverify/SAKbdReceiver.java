/*
 * Receives broadcasts whose extra, stored under a key equal to ACTION, has the form
 * "action||top||width", and passes them to the listener only when the action code equals this
 * receiver's flag. For example, "0||120.5||720" on a receiver built with flag 0 calls onClose(0,
 * 120.5f, 720f). If top or width is empty, it calls onClose(action, 2, 2) whatever the flag.
 */
package com.pingan.bank.libs.fundverify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class SAKbdReceiver extends BroadcastReceiver {

    /**
     * 密码键盘显示或关闭的广播
     */
    public static final String ACTION = "cn.cloudcore.iprotect.plugin.ckbd";

    /**
     * Selects the one action code this receiver forwards; other codes are dropped.
     */
    private int flag;

    private OnColseListener onCloseListener;

    /**
     * @param flag : 0 显示键盘 1 关闭键盘 2 验证中键盘提示
     */
    public SAKbdReceiver(int flag) {
        super();
        this.flag = flag;
    }

    public void setOnCloseListener(OnColseListener onCloseListener) {// 设置监听接口
        this.onCloseListener = onCloseListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String ACTION = intent.getStringExtra(SAKbdReceiver.ACTION);
        // Broadcasts without the extra, or without two "||" separators, are ignored.
        if (ACTION == null) return;
        int index = ACTION.indexOf("||");
        int index2 = ACTION.indexOf("||", index + 2);
        if (index < 0 || index2 < 0) return;
        // A non-numeric action part throws NumberFormatException out of onReceive, as would a
        // non-numeric top or width below.
        int action = Integer.parseInt(ACTION.substring(0, index));
        String t = ACTION.substring(index + 2, index2);
        String length = ACTION.substring(index2 + 2);
        // This fallback runs before the flag check, so it reaches the listener for any action
        // code.
        if (TextUtils.isEmpty(t) || TextUtils.isEmpty(length)) {
            if (onCloseListener != null) {
                onCloseListener.onClose(action, 2, 2);
            }
            return;
        }
        float top = Float.parseFloat(t), width = Float.parseFloat(length);
		/* 0:显示键盘 */
        if (this.flag == 0 && action == 0) {
            if (onCloseListener != null) {
                onCloseListener.onClose(action, top, width);
            }
        } else if (this.flag == 1 && action == 1) {
			/* 1:关闭键盘 */
            if (onCloseListener != null) {
                onCloseListener.onClose(action, top, width);
            }
        } else if (this.flag == 2 && action == 2) {// 验证中键盘提示
            if (onCloseListener != null) {
                onCloseListener.onClose(action, top, width);
            }
        }
    }

    public interface OnColseListener {
        /**
         * @param action 当前键盘显示状态 0 显示键盘 1关闭键盘 2验证中键盘提示
         * @param top    密码键盘top
         * @param width  密码键盘width
         */
        public void onClose(int action, float top, float width);
    }

}
