/*
 * Shows an XPopup bottom sheet with one text field. onCreate limits the field to two wrapped lines
 * and listens for the IME send action. When the text is non-empty and a listener is registered,
 * the popup dismisses itself first and then passes the text to EditActionLinstener. getComment
 * reads whatever is currently typed, and callers can use it outside the send path.
 */
package com.wellevio.mcgj.android.sdk.uikit.utils.xpopup;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellevio.mcgj.android.sdk.uikit.R;
import com.lxj.xpopup.core.BottomPopupView;

public class CommonBottomEditPopup extends BottomPopupView {


    private EditActionLinstener editActionLinstener;

    public void setEditActionLinstener(EditActionLinstener editActionLinstener) {
        this.editActionLinstener = editActionLinstener;
    }

    public CommonBottomEditPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.base_common_xpopup_bottom_edit;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText editText = findViewById(R.id.editText);
        // Without horizontal scrolling the text wraps, so the two-line limit on the next line caps
        // the field's height rather than its width.
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(2);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 4 is the IME "send" action
                if(actionId == 4){
                    // An empty field or a missing listener does nothing, and the popup stays open.
                    if(!TextUtils.isEmpty(editText.getText()) && editActionLinstener != null){
                        dismiss();
                        editActionLinstener.onAction(editText.getText().toString());
                    }
                }

                // Returning false leaves the action unconsumed, so the IME's default handling
                // still runs after this listener.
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

    /**
     * Unlike the send path, this returns the text even when it is empty, and it looks up the field
     * again on each call.
     */
    public String getComment(){
        EditText editText = findViewById(R.id.editText);
        return editText.getText().toString();
    }

    public interface EditActionLinstener{
        void onAction(String text);
    }
}
