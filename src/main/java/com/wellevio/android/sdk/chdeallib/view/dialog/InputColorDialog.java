package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.wellevio.android.sdk.chdeallib.R;

/**
 * Popup with one text input for a custom value (a colour, a port, a distance...), limited to
 * maxLength characters; the caller shows it through XPopup. Confirm and cancel close it and tell
 * the listener, which reads the text with getComment().
 */
public class InputColorDialog extends CenterPopupView {
    private final String title;
    private final String hint;
    private final int maxLength;
    private EditText editText;
    private OnDismissListener onDismissListener;

    public InputColorDialog(@NonNull Context context, int maxLength) {
        this(context, "自定义", "请输入", maxLength);
    }

    public InputColorDialog(@NonNull Context context, String title, String hint, int maxLength) {
        super(context);
        this.title = title;
        this.hint = hint;
        this.maxLength = maxLength;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dealsdk_dialog_input_color;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ((TextView) findViewById(R.id.dealsdk_input_color_title)).setText(title);
        editText = findViewById(R.id.dealsdk_input_color_edit);
        editText.setHint(hint);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        findViewById(R.id.dealsdk_input_color_cancel).setOnClickListener(v -> {
            dismissDialog();
            if (onDismissListener != null) {
                onDismissListener.cancel();
            }
        });
        findViewById(R.id.dealsdk_input_color_confirm).setOnClickListener(v -> {
            dismissDialog();
            if (onDismissListener != null) {
                onDismissListener.confirm();
            }
        });
    }

    /** The text typed, trimmed ("" before the popup has been shown). */
    public String getComment() {
        return editText == null ? "" : editText.getText().toString().trim();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /** Closes the popup; subclasses may restore the page's keyboard mode after it. */
    public void dismissDialog() {
        dismiss();
    }

    public interface OnDismissListener {
        void confirm();

        void cancel();
    }
}
