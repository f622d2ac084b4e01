/*
 * Callback that takes intermediate progress data, then completion with or without data.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.webview;

public interface LBQCompletionHandler<T> {
    void setProgressData(T data);

    void complete();

    void complete(T data);
}
