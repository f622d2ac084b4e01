/*
 * Builds a bottom-anchored, full-width dialog for entering a quoted price, with a three-entry
 * option list below the input. The constructor does all of the view setup through initDialog and
 * sets the content, and onCreate only adjusts the window when the dialog is first shown. The int
 * passed as wzOrBjd decides three things: whether bottomView1 is visible, whether the soft
 * keyboard is shown or hidden, and the position reported back. Tapping confirm hands the typed
 * text and that position to the registered OnCallBackClickListener and closes the dialog.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerDateLibAdapter;

public class CustomerBaoJiaBottomInputDialog extends Dialog {

    /**
     * Receives the confirm result; while it is null the confirm button neither reports nor
     * dismisses.
     */
    private OnCallBackClickListener onListClickListener;
    private CustomerDateLibAdapter mAdapter;
    /**
     * Starts at -1 but is overwritten with wzOrBjd in initDialog, so confirm reports the
     * constructor value, for example 1 when the dialog was built with wzOrBjd 1.
     */
    private int mDefPosition = -1;

    /**
     * Returns this so callers can chain it between the constructor and show().
     */
    public CustomerBaoJiaBottomInputDialog setOnListClickListener(OnCallBackClickListener onListClickListener) {
        this.onListClickListener = onListClickListener;
        return this;
    }

    /**
     * quotePrice prefills the input and title becomes its hint; the content view is already set
     * when this returns, before onCreate runs.
     */
    public CustomerBaoJiaBottomInputDialog(Context context, int wzOrBjd, String quotePrice, String title) {
        super(context, R.style.v40_bottom_dialog);
        initDialog(quotePrice, title, wzOrBjd);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the constructor has set the content, so only the window placement changes
        // here: it is pinned to the bottom and stretched to the display width.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//可根据需要设置属于底部还是顶部
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();//为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();//获取对话框当前的参数值
        p.width = d.getWidth();//宽度设置为屏幕的宽
        getWindow().setAttributes(p);
    }

    private void initDialog(String quotePrice, String title, int wzOrBjd) {
        setCancelable(true);
        setCanceledOnTouchOutside(true); // 外部点击取消
        // Inflated without a parent, so the layout is only attached to the dialog by the
        // setContentView call at the end of this method.
        View inflate = getLayoutInflater().inflate(R.layout.dialog_input_baojia, null);
        final EditText editText = (EditText) inflate.findViewById(R.id.editText);
        final EditText editText2 = (EditText) inflate.findViewById(R.id.editText2);
        TextView cancel = (TextView) inflate.findViewById(R.id.tvClear);
        TextView confirm = (TextView) inflate.findViewById(R.id.tvCommit);
        LinearLayout bottomView1 = (LinearLayout) inflate.findViewById(R.id.bottomView1);
        LinearLayout bottomView2 = (LinearLayout) inflate.findViewById(R.id.bottomView2);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//确定
                // Without a listener the tap is ignored and the dialog stays open.
                if (null != onListClickListener) {
                    onListClickListener.confirm(editText.getText().toString(), mDefPosition);
                    dismiss();
                }
            }
        });


        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);

        // wzOrBjd 1 shows bottomView1 and later opens the keyboard; any other value, such as 0,
        // hides bottomView1 and asks for the keyboard to be hidden.
        if (wzOrBjd == 1) {
            bottomView1.setVisibility(View.VISIBLE);
        } else {
            hideKeyboard(editText);
            bottomView1.setVisibility(View.GONE);
        }

        // The title serves as the hint, and quotePrice, which may be empty, as the starting text.
        editText.setHint(title);
        editText.setHorizontallyScrolling(false);
        editText.setSelected(true);
        editText.setFocusable(true);
        editText.requestFocus();
        editText.setMaxLines(2);
        editText.setText(quotePrice);

        // The entries take positions 0, 1 and 2 in the order they are added, and wzOrBjd is also
        // handed to the adapter as its default position.
        recyclerView.setAdapter(mAdapter = new CustomerDateLibAdapter());
        mAdapter.addData("没有询价");
        mAdapter.addData("4s店询价");
        mAdapter.addData("综合汽贸询价");

        mDefPosition = wzOrBjd;
        mAdapter.setDefPosition(wzOrBjd);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // The 200 ms delay lets the dialog window appear before the keyboard is requested, because
        // the input is not yet on a shown window while the constructor runs.
        if (mDefPosition == 1) {
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(editText);
                }
            }, 200);
        }
        setContentView(inflate);
    }

    /**
     * Lets the field take focus in touch mode and focuses it before asking the input method
     * manager to show the keyboard; a null field is ignored.
     */
    public void showKeyboard(EditText edittext) {
        //其中edittext为输入框。
        if (edittext != null) {
            edittext.setFocusable(true);
            edittext.setFocusableInTouchMode(true);
            edittext.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(edittext, 0);
        }
    }

    /**
     * Turns off focusability and asks the input method manager to hide the keyboard for the
     * field's window token; a null field is ignored.
     */
    public void hideKeyboard(EditText edittext) {
        //其中edittext为输入框。
        if (edittext != null) {
            edittext.setFocusable(false);
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE); //收起键盘
            inputManager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
        }
    }


    public interface OnCallBackClickListener {
        /**
         * pri is the raw input text and may be empty; defPosition is the value held in
         * mDefPosition.
         */
        public void confirm(String pri, int defPosition);
    }


}
