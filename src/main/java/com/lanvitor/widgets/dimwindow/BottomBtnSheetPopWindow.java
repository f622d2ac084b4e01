/*
 * A bottom-sheet popup with an optional title and two text buttons, built through its nested
 * Builder. The Builder only collects the title and button texts (as resource ids or
 * CharSequences), the listener and the auto-dismiss flag. create() then constructs the window and
 * passes each value through the matching private setter. Those setters write into the TextViews
 * that createView() inflates and looks up, so those views must exist before create() applies them.
 * Clicks on either button reach onClick, which forwards them to OnUpOrBottomClickListener and then
 * dismisses the window unless auto-dismiss was turned off.
 */
package com.lanvitor.widgets.dimwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 类描述：包含标题，向上按钮，向下按钮的PopupWindow
 */
public final class BottomBtnSheetPopWindow extends AbstractBottomSheetPopWindow implements View.OnClickListener {

    /**
     * Defaults to true, matching the Builder default, so a click closes the popup unless the
     * caller opts out.
     */
    private boolean autoDismiss = true;
    private OnUpOrBottomClickListener listener;
    private TextView tvTitle, tvUp, tvBottom;

    protected BottomBtnSheetPopWindow(Context context) {
        super(context);
    }

    public interface OnUpOrBottomClickListener {
        void onUpClick();

        void onBottomClick();
    }


    @Override
    protected View createView() {
        // The inflated layout must contain tv_title, tv_up and tv_bottom; both buttons send their
        // clicks to this class's onClick.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dimpopupwindow_btn_sheet, null);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvUp = (TextView) contentView.findViewById(R.id.tv_up);
        tvUp.setOnClickListener(this);
        tvBottom = (TextView) contentView.findViewById(R.id.tv_bottom);
        tvBottom.setOnClickListener(this);
        return contentView;
    }

    private void setTitle(@StringRes int strRes) {
        String title = mContext.getResources().getString(strRes);

        // The title view is hidden when the resource resolves to an empty string, so the layout
        // collapses instead of showing a blank row.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(strRes);
        }
    }
    private void setTitle(CharSequence title) {

        // Null and empty text both hide the title, since TextUtils.isEmpty treats them alike.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }else {
            tvTitle.setVisibility(View.GONE);

        }
    }

    private void setUpButtonText(@StringRes int strRes) {
        tvUp.setText(strRes);
    }

    private void setUpButtonText(CharSequence text) {
        tvUp.setText(text);
    }

    private void setBottomButtonText(@StringRes int strRes) {
        tvBottom.setText(strRes);
    }

    private void setBottomButtonText(CharSequence text) {
        tvBottom.setText(text);
    }

    private void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    private void setOnUpOrBottomClickListener(OnUpOrBottomClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Buttons are told apart by view id, and a click from any other id does nothing; in both
        // branches the listener is called before dismiss().
        if (id == R.id.tv_bottom) {
            if (listener != null) {
                listener.onBottomClick();
            }
            if (autoDismiss) {
                BottomBtnSheetPopWindow.this.dismiss();
            }
        } else if (id == R.id.tv_up) {
            if (listener != null) {
                listener.onUpClick();
            }
            if (autoDismiss) {
                BottomBtnSheetPopWindow.this.dismiss();
            }
        }
    }

    public static class Builder {

        /**
         * Each text has both a resource-id field and a CharSequence field; an id of 0 means no
         * resource was given.
         */
        private Context context;
        private CharSequence titleText;
        private CharSequence upText;
        private CharSequence bottomText;
        @StringRes
        private int titleResId;
        @StringRes
        private int upResId;
        @StringRes
        private int bottomResId;
        private OnUpOrBottomClickListener listener;
        private boolean autoDismiss = true;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setTitle(@StringRes int resId) {
            this.titleResId = resId;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.titleText = title;
            return this;
        }

        public Builder setUpButtonText(@StringRes int resId) {
            this.upResId = resId;
            return this;
        }

        public Builder setUpButtonText(CharSequence text) {
            this.upText = text;
            return this;
        }

        public Builder setBottomButtonText(@StringRes int resId) {
            this.bottomResId = resId;
            return this;
        }

        public Builder setBottomButtonText(CharSequence text) {
            this.bottomText = text;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setOnUpOrBottomClickListener(OnUpOrBottomClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomBtnSheetPopWindow create() {
            BottomBtnSheetPopWindow dimPopupWindow = new BottomBtnSheetPopWindow(context);

            // When both a resource and a CharSequence are set, the CharSequence is applied second
            // and wins; with neither set, the title keeps whatever visibility the layout gives it.
            if (titleResId!= 0){
                dimPopupWindow.setTitle(titleResId);
            }
            if (!TextUtils.isEmpty(titleText)) {
                dimPopupWindow.setTitle(titleText);
            }

            // Button texts follow the same order, and an id of 0 or an empty string leaves the
            // layout's default text in place.
            if (upResId != 0){
                dimPopupWindow.setUpButtonText(upResId);
            }
            if (!TextUtils.isEmpty(upText)) {
                dimPopupWindow.setUpButtonText(upText);
            }

            if (bottomResId != 0){
                dimPopupWindow.setBottomButtonText(bottomResId);
            }
            if (!TextUtils.isEmpty(bottomText)) {
                dimPopupWindow.setBottomButtonText(bottomText);
            }

            if (listener != null){
                dimPopupWindow.setOnUpOrBottomClickListener(listener);
            }

            // Applied unconditionally, so the window always takes the Builder's value, which is
            // true unless setAutoDismiss(false) was called.
            dimPopupWindow.setAutoDismiss(autoDismiss);

            return dimPopupWindow;
        }
    }
}
