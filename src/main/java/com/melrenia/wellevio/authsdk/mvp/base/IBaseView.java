package com.melrenia.wellevio.authsdk.mvp.base;

import android.content.Context;

/**
 * What a presenter and DefaultModelListener tell the screen: loading start and end, errors
 * (dialog), failures (toast) and logout.
 */
public interface IBaseView {

    void showStart();

    void end();

    void showError(String msg);

    void showFailed(String msg);

    void logout();

    Context getContext();
}
