/*
 * Adapts the inherited notice dialog to the dialog manager's interface. show1 and dismiss(boolean)
 * record whether a dismissal was a crowd-out, and the wrapped dismiss listener passes that flag
 * on. isCanShow always allows showing.
 */
package com.wellevio.mcgj.ch168module.view;

import android.content.Context;

import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;

/**
 * The one- or two-button notice of the ch168 screens: the pay bag's notice dialog, reached under
 * this package. The dialog manager can queue it.
 */
public class V40CommonDialog extends com.wellevio.paybag.view.V40CommonDialog implements DialogInterface {

    /**
     * Cleared by show1 and set by dismiss(boolean) before dismissing; it is read when the dismiss
     * callback fires. A plain dismiss() reports whatever value was stored last.
     */
    private boolean isCrowdOut;

    public V40CommonDialog(Context context, int theme, String content, OnCloseListener listener, int styleType) {
        super(context, theme, content, listener, styleType);
    }

    @Override
    public void setOnDismissListener(OnDialogDismissListener onDialogDismissListener) {
        // The cast selects the platform overload of the same name for the lambda.
        setOnDismissListener((android.content.DialogInterface.OnDismissListener) dialog -> onDialogDismissListener.onDismiss(isCrowdOut));
    }

    @Override
    public void setOnShowListener(OnDialogShowListener onDialogShowListener) {
        setOnShowListener((android.content.DialogInterface.OnShowListener) dialog -> onDialogShowListener.onShow());
    }

    @Override
    public void show1() {
        isCrowdOut = false;
        show();
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        this.isCrowdOut = isCrowdOut;
        dismiss();
    }

    @Override
    public boolean isCanShow() {
        return true;
    }
}
