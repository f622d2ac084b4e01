package com.wellevio.android.sdk.realcarweb.realcarweblib;

/**
 * A screen that shows the progress of a real-car request.
 */
public interface IBaseView {
    void showStart(String msg);

    void showError(String msg);

    void end();

    void logout();
}
