/*
 * A bottom popup on XPopup's BottomPopupView that holds a text field for a comment. Pressing the
 * keyboard's send action with text present closes the popup and passes the text to the listener.
 * Tapping the root view closes it without sending. getComment reads whatever the field holds at
 * that moment.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.lxj.xpopup.core.BottomPopupView;

public class CustomerBottomEditPopup extends BottomPopupView {


    private EditActionLinstener editActionLinstener;

    /**
     * The listener is only checked when send is pressed, so it can be set before or after the
     * popup is shown.
     */
    public void setEditActionLinstener(EditActionLinstener editActionLinstener){
        this.editActionLinstener = editActionLinstener;
    }
    public CustomerBottomEditPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain views with the ids root and editText, which onCreate and
        // getComment look up.
        return R.layout.activity_client_follow_edit2;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.root).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        final EditText editText = ((EditText)findViewById(R.id.editText));
        editText.setHorizontallyScrolling(false);//将此属性设置为false表示可以换行。
        // With horizontal scrolling off, the text wraps and is capped at two visible lines.
        editText.setMaxLines(2);//设置输入框最多能显示的行数，超过行数会滑动显示。

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Nothing happens on other actions, on empty text, or when no listener is set, and
                // the popup stays open.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(editText.getText())) {
                        if(editActionLinstener != null) {
                            // The popup closes before the callback, so the listener runs with it
                            // already dismissing.
                            dismiss();
                            editActionLinstener.onAction(editText.getText().toString());
                        }
                    }
                }
                // Returning false leaves the keyboard action's default handling in place.
                return false;
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public String getComment() {
        // The field is looked up on each call, so this returns its live text, or an empty string
        // when nothing was typed.
        EditText editText = ((EditText)findViewById(R.id.editText));
        return editText.getText().toString();
    }

    public interface EditActionLinstener{
        void onAction(String comment);
    }
}
