/*
 * Full-width dialog anchored to the bottom of the screen, offering share, edit and delete actions
 * to a listener. Each show() requests no title once and clears the window background. It then
 * shows the dialog, stretches the window to the display width and binds the content again.
 * mIsCanEdit decides whether edit and delete can appear, and edit also needs mIsShowEdit. Every
 * action calls the listener if one was given and then dismisses.
 */
package com.wellevio.mcgj.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellevio.mcgj.R;

/**
 * 列表编辑选择
 */
public class DialogListEditSelector extends Dialog {

    private Activity mActivity;
    private boolean mIsCanEdit; // 是否能编辑
    private boolean mIsShowEdit; // 是否显示编辑选项
    private DialogListEditSelectorListener mListener;
    /**
     * Guards requestWindowFeature, which Android rejects once content has been added. Content is
     * first set during the first show.
     */
    private boolean mIsFeatureRequested;

    /**
     * Casts the context to Activity, so this constructor needs an Activity. mIsShowEdit stays
     * false here, which hides the edit option.
     */
    public DialogListEditSelector(@NonNull Context context, DialogListEditSelectorListener
            pListener, boolean pIsCanEdit) {
        super(context);
        mActivity = (Activity) context;
        mListener = pListener;
        mIsCanEdit = pIsCanEdit;
    }

    public DialogListEditSelector(@NonNull Context context, DialogListEditSelectorListener
            pListener, boolean pIsCanEdit, boolean pIsShowEdit) {
        this(context, pListener, pIsCanEdit);
        mIsShowEdit = pIsShowEdit;
    }

    /**
     * These constructors leave the listener null and both flags false, so only share is shown and
     * tapping it just dismisses.
     */
    public DialogListEditSelector(@NonNull Context context) {
        super(context);
    }

    public DialogListEditSelector(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected DialogListEditSelector(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Runs on every show after super.show(). setContentView replaces the earlier content, so the
     * click listeners are bound again each time.
     */
    void initView() {
        setContentView(R.layout.dialog_list_edit_selector);
        setCancelable(true);
        // With editing off, only share is shown. With editing on and showEdit off, share and
        // delete are shown. With both on, all three are shown.
        if (mIsCanEdit) {
            findViewById(R.id.id_layout_list_edit_selector_share).setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.share();
                    }
                    dismiss();
                }
            });
            if (mIsShowEdit) {
                findViewById(R.id.id_layout_list_edit_selector_edit).setOnClickListener(new
                        View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.eidt();
                        }
                        dismiss();
                    }
                });
            } else {
                findViewById(R.id.id_layout_list_edit_selector_edit).setVisibility(View.GONE);
            }
            findViewById(R.id.id_layout_list_edit_selector_del).setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.del();
                    }
                    dismiss();
                }
            });
        } else {
            findViewById(R.id.id_layout_list_edit_selector_share).setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.share();
                    }
                    dismiss();
                }
            });
            findViewById(R.id.id_layout_list_edit_selector_edit).setVisibility(View.GONE);
            findViewById(R.id.id_layout_list_edit_selector_del).setVisibility(View.GONE);
        }
    }

    public interface DialogListEditSelectorListener {
        void share();
        void eidt();
        void del();
    }

    @Override
    public void show() {
        if (!mIsFeatureRequested) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            mIsFeatureRequested = true;
        }
        // A fully transparent window background lets the layout's own background show through.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        super.show();
        // Sizing and content binding run after super.show(), against the window now on screen.
        setWidthAndHeight();
        initView();
    }

    public void setWidthAndHeight() {
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        Window w = getWindow();
        WindowManager.LayoutParams p = w.getAttributes(); //获取对话框当前的参数值
        // Only the width changes, set to the default display's pixel width. The height keeps the
        // window's current value.
        p.width = d.getWidth(); //宽度设置为全屏
        w.setGravity(Gravity.BOTTOM); // 底部显示
        w.setAttributes(p);
    }
}
