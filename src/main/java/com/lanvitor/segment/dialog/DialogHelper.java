/*
 * Holds a single LoadingDialog for its activity and reuses it: the first show builds it with the
 * requested message, later shows only update the message, and hide cancels it only while it is
 * showing.
 */
package com.lanvitor.segment.dialog;

import android.app.Activity;

import com.lanvitor.segment.R;

/**
 * 对话框管理类。
 * <p>
 * 声明一个 DialogHelper 变量，用于管理 LoadingDialog。
 * 在加载网络前调用 showLoadingDialog。
 * 在加载网络结束（成功和失败）后都调用 hideLoadingDialog。
 */

public class DialogHelper {

    private Activity mActivity;

    private LoadingDialog mDialog;

    public DialogHelper(Activity activity) {
        mActivity = activity;
    }

    public LoadingDialog getDialog() {
        return mDialog;
    }

    /**
     * 显示 loading 对话框，使用默认提示语。
     */
    public void showLoadingDialog() {
        showLoadingDialog(R.string.segment_loading);
    }

    /**
     * 显示 loading 对话框。
     *
     * @param message 提示文本的资源id
     */
    public void showLoadingDialog(int message) {
        // With a null activity nothing is built or shown.
        if (mActivity != null) {
            if (mDialog == null) {
                mDialog = new LoadingDialog.Builder(mActivity)
                        .setMessage(mActivity.getString(message))
                        .create();
            } else {
                mDialog.setMessage(mActivity.getString(message));
            }

            mDialog.show();
        }
    }


    /**
     * 隐藏loading对话框
     */
    public void hideLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            // cancel rather than dismiss, so any cancel listener set on the dialog runs.
            mDialog.cancel();
        }
    }
}
