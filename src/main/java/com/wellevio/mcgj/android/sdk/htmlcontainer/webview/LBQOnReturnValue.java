/*
 * Single-method callback that hands back a value of type T.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.webview;

public interface LBQOnReturnValue<T> {
    void onValue(T value);
}
