/*
 * Shows a full-width bottom dialog with one text field whose hint comes from the caller, and opens
 * the keyboard on that field shortly after creation. The constructor inflates and wires the view,
 * and onCreate only positions the window. When the user presses the keyboard's send action with
 * non-empty text, the text goes to the registered OnCallBackClickListener and the dialog closes.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

public class CustomerBottomInputDialog extends Dialog {

    /**
     * Notified on send; if it is unset, send does nothing and the dialog stays open.
     */
    private OnCallBackClickListener onListClickListener;

    public CustomerBottomInputDialog setOnListClickListener(OnCallBackClickListener onListClickListener) {
        this.onListClickListener = onListClickListener;
        return this;
    }

    public CustomerBottomInputDialog(Context context, String title, String hint) {
        super(context,R.style.v40_bottom_dialog);
        initDialog(title,hint);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on first show, after the constructor has set the content, and only pins the window
        // to the bottom at full display width.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//可根据需要设置属于底部还是顶部
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();//为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();//获取对话框当前的参数值
        p.width = d.getWidth();//宽度设置为屏幕的宽
        getWindow().setAttributes(p);
    }

    private void initDialog(String title,String hint) {
        setCancelable(true);
        setCanceledOnTouchOutside(true); // 外部点击取消
        View inflate = getLayoutInflater().inflate(R.layout.activity_client_follow_edit, null);
        final EditText editText = (EditText) inflate.findViewById(R.id.editText);


        editText.setHint(hint);
        editText.setHorizontallyScrolling(false);
        editText.setSelected(true);
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setMaxLines(2);
        // Only IME_ACTION_SEND is handled, and every path returns false, so the editor action is
        // never marked as consumed.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // If the field is empty, for example when send is pressed on a blank field,
                    // the dialog stays open and nothing is reported.
                    if (TextUtils.isEmpty(editText.getText())) {
                        return false;
                    }
                    if (null != onListClickListener) {
                        onListClickListener.confirm(v.getText().toString());
                        dismiss();
                    }
                }
                return false;
            }
        });

        // Delayed 200 ms so the dialog window is showing before the keyboard is requested; unlike
        // CustomerBaoJiaBottomInputDialog, this request is made on every creation.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(editText);
            }
        }, 200);
        setContentView(inflate);
    }

    /**
     * Focuses the field, allowing focus in touch mode, then asks the input method manager to show
     * the keyboard; a null field is ignored.
     */
    public void showKeyboard(EditText edittext) {
        //其中edittext为输入框。
        if (edittext != null) {
            edittext.setFocusable(true);
            edittext.setFocusableInTouchMode(true);
            edittext.requestFocus();
            InputMethodManager inputManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(edittext, 0);
        }
    }


    public interface OnCallBackClickListener{
        /**
         * pri is the non-empty field text at the moment send was pressed.
         */
        public void confirm(String pri);
    }


}
