package com.lanvitor.android.sdk.scan_identitylib.ui;

/**
 * What the scan screen is asked to change while a picture is read.
 */
public enum UIOperateType {
    SHOW_DIALOG, DISMISS_DIALOG, HIDE_BTN, CHANGE_BTN, SHOW_FAIL_TOAST
}
