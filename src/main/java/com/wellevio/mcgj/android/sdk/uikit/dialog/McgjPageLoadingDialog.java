/*
 * Shows one loading dialog at a time. Each show() builds a QMUITipDialog in the MCGJ_PageLoading
 * style, inflates layoutId into a McgjPageDialogView and puts the message into its text view. The
 * width limit, layout and touch-outside setting are read only when show() builds the dialog, so
 * set them first. The object is its own dismiss listener, and onDismiss drops the dialog and
 * progress bar references, so later dismiss() and isShowing() calls see no dialog.
 */
package com.wellevio.mcgj.android.sdk.uikit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.uikit.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class McgjPageLoadingDialog implements DialogInterface.OnDismissListener {
    private QMUITipDialog mQMUITipDialog=null;
    private ProgressBar mProgressBar=null;
    private boolean canceledOnTouch=true;
    private int layoutId= R.layout.mcgj_page_loading_custom_layout;
    private int maxWidth;
    private     McgjPageDialogView v;

    public void show(Context context, String msg){
        // A null message falls back to the base_load_more_loading string resource.
        if (msg==null){
            msg=context.getString(R.string.base_load_more_loading);
        }
        if(mQMUITipDialog!=null){
            // Removing the listener first stops the old dialog's dismissal from calling onDismiss
            // and clearing fields that will soon refer to the new dialog.
            mQMUITipDialog.setOnDismissListener(null);
            mQMUITipDialog.dismiss();
        }
        mQMUITipDialog=new QMUITipDialog(context, R.style.MCGJ_PageLoading);

        // The views are inflated with the dialog's own context, so the dialog's style theme
        // applies to them.
        Context context1=mQMUITipDialog.getContext();
        v =new McgjPageDialogView(context1);
        // Zero means no width was set, so the view keeps its default limit.
        if(maxWidth!=0){
            v.setmMaxWidth(maxWidth);
        }
        LayoutInflater.from(context1)
                .inflate(layoutId, v, true);

        // A custom layout without these ids yields null here, and then no message is shown.
        mProgressBar= v.findViewById(R.id.pb_mcgj_page_load_progress);
        TextView tvview=v.findViewById(R.id.tv_mcgj_page_load_view_content);
        if(tvview!=null){
            tvview.setText(msg);
        }
        mQMUITipDialog.setContentView(v);
        mQMUITipDialog.setCanceledOnTouchOutside(canceledOnTouch);
        mQMUITipDialog.setOnDismissListener(this);
        mQMUITipDialog.show();
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setCanceledOnTouch(boolean canceledOnTouch) {
        this.canceledOnTouch = canceledOnTouch;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public QMUITipDialog getQMUITipDialog() {
        return mQMUITipDialog;
    }

    public McgjPageDialogView getMcgjPageDialogView() {
        return v;
    }

    public void dismiss(){
        if(mQMUITipDialog!=null){
            // cancel() also dismisses the dialog, which leads to onDismiss clearing the
            // references.
            mQMUITipDialog.cancel();
        }
    }
    public boolean isShowing(){
        return mQMUITipDialog!=null&&mQMUITipDialog.isShowing();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(mProgressBar!=null){
            mProgressBar.clearAnimation();
            mProgressBar=null;
        }
        if(mQMUITipDialog!=null){
            mQMUITipDialog.setOnDismissListener(null);
            mQMUITipDialog=null;
        }
    }
}
