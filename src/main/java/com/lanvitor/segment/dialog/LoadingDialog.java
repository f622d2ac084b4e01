/*
 * A small square progress dialog with an optional tip text and spinner drawable. Views exist only
 * after onCreate runs on first show, so setMessage and setIcon store their values and write them
 * to views when present. The overridden show re-applies the stored values after super.show().
 * Builder gathers message and icon, copies them into a new dialog and turns off cancelling on
 * outside touch.
 */
package com.lanvitor.segment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvitor.segment.R;
import com.lanvitor.segment.utils.SegmentUtil;

public class LoadingDialog extends Dialog {
    private Context mContext;
    private ProgressBar mProgress;
    private TextView mTvTip;

    private CharSequence mMessage;
    private int mResId;

    public LoadingDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent background lets only the inflated layout show, and requestFeature is
        // called before setContentView as the window requires.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view= getLayoutInflater().inflate(R.layout.segment_dialog_loading, null);
        // Both sides are 120dp, so the dialog is square whatever the message length.
        int width = SegmentUtil.dip2px(getContext(), 120);
        setContentView(view, new ViewGroup.LayoutParams(width, width));
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        mTvTip = (TextView) view.findViewById(R.id.tv_tip);
    }

    /**
     * 设置提示语。
     *
     * @param message 提示语
     */
    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mTvTip != null) {
            mTvTip.setText(message);
        }
    }

    /**
     * 设置圆圈样式。
     *
     * @param resId 圆圈样式的资源id
     */
    public void setIcon(@DrawableRes int resId) {
        mResId = resId;
        if (mProgress != null) {
            mProgress.setIndeterminateDrawable(ContextCompat.getDrawable(mContext, resId));
        }
    }

    @Override
    public void show() {
        // super.show() triggers onCreate the first time, so the views exist only after it; the
        // stored values are then pushed into them, which also covers values set before the first
        // show.
        super.show();
        if (mMessage != null) {
            setMessage(mMessage);
        }
        // A zero id means none was set, so the layout's own spinner drawable is kept.
        if (mResId != 0) {
            setIcon(mResId);
        }
    }

    /**
     * loading 对话框的建造类。
     * <p>
     * 声明 LoadingDialog 变量，并实例化（setMessage 和 setIcon 是可选项）。
     * <br>
     * 使用 setMessage 设置提示语。
     * <br>
     * 使用 setIcon 设置圆圈样式。
     */
    public static class Builder {
        private Context context;
        private CharSequence message;
        private int icon;

        /**
         * 构造函数。
         *
         * @param context 上下文
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置提示语。
         *
         * @param message 提示语
         * @return LoadingDialog.Builder
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * 设置圆圈样式
         *
         * @param icon 圆圈样式的资源 id
         * @return LoadingDialog.Builder
         */
        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        /**
         * 创建 loading 对话框。
         *
         * @return LoadingDialog
         */
        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            // These run before onCreate, so they only store the values; a null message or 0 icon
            // is stored too and later skipped by show().
            dialog.setMessage(message);
            dialog.setIcon(icon);
            // Outside taps do not dismiss; the back key can still cancel, since setCancelable is
            // left at its default.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * 显示 loading 对话框。
         *
         * @return LoadingDialog
         */
        public LoadingDialog show() {
            LoadingDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }
}
