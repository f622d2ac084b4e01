package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.view;

import android.content.Context;
import android.util.AttributeSet;

import com.wellevio.android.sdk.chdeallib.view.VerifyCodeInputView;

/**
 * The six-digit code input of the verify-code screen: the android.sdk.chdeallib code input view
 * (one box a digit over a hidden field), reached under this package.
 */
public class VerifyCodeView extends VerifyCodeInputView {

    public VerifyCodeView(Context context) {
        super(context);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
