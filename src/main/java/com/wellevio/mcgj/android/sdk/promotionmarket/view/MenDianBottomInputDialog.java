/*
 * The whole content is built in the constructor, so the text and hint are fixed per instance,
 * while a listener set afterwards still applies. onCreate then pins the window to the bottom at
 * full screen width. Tapping outside or pressing back closes it without calling the listener.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.wellevio.mcgj.android.sdk.promotionmarket.R;

/**
 * Bottom dialog with one text field for a paragraph of an article: it opens holding the text to
 * edit (empty for a new one) and its hint; the keyboard's send key hands the non-empty text to the
 * listener and closes the dialog.
 */
public class MenDianBottomInputDialog extends Dialog {

    /**
     * Stays null until setOnListClickListener is called; while null, the send key neither reports
     * nor closes the dialog.
     */
    private OnCallBackClickListener onListClickListener;

    public MenDianBottomInputDialog(Context context, String words, String hint) {
        super(context, R.style.v40_bottom_dialog);
        initDialog(words, hint);
    }

    public MenDianBottomInputDialog setOnListClickListener(OnCallBackClickListener onListClickListener) {
        this.onListClickListener = onListClickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The width comes from the display metrics because the layout is inflated with no parent,
        // which drops its root's own layout params.
        p.width = getContext().getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(p);
    }

    private void initDialog(String words, String hint) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View inflate = getLayoutInflater().inflate(R.layout.activity_client_follow_edit, null);
        final EditText editText = inflate.findViewById(R.id.editText);
        editText.setHint(hint);
        if (!TextUtils.isEmpty(words)) {
            editText.setText(words);
            // Places the cursor after the existing text so typing continues at its end.
            editText.setSelection(words.length());
        }
        // Lets long text wrap onto new lines instead of scrolling sideways.
        editText.setHorizontallyScrolling(false);
        editText.requestFocus();
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND && !TextUtils.isEmpty(editText.getText())
                    && onListClickListener != null) {
                onListClickListener.confirm(editText.getText().toString());
                dismiss();
            }
            // Returning false leaves the editor's default handling of the action in place, for
            // send and for every other action.
            return false;
        });
        // The keyboard request waits 200 ms so it runs after the dialog is shown and the field
        // holds focus.
        editText.postDelayed(() -> {
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(editText, 0);
            }
        }, 200);
        setContentView(inflate);
    }

    public interface OnCallBackClickListener {
        /**
         * The text as typed; never empty.
         */
        void confirm(String result);
    }
}
