/*
 * Builds and shows an alert dialog in one of three layouts, chosen by an int type. DestinyDialog
 * is a thin Dialog whose public setters all forward to a DialogController created in its
 * constructor. Builder collects settings in a DialogParams and creates the dialog with theme 0. It
 * then applies the params to the controller before any view exists; the controller replays them
 * when onCreate installs the layout on first show. Builder.show also resizes the window once it is
 * shown.
 */
package com.lanvitor.segment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.WindowManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DestinyDialog extends Dialog{

    /**
     * DialogController.installContent compares against these values to pick the layout; 0 is also
     * the Builder's default, since its dialogType field starts at 0.
     */
    public static final int TYPE_IOS = 0;
    public static final int TYPE_SWEET = 1;
    public static final int TYPE_CONFIRM = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType{}

    private DialogController mController;

    public DestinyDialog(Context context, int themeResId) {
        // This constructor always uses TYPE_IOS; other types go through the package-level
        // constructor, which Builder uses.
        this(context, themeResId, true, TYPE_IOS);
    }

    DestinyDialog(Context context, int themeResId, boolean createThemeContextWrapper, @DialogType int type) {
        super(context, themeResId);
        // getContext() is passed rather than the raw argument, so the controller inflates with the
        // themed context Dialog built from themeResId.
        mController = new DialogController(getContext(), this, getWindow(), type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog calls onCreate on first show, so the layout and views exist only from this point;
        // values set earlier are held by the controller and applied here.
        mController.installContent();
    }

    /**
     * 设置消息内容
     * @param message CharSequence
     */
    public void setMessage(CharSequence message) {
        mController.setMessage(message);
    }

    /**
     * 设置icon
     * @param resIcon int
     */
    public void setIcon(int resIcon) {
        mController.setIcon(resIcon);
    }

    /**
     * 设置按钮
     * @param whichButton int
     * @param text CharSequence
     * @param listener OnClickListener
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        // whichButton must be DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, otherwise the
        // controller throws IllegalArgumentException; a null listener makes the button just
        // dismiss the dialog.
        mController.setButton(whichButton, text, listener);
    }
    
    /**
     * 设置按钮文字
     * @param whichButton int
     * @param text CharSequence
     */
    public void setButtonText(int whichButton, CharSequence text) {
        mController.setButtonText(whichButton, text);
    }

    /**
     * 设置按钮能否点击
     * @param whichButton int
     * @param enable boolean
     */
    public void setButtonEnable(int whichButton, boolean enable) {
        // Unlike text and listeners, enabled state is not stored, so calling this before the
        // dialog is first shown has no effect; other button ids are ignored.
        mController.setButtonEnable(whichButton, enable);
    }

    /**
     * 设置文字颜色
     * @param whichButton int
     * @param color int
     */
    public void setButtonColor(int whichButton, int color){
        // As with setButtonEnable, colour is applied only if the button view already exists and is
        // not kept for later.
        mController.setButtonColor(whichButton, color);
    }

    public static class Builder {
        /**
         * Settings are gathered here and copied into the dialog's controller in create(); P also
         * supplies the context the dialog is built with.
         */
        private final DialogController.DialogParams P;

        private int dialogType;

        /**
         * 构造函数
         *
         * @param context context
         */
        public Builder(Context context) {
            P = new DialogController.DialogParams(context);
        }

        /**
         * 设置dialog类型
         *
         * @param type int
         * @return Builder
         */
        public Builder setType(@DialogType int type) {
            this.dialogType = type;
            return this;
        }

        /**
         * 设置dialog标题
         *
         * @param title String
         * @return Builder
         */
        public Builder setTitle(String title) {
            P.mTitle = title;
            return this;
        }

        /**
         * 设置dialog消息内容
         *
         * @param message CharSequence
         * @return Builder
         */
        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        /**
         * 设置dialog icon
         *
         * @param iconId int
         * @return Builder
         */
        public Builder setIcon(int iconId) {
            P.mIconId = iconId;
            return this;
        }

        /**
         * 设置确定按钮
         *
         * @param textId 文字id
         * @param listener OnClickListener
         * @return Builder
         */
        public Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = P.mContext
                    .getText(textId);
            P.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * 设置确定按钮
         *
         * @param text CharSequence
         * @param listener OnClickListener
         * @return Builder
         */
        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * 设置取消按钮
         *
         * @param textId 文字id
         * @param listener OnClickListener
         * @return Builder
         */
        public Builder setNegativeButton(int textId,
                                         final DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = P.mContext
                    .getText(textId);
            P.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * 设置取消按钮
         *
         * @param text CharSequence
         * @param listener OnClickListener
         * @return Builder
         */
        public Builder setNegativeButton(CharSequence text,
                                         final DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * 设置dialog能否取消
         *
         * @param cancelable boolean
         * @return Builder
         */
        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        /**
         * 创建dialog
         *
         * @return DestinyDialog
         */
        public DestinyDialog create() {
            // Theme 0 lets Dialog fall back to the context's default dialog theme. apply runs
            // before onCreate, so at this point the controller only records the values.
            final DestinyDialog dialog = new DestinyDialog(P.mContext, 0, false, dialogType);
            P.apply(dialog.mController);
            dialog.setCancelable(P.mCancelable);
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            return dialog;
        }

        /**
         * 显示dialog
         *
         * @return DestinyDialog
         */
        public DestinyDialog show() {
            DestinyDialog dialog = create();
            dialog.show();
            // The window is sized after show(): width is screen width minus 80dp and height wraps
            // content, e.g. a 1080px screen at density 3 gives 1080 - 240 = 840px.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = P.mContext.getResources().getDisplayMetrics().widthPixels - (int)
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80 , P.mContext.getResources()
                    .getDisplayMetrics());
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);

            return dialog;
        }
    }
}
