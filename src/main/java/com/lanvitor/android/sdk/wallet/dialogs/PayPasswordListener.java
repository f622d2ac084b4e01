package com.lanvitor.android.sdk.wallet.dialogs;

/**
 * Told when the pay password that the user entered has been verified by the server.
 */
public interface PayPasswordListener {
    void onVerifyPasswordSuccess(String password);
}
