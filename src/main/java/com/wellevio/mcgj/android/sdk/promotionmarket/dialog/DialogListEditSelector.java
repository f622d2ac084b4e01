/*
 * Shows a full-width dialog at the bottom of the screen with share, edit and delete actions. Each
 * action calls a listener supplied by the caller and then closes the dialog. show() sets up the
 * window, displays it, then sizes it and builds the rows, so the layout is set again on every
 * show. Two flags fixed at construction decide which rows stay visible: without edit rights only
 * share remains, and with edit rights the edit row also depends on the show-edit flag.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellevio.mcgj.android.sdk.promotionmarket.R;

public class DialogListEditSelector extends Dialog {

    public interface DialogListEditSelectorListener{
        public void share();
        public void eidt();
        public void del();
    }


    /**
     * Source of the display size in setWidthAndHeight. Only the two listener constructors set it,
     * by casting the context, so that context must be an Activity.
     */
    private Activity mActivity;

    private DialogListEditSelectorListener mListener;

    private boolean mIsCanEdit;

    /**
     * Defaults to false, so the three-argument constructor hides the edit row even when editing is
     * allowed.
     */
    private boolean mIsShowEdit;

    /**
     * Makes requestWindowFeature run only on the first show. After that first show the window
     * already has content, and the feature request has to come before content is added.
     */
    private boolean mIsFeatureRequested;

    public DialogListEditSelector(Context context, DialogListEditSelectorListener listener, boolean isCanEdit) {
        super(context);
        this.mActivity = (Activity) context;
        this.mListener = listener;
        this.mIsCanEdit = isCanEdit;
    }

    public DialogListEditSelector(Context context,  DialogListEditSelectorListener listener, boolean isCanEdit, boolean isShowEdit) {
        this(context ,listener,isCanEdit);
        this.mIsShowEdit = isShowEdit;

    }

    public DialogListEditSelector(Context context) {
        super(context);
    }

    public DialogListEditSelector(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogListEditSelector(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Called from show() after the dialog is visible, so it sets the layout and rebinds every
     * click handler on each show. Each handler checks the listener for null before calling it and
     * dismisses afterwards either way.
     */
    void initView(){

        setContentView(R.layout.dialog_list_edit_selector);
        setCancelable(true);

        if(mIsCanEdit){

            findViewById(R.id.id_layout_list_edit_selector_share).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.share();
                    }
                    dismiss();

                }

            });

            if (mIsShowEdit){
                findViewById(R.id.id_layout_list_edit_selector_edit).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mListener != null){
                            mListener.eidt();
                        }
                        dismiss();
                    }

                });
            }else{
                // With edit rights but no show-edit flag, the edit row is removed from the layout
                // and gets no handler.
                findViewById(R.id.id_layout_list_edit_selector_edit).setVisibility(View.GONE);
            }


            findViewById(R.id.id_layout_list_edit_selector_del).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.del();
                    }
                    dismiss();
                }

            });

        }else{

            // Without edit rights only share is wired; the edit and delete rows are removed from
            // the layout below.
            findViewById(R.id.id_layout_list_edit_selector_share).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.share();
                    }
                    dismiss();
                }

            });

            findViewById(R.id.id_layout_list_edit_selector_edit).setVisibility(View.GONE);
            findViewById(R.id.id_layout_list_edit_selector_del).setVisibility(View.GONE);

        }


    }

    @Override
    public void show() {

        if (!mIsFeatureRequested) {
            requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
            mIsFeatureRequested = true;
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  // 设置背景为透明色

        super.show();

        setWidthAndHeight();
        initView();



    }
    /**
     * Stretches the window to the display width and pins it to the bottom edge; the height in the
     * window attributes is left unchanged.
     */
    public void setWidthAndHeight() {
        Display d = mActivity.getWindowManager().getDefaultDisplay();
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(p);
    }

}
