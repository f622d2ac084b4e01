package cn.cloudcore.iprotect.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the bank keyboard SDK's secure input cn.cloudcore.iprotect.plugin.CEditText (not
 * served): a plain EditText.
 */
public class CEditText extends EditText {

    public CEditText(Context context) {
        super(context);
    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
