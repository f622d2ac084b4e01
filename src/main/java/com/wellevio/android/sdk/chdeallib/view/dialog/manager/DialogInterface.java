package com.wellevio.android.sdk.chdeallib.view.dialog.manager;

/**
 * A dialog that DialogManager can queue: it shows on show1, closes on dismiss and reports both.
 */
public interface DialogInterface {
    void setOnDismissListener(OnDialogDismissListener onDialogDismissListener);

    void setOnShowListener(OnDialogShowListener onDialogShowListener);

    void show1();

    void dismiss(boolean isCrowdOut);

    boolean isCanShow();
}
