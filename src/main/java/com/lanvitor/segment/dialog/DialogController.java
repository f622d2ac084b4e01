/*
 * Owns a dialog's content: it inflates one of three layouts into the window and finds the title,
 * message, icon, two button and close views. The text, icon and button setters keep their value in
 * a field and write it to the view only if that view has been found. Calls made before
 * installContent are therefore remembered, then replayed by setupView. DialogParams is the
 * builder-side record of values, and apply pushes them into a controller through those same
 * setters. A button click calls the stored listener with the dialog and button id, or dismisses
 * the dialog when no listener is set.
 */
package com.lanvitor.segment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.segment.R;
import com.lanvitor.segment.utils.SegmentUtil;

/**
 * DestinyDialog 的内容控制类
 */
class DialogController {

    /**
     * View references stay null until setupView runs, and may stay null if the layout lacks the
     * id, which every setter checks.
     */
    private TextView mButtonPositive;
    private CharSequence mButtonPositiveText;
    private DialogInterface.OnClickListener mButtonPositiveClickListener;

    private TextView mButtonNegative;
    private CharSequence mButtonNegativeText;
    private DialogInterface.OnClickListener mButtonNegativeClickListener;

    private TextView mTitleView;
    private CharSequence mTitle;

    private TextView mMessageView;
    private CharSequence mMessage;
    private ImageView mIconView;
    /**
     * 0 means no icon; setupView skips the icon step when it is 0.
     */
    private int mIconId = 0;

    private final Context mContext;
    private final Dialog mDialog;
    private final Window mWindow;

    private final int mDialogType;

    private ImageView mImgBtnClose;

    public DialogController(Context context, Dialog dialog, Window window, int dialogType) {
        mContext = context;
        mDialog = dialog;
        mWindow = window;
        mDialogType = dialogType;
    }

    /**
     * 按dialog类型加载布局
     */
    public void installContent() {
        // requestFeature has to come before setContentView, which the window enforces by throwing.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        if (mDialogType == DestinyDialog.TYPE_IOS) {
            mWindow.setContentView(R.layout.segment_dialog_alert);
        } else if (mDialogType == DestinyDialog.TYPE_CONFIRM) {
            // The confirm layout gets an explicit width of screen width minus 104dp and wrapping
            // height, e.g. 1080px at density 3 gives about 1080 - 312 = 768px.
            int width = mContext.getResources().getDisplayMetrics().widthPixels - SegmentUtil.dip2px(mContext, 104);

            View view = LayoutInflater.from(mContext).inflate(R.layout.segment_dialog_confirm, null);
            mWindow.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // A separate if rather than another else branch, so TYPE_SWEET reaches here after skipping
        // both branches above; it gets a transparent window background and a width of screen minus
        // 64dp.
        if (mDialogType == DestinyDialog.TYPE_SWEET) {
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);

            int width = mContext.getResources().getDisplayMetrics().widthPixels - SegmentUtil.dip2px(mContext, 64);

            View view = LayoutInflater.from(mContext).inflate(R.layout.segment_dialog_sweet, null);
            mWindow.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Runs after the content view is set, since it looks views up in the installed layout.
        setupView();
    }

