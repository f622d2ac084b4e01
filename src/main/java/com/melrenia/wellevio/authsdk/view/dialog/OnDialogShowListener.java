package com.melrenia.wellevio.authsdk.view.dialog;

/** Told when a DialogInterface shows. */
public interface OnDialogShowListener {
    void onShow();
}
