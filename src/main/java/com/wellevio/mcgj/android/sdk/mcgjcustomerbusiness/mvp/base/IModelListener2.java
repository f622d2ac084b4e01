/*
 * Callbacks a model request uses to report its start, loading, results, errors, logout and other
 * response codes to its caller.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base;

public interface IModelListener2 {

    void loading(String... stype);

    void complete(Object object);

    boolean isSuccess(String jsonObject);

    void error(String errorInfo);

    void end();

    void logout();

    void otherCode(String jsonObject);

    void start();
}
