/*
 * Callbacks a response subscriber fires for loading, errors, login loss, other failures and
 * success; the subscriber classes implement them and call them.
 */
package com.wellevio.android.sdk.chdeallib.common.network.interfaces;

public interface SubscriberInterface<M> {


    void showLoading(String msg);

    void dismissLoading();

    void showError(String msg);

    void onNoLogin(String msg);

    boolean onInterceptShowError(Throwable e);

    void onAnOtherFailure(int stateCode,String msg);

    void onSuccess(M resultData);

    void onFailure(String resultData);

}
