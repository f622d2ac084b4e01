/*
 * Shows at most one loading dialog at a time, held in a static field. showLoading first hides any
 * earlier dialog, then inflates a layout chosen by type, wraps it in a styled dialog stretched to
 * full width, sets back-key and outside-touch behaviour, and shows it. hideLoading dismisses the
 * stored dialog and clears the field, so a second showLoading replaces the first.
 */
package com.wellevio.uilibrary.view.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellevio.uilibrary.activity.R;

public class UILoadingDialog {

    private static Dialog mLoadingDialog;

    private static final String TAG = "LoadingDialog";

    /**
     * 显示自定义样式加载动画
     *
     * @param type      1：loading1样式，2：loading2样式，其他：loading1样式（不显示文字）
     * @param isTouchOD 是否可取消
     */
    public static void showLoading( Context context, String type, String loadMsg, boolean isTouchOD) {
        // Hiding first dismisses a dialog left by an earlier call before the field is overwritten;
        // even a null context still clears the old dialog.
        hideLoading();

        if (context == null) {
            return;
        }
        View view;
            // The type is compared as a string, so a null or unknown type, such as "3", falls
            // through to the last branch.
            if ("1".equals(type)) {
                view = LayoutInflater.from(context).inflate(R.layout.view_loading1, null);
                TextView loadMsgTv = (TextView) view.findViewById(R.id.tv_content);
                // A null or empty message sets the text view to GONE, so the layout reserves no
                // space for it.
                if (!TextUtils.isEmpty(loadMsg)) {
                    loadMsgTv.setText(loadMsg);
                    loadMsgTv.setVisibility(View.VISIBLE);
                }else{
                    loadMsgTv.setVisibility(View.GONE);
                }
            } else if ("2".equals(type)) {
                view = LayoutInflater.from(context).inflate(R.layout.view_loading2, null);
                TextView loadMsgTv = (TextView) view.findViewById(R.id.tv_content);
                if (!TextUtils.isEmpty(loadMsg)) {
                    loadMsgTv.setText(loadMsg);
                    loadMsgTv.setVisibility(View.VISIBLE);
                }else{
                    loadMsgTv.setVisibility(View.GONE);
                }
            } else {
                // No message is applied here; the text view keeps whatever the layout sets.
                view = LayoutInflater.from(context).inflate(R.layout.view_loading1, null);
            }

        mLoadingDialog = new Dialog(context, R.style.UISDKCustomDialog);
        mLoadingDialog.setContentView(view);
        if (mLoadingDialog.getWindow() != null) {
            // The width is set after setContentView so that it applies to the dialog's own window.
            mLoadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // isTouchOD decides whether the back key cancels the dialog.
        mLoadingDialog.setCancelable(isTouchOD);
        // A final copy is needed for capture by the anonymous key listener.
        final boolean cancelable = isTouchOD;
        // Touches outside the dialog never dismiss it, whatever isTouchOD is.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(cancelable && event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
                    // The field is not cleared here; a later hideLoading or showLoading clears it.
                    dialog.dismiss();
                }
                // Returning false leaves the key event unconsumed, so the dialog's default key
                // handling still runs.
                return false;
            }
        });


        mLoadingDialog.show();
    }



    /**
     * 关闭loading动画
     */
    public static void hideLoading() {
        // The dialog is dismissed if still showing, and the field is cleared either way.
        if (mLoadingDialog != null) {
            // Dismissing only while showing avoids dismissing a dialog the back key already
            // closed.
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
    }


    private static void setWH(Context context) {
        try {
            if (context instanceof Activity) {

                if (mLoadingDialog != null && mLoadingDialog.getWindow() != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                    WindowManager.LayoutParams lp = mLoadingDialog.getWindow().getAttributes();
                    lp.width = displayMetrics.widthPixels;
                    lp.height = displayMetrics.heightPixels;
                    mLoadingDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

                }
            }

        } catch (Exception e) {

            Log.e("TAG", e.toString());
        }
    }
}
