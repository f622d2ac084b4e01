/*
 * Shows a fixed info layout with the caller's theme. Both the OK text and the layout's root view
 * dismiss it, so a tap on any part of the root that no inner view consumes also closes the dialog.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.content.Context;
import android.view.View;

import com.lanvitor.android.sdk.wallet.R;

/**
 * Explains what the bank's reserved phone number is. Tapping anywhere closes it.
 */
public class BankPhoneInfoDialog extends BaseDialog {

    public BankPhoneInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.walletsdk_dialog_bank_phone_info);
        findViewById(R.id.tv_bank_phone_info_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The root listener is what makes taps away from the OK text close it;
        // setCanceledOnTouchOutside is not touched here.
        findViewById(R.id.ll_bank_phone_info_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
