/*
 * Callbacks DefaultSubscriber drives: start, then isSuccess chooses success plus end, or
 * otherCode; failures call error.
 */
package com.wellevio.android.sdk.network.callback;

public interface IModelListener2 {
    void start();

    void loading(String... params);

    void complete(Object data);

    void error(String err);

    void logout();
    boolean isSuccess(String dataJson);

    void end();

    /**
     * 其他服务器业务逻辑错误
     */
    void otherCode(String dataJson);
}
