package com.wellevio.android.sdk.realcarweb.realcarweblib.realcar;

import android.content.Context;
import android.content.DialogInterface;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog.CustomerBottomInputDialog;

/**
 * A bottom sheet that asks for one line of text: the app's bottom input sheet, which also tells
 * its listener when it is closed without an entry.
 */
public class BottomInputDialog extends CustomerBottomInputDialog {

    public BottomInputDialog(Context context, String title, String hint) {
        super(context, title, hint);
    }

    public BottomInputDialog setOnListClickListener(final OnCallBackClickListener onCallBackClickListener) {
        super.setOnListClickListener(new CustomerBottomInputDialog.OnCallBackClickListener() {
            @Override
            public void confirm(String pri) {
                onCallBackClickListener.confirm(pri);
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onCallBackClickListener.cancel();
            }
        });
        return this;
    }

    public interface OnCallBackClickListener {
        void confirm(String inputName);

        void cancel();
    }
}
