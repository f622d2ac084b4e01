package com.melrenia.wellevio.authsdk.view.dialog;

/** Told when a DialogInterface closed, and whether another popup crowded it out. */
public interface OnDialogDismissListener {
    void onDismiss(boolean isCrowdOut);
}
