/*
 * Fired when a queued dialog appears; DialogManager then marks it as showing.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog.manager;

public interface OnDialogShowListener {
    void onShow();
}
