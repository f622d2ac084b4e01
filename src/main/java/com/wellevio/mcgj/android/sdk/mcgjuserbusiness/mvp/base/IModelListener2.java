/*
 * Lists the callbacks through which a model reports start, progress, success checks, errors,
 * results, logout and other reply codes.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base;

public interface IModelListener2 {
    void start();
    void end();
    void loading(String...msg);
    void logout();
    boolean isSuccess(String message);
    void error(String msg);
    void complete(Object data);
    void otherCode(String msg);
}
