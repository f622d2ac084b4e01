package com.melrenia.wellevio.authsdk.mvp.base;

import android.content.Context;

/**
 * What a model reports back while a request runs; DefaultModelListener hands each call on to the
 * view.
 */
public interface IModelListener {

    void start();

    void end();

    void error(String msg);

    void loading(String... msgs);

    void failed(String msg);

    void logout();

    Context getContext();
}
