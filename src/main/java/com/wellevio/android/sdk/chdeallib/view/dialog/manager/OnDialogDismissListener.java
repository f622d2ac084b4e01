package com.wellevio.android.sdk.chdeallib.view.dialog.manager;

public interface OnDialogDismissListener {
    /** isCrowdOut: closed to make room for another dialog, so it stays queued. */
    void onDismiss(boolean isCrowdOut);
}
