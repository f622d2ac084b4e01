package com.wellevio.mcgj.mvp.base;

/**
 * Declares the callbacks a presenter can call on its view.
 */
public interface IBaseView {

    void logout();
    void showStart(String loadingtip);

    void showError(String msg);
    void end();
}
