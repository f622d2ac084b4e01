package com.wellevio.mcgj.mvp.base;

/**
 * Declares the callbacks a model uses to report a request's progress, result, error or need to log
 * out.
 */
public interface IModelListener {

    void start();
    void complete(Object response);
    void end();
    void loading(String... msg);
    void error(String msg);
    void logout();
}
