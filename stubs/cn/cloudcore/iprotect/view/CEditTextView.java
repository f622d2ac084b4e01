package cn.cloudcore.iprotect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the bank keyboard SDK's password field cn.cloudcore.iprotect.view.CEditTextView
 * (not served): a plain EditText, declared in layouts and configured by the fund-password screens.
 */
public class CEditTextView extends EditText {

    public CEditTextView(Context context) {
        super(context);
    }

    public CEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
