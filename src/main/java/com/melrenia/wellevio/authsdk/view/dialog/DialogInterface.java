package com.melrenia.wellevio.authsdk.view.dialog;

/**
 * A dialog that a queue of popups can show, close (crowded out by another or not) and ask whether
 * it may show now.
 */
public interface DialogInterface {

    void show1();

    /** isCrowdOut: closed because another popup takes its place. */
    void dismiss(boolean isCrowdOut);

    void setOnDismissListener(OnDialogDismissListener listener);

    void setOnShowListener(OnDialogShowListener listener);

    boolean isCanShow();
}
