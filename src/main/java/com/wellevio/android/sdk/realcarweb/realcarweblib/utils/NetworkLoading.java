/*
 * Four callbacks: showStart and showError take a message string, end and logout take none.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

public interface NetworkLoading {
    void showStart(String message);
    void showError(String message);
    void end();
    void logout();
}