    /**
     * 设置标题
     *
     * @param title CharSequence
     */
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleView != null) {
            // Setting a title forces the title view visible.
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(title);
        }
    }

    /**
     * 设置消息内容
     *
     * @param message CharSequence
     */
    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    /**
     * 设置Icon
     *
     * @param resId int
     */
    public void setIcon(int resId) {
        mIconId = resId;
        if (mIconView != null) {
            // A non-zero id loads the image; 0 hides the icon view entirely.
            if (mIconId != 0) {
                mIconView.setImageResource(mIconId);
            } else {
                mIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置按钮文字
     *
     * @param whichButton int
     */
    public void setButtonText(int whichButton, CharSequence text) {
        // Only the two standard button ids are handled; others are ignored silently, unlike
        // setButton, which throws.
        switch (whichButton) {
            case DialogInterface.BUTTON_NEGATIVE:
                mButtonNegativeText = text;
                if (mButtonNegative != null) {
                    mButtonNegative.setText(text);
                }
                break;
            case DialogInterface.BUTTON_POSITIVE:
                mButtonPositiveText = text;
                if (mButtonPositive != null) {
                    mButtonPositive.setText(text);
                }
                break;
        }
    }

    /**
     * 设置按钮能否点击
     *
     * @param whichButton int
     */

    public void setButtonEnable(int whichButton, boolean enable) {
        // Enabled state is not stored in a field, so it is lost if called before setupView has
        // found the buttons.
        switch (whichButton) {
            case DialogInterface.BUTTON_NEGATIVE:
                if (mButtonNegative != null) {
                    mButtonNegative.setEnabled(enable);
                }
                break;
            case DialogInterface.BUTTON_POSITIVE:
                if (mButtonPositive != null) {
                    mButtonPositive.setEnabled(enable);
                }
                break;
        }
    }

    /**
     * 设置文字颜色
     */
    public void setButtonColor(int whichButton, int color) {
        switch (whichButton) {
            case DialogInterface.BUTTON_NEGATIVE:
                if (mButtonNegative != null) {
                    mButtonNegative.setTextColor(color);
                }
                break;
            case DialogInterface.BUTTON_POSITIVE:
                if (mButtonPositive != null) {
                    mButtonPositive.setTextColor(color);
                }
                break;
        }

    }

    /**
     * 设置按钮
     *
     * @param whichButton int
     * @param text CharSequence
     * @param listener OnClickListener
     */
    public void setButton(final int whichButton, CharSequence text, final DialogInterface.OnClickListener listener) {

        switch (whichButton) {
            case DialogInterface.BUTTON_NEGATIVE:
                mButtonNegativeText = text;
                mButtonNegativeClickListener = listener;
                // Without a listener the click just dismisses; with one, the listener gets the
                // dialog and button id and must dismiss the dialog itself if it should close.
                if (mButtonNegative != null) {
                    mButtonNegative.setText(text);
                    mButtonNegative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mButtonNegativeClickListener != null) {
                                mButtonNegativeClickListener.onClick(mDialog, whichButton);
                            } else {
                                mDialog.dismiss();
                            }
                        }
                    });
                }
                break;
            case DialogInterface.BUTTON_POSITIVE:
                mButtonPositiveText = text;
                mButtonPositiveClickListener = listener;
                if (mButtonPositive != null) {
                    mButtonPositive.setText(text);
                    mButtonPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mButtonPositiveClickListener != null) {
                                mButtonPositiveClickListener.onClick(mDialog, whichButton);
                            } else {
                                mDialog.dismiss();
                            }
                        }
                    });
                }
                break;
            default:
                // Any id other than BUTTON_NEGATIVE or BUTTON_POSITIVE fails here, including
                // BUTTON_NEUTRAL.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * 初始化设置
     */
    private void setupView() {
        /** @noinspection ResourceType*/
        View mParentPanel = mWindow.findViewById(R.id.parentPanel);
        // All views are looked up inside the parentPanel view of the installed layout; any of them
        // may be absent, which the setters tolerate.
        mTitleView = (TextView) mParentPanel.findViewById(R.id.title);
        mMessageView = ((TextView) mParentPanel.findViewById(R.id.content));
        mIconView = ((ImageView) mParentPanel.findViewById(R.id.icon));
        mButtonPositive = ((TextView) mParentPanel.findViewById(R.id.btn_positive));
        mButtonNegative = ((TextView) mParentPanel.findViewById(R.id.btn_negative));
        mImgBtnClose = ((ImageView) mParentPanel.findViewById(R.id.img_btn_close));

        // Stored values are replayed through the public setters, so the same view-update code runs
        // whether a value arrives before or after installation.
        if (mTitleView != null && mTitle != null) {
            setTitle(mTitle);
        }

        if (mMessage != null) {
            setMessage(mMessage);
        }

        if (mIconId != 0) {
            setIcon(mIconId);
        }

        // Buttons are wired only when text was given; a button with no text keeps whatever state
        // its layout defines and gets no click handler here.
        if (mButtonNegativeText != null) {
            setButton(DialogInterface.BUTTON_NEGATIVE, mButtonNegativeText, mButtonNegativeClickListener);
        }

        if (mButtonPositiveText != null) {
            setButton(DialogInterface.BUTTON_POSITIVE, mButtonPositiveText, mButtonPositiveClickListener);
        }

        if (mImgBtnClose != null) {
            mImgBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // cancel rather than dismiss, so a cancel listener on the dialog also fires
                    // when the close image is tapped.
                    mDialog.cancel();
                }
            });
        }
    }

    /**
     * dialog信息类
     */
    public static class DialogParams {

        public final Context mContext;
        /**
         * Starts true in the constructor, so dialogs are cancelable unless the builder says
         * otherwise.
         */
        public boolean mCancelable;
        public CharSequence mTitle;

        public CharSequence mMessage;
        public int mIconId = 0;

        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;

        public DialogParams(Context context) {
            mContext = context;
            mCancelable = true;
        }

        /**
         * 应用dialog
         *
         * @param dialog DialogController
         */
        public void apply(DialogController dialog) {
            // Only set values are forwarded: a zero icon or null text is skipped, leaving the
            // controller's defaults. A button listener may be null and is passed as is, which
            // makes that button dismiss on click.
            if (mIconId != 0) {
                dialog.setIcon(mIconId);
            }
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            if (mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                        mPositiveButtonText, mPositiveButtonListener);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        mNegativeButtonText, mNegativeButtonListener);
            }
        }

    }
}
