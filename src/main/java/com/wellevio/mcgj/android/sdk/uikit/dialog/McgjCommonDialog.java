/*
 * Confirmation dialog with a title, a scrollable message and one or two buttons, normally built
 * with Builder and shown through showDialog. Builder copies its settings onto a fresh dialog and
 * returns null for a finishing Activity. onCreate inflates the layout, applies the cancel flags
 * and binds everything in initView, so all settings must be made before the first show. Button
 * taps reach OnCloseListener with a confirm flag. With the close icon enabled, the window is moved
 * to top gravity with a computed offset. Each touch's raw coordinates are stored in
 * ScreenEventContants.
 */
package com.wellevio.mcgj.android.sdk.uikit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjutilsbase.ScreenEventContants;
import com.wellevio.mcgj.android.sdk.uikit.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class McgjCommonDialog extends Dialog implements View.OnClickListener {
    private String content;
    private TextView contentTxt;
    private TextView titleTxt;
    /**
     * These four have no setters on the dialog; only Builder.build assigns them, with the same
     * defaults.
     */
    private int contentGravity = Gravity.CENTER;
    private boolean cancel = true;
    private boolean closeOnTouchOutside = false;
    private boolean showClose = false;


    private TextView submitTxt;
    //取消
    private TextView cancelTxt;
    //关闭
    private View close;
    private String title;
    private String positiveName;
    private String negativeName;
    private OnCloseListener listener;
    private Context mContext;
    //弹窗类型
    private int styleType;

    @Deprecated
    public McgjCommonDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Deprecated
    public McgjCommonDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    @Deprecated
    public McgjCommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    @Deprecated
    protected McgjCommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * A null build means the context is a finishing Activity, so show is skipped.
     */
    public static void showDialog(Builder builder) {
        McgjCommonDialog dialog = builder.build();
        if (dialog == null) {
            return;
        }

        dialog.show();
    }

    /**
     * Chainable setters; the values are read only in initView during onCreate, so changing them
     * after the first show has no effect.
     */
    public McgjCommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public McgjCommonDialog setPositiveButton(String text) {
        this.positiveName = text;
        return this;
    }

    public McgjCommonDialog setNegativeButton(String text) {
        this.negativeName = text;
        return this;
    }

    public McgjCommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 设置弹窗样式
     */
    public McgjCommonDialog setStyleType(int styleType) {
        this.styleType = styleType;
        return this;
    }

    public McgjCommonDialog setListener(OnCloseListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls search it.
        setContentView(R.layout.mcgj_dialog_custom);
        setCanceledOnTouchOutside(closeOnTouchOutside);
        setCancelable(cancel);
        initView();
        // The decor is measured with UNSPECIFIED specs to get its natural height. Then y =
        // screen/2 - status bar - 49 dp - (decor - 49 dp)/2. For a 1920 px screen, a 60 px status
        // bar, 49 dp = 147 px and a 900 px decor: 960 - 60 - 147 - 376 = 377.
        if (showClose) {
            Window window = getWindow();
            int spec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            View decor = window.getDecorView();
            decor.measure(spec, spec);
            int closeMinHeight = QMUIDisplayHelper.dp2px(getContext(), 49);
            int diffHeight = decor.getMeasuredHeight() - closeMinHeight;
            int screenHeight = QMUIDisplayHelper.getScreenHeight(getContext());
            int y = screenHeight / 2 - QMUIDisplayHelper.getStatusBarHeight(getContext()) - closeMinHeight - diffHeight / 2;
            //调整位置
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            params.y = y;
        }
    }

    private void initView() {
        // The two layouts use different button ids, so submitTxt and cancelTxt point at different
        // views depending on the style.
        if (styleType != 1) { //两个按钮的弹窗
            findViewById(R.id.lv_dialog_style1).setVisibility(View.VISIBLE);
            findViewById(R.id.lv_dialog_style2).setVisibility(View.GONE);
            submitTxt = (TextView) this.findViewById(R.id.submit);
            cancelTxt = (TextView) this.findViewById(R.id.cancel);
        } else {//一个按钮的弹窗
            findViewById(R.id.lv_dialog_style1).setVisibility(View.GONE);
            findViewById(R.id.lv_dialog_style2).setVisibility(View.VISIBLE);
            findViewById(R.id.view_line_dialog).setVisibility(View.GONE);
            submitTxt = (TextView) this.findViewById(R.id.tv_submit);
            cancelTxt = (TextView) this.findViewById(R.id.tv_cancel);
        }
        contentTxt = (TextView) this.findViewById(R.id.content);
        titleTxt = (TextView) this.findViewById(R.id.title);
        close = this.findViewById(R.id.iv_close);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        close.setOnClickListener(this);

        contentTxt.setText(this.content);
        contentTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentTxt.setGravity(contentGravity);
        // An empty or null title falls back to the fixed default text.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        } else {
            titleTxt.setText("提示");
        }
        // Only ever made visible here; without positive text the button keeps the layout's own
        // visibility.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
            submitTxt.setVisibility(View.VISIBLE);
        }
        // Without negative text, both the cancel button and tv_dialog_center are hidden.
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
            cancelTxt.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_dialog_center).setVisibility(View.VISIBLE);
        } else {
            cancelTxt.setVisibility(View.GONE);
            findViewById(R.id.tv_dialog_center).setVisibility(View.GONE);
        }
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);
        // A transparent window background leaves only the layout's own shapes visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        // Cancel reports false and then dismisses. Confirm reports true but does not dismiss, so
        // the listener must close the dialog. The close icon dismisses without telling the
        // listener.
        if (v.getId() == R.id.cancel || v.getId() == R.id.tv_cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            this.dismiss();
        } else if (v.getId() == R.id.submit || v.getId() == R.id.tv_submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stores the raw screen coordinates of every touch on the dialog before normal dispatch.
        ScreenEventContants.xPoint = ev.getRawX();
        ScreenEventContants.yPoint = ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    public static class Builder {
        private Context mContext;
        private String content;
        private int contentGravity = Gravity.CENTER;
        private boolean cancel = true;
        private boolean closeOnTouchOutside = false;
        private boolean showClose = false;
        private OnCloseListener onCloseListener;
        private String submitText;
        private String cancelText;
        private String titleText;
        //弹窗类型
        private int styleType;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.content = contentText;
            return this;
        }

        public Builder setPositvieText(String positiveText) {
            this.submitText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.cancelText = negativeText;
            return this;
        }

        /**
         * 设置弹窗样式
         */
        public Builder setStyleType(int styleType) {
            this.styleType = styleType;
            return this;
        }


        public Builder setContentGravity(int contentGravity) {
            this.contentGravity = contentGravity;
            return this;
        }

        public Builder setCancel(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setCloseOnTouchOutside(boolean closeOnTouchOutside) {
            this.closeOnTouchOutside = closeOnTouchOutside;
            return this;
        }

        public Builder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder setOnCloseListener(OnCloseListener listener) {
            this.onCloseListener = listener;
            return this;
        }

        /**
         * Only an Activity context is checked; any other context always yields a dialog, built
         * with the one-argument constructor and thus the default theme.
         */
        private McgjCommonDialog build() {
            if (mContext instanceof Activity) {
                if (((Activity) mContext).isFinishing()) {
                    return null;
                }
            }

            McgjCommonDialog dialog = new McgjCommonDialog(this.mContext)
                    .setTitle(titleText)
                    .setContent(content)
                    .setPositiveButton(submitText)
                    .setNegativeButton(cancelText)
                    .setStyleType(styleType)
                    .setListener(onCloseListener)
                    ;
            // Set directly, since the dialog offers no setters for these fields.
            dialog.contentGravity = contentGravity;
            dialog.cancel = cancel;
            dialog.closeOnTouchOutside = closeOnTouchOutside;
            dialog.showClose = showClose;
            return dialog;
        }
    }


    /**
     * The dialog is passed in so the listener can dismiss it, which confirm taps require.
     */
    public interface OnCloseListener {
        /**
         * @param confirm true：点击的是确定 false:点击的是取消
         */
        void onClick(Dialog dialog, boolean confirm);
    }

}
