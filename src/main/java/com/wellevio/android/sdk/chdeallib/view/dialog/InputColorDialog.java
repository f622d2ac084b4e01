package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with one text input for a custom value (a colour, a port, a distance...), limited to
 * maxLength characters. It shows as soon as it is made; confirm and cancel close it and tell the
 * listener, which reads the text with getComment().
 */
public class InputColorDialog {
    private final Context context;
    private final Dialog dialog;
    private final EditText editText;
    private OnDismissListener onDismissListener;

    public InputColorDialog(Context context, int maxLength) {
        this(context, "自定义", "请输入", maxLength);
    }

    public InputColorDialog(Context context, String title, String hint, int maxLength) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);
        root.setPadding(dp(20), dp(20), dp(20), 0);
        root.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f));

        TextView titleTxt = new TextView(context);
        titleTxt.setText(title);
        titleTxt.setGravity(Gravity.CENTER);
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTxt.setTypeface(Typeface.DEFAULT_BOLD);
        titleTxt.setTextColor(Color.parseColor("#1B1C33"));
        root.addView(titleTxt);

        editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine();
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        root.addView(editText);

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = button("取消", Color.parseColor("#5E5E66"));
        TextView confirm = button("确定", Color.parseColor("#0055FF"));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        cancel.setOnClickListener(v -> {
            dismissDialog();
            if (onDismissListener != null) {
                onDismissListener.cancel();
            }
        });
        confirm.setOnClickListener(v -> {
            dismissDialog();
            if (onDismissListener != null) {
                onDismissListener.confirm();
            }
        });
        dialog.show();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(color);
        return view;
    }

    /** The text typed, trimmed. */
    public String getComment() {
        return editText.getText().toString().trim();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /** Closes the dialog; subclasses may restore the page's keyboard mode after it. */
    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnDismissListener {
        void confirm();

        void cancel();
    }
}
