/*
 * Same contract as IModelListener, except that onSuccess receives the reply as a raw String
 * instead of a parsed ResponseJson subtype. The login methods repeat ILoginView's signatures, and
 * showLoading has overloads that take a message and a delay flag.
 */
package com.wellevio.android.sdk.chdeallib.common.network.common;

import com.trello.rxlifecycle.LifecycleProvider;

public interface IStringModelListener extends ILoginView{


    LifecycleProvider getLifecycleProvider();

    /**
     * 需要跳转登陆界面
     */
    void onNoLogin(String msg);

    /**
     * A账号在其它设备登录,需要提示用户重新登录
     */
    void onAnOtherFailure(String msg);

    /**
     * 用户账号禁用
     */
    void onUserDisable(String msg);

    /**
     * 帐号在其它地方异地登录,静默登录并提示用户XX登录,您现在已下线
     */
    void singleLogin(String msg);

    void onSingleLoginView(String msg);

    void singleLoginSlider(String msg);


    void onSuccess(String data);

    /**
     * 此版本系统已经停止支持，请更新版本
     */
    void update(String title,String updateUrl);


    void onFailure(String msg);

    void showLoading();

    void showLoading(String msg);

    void showLoading(String msg,boolean isDelay);

    void dismissLoading();

    void delayDismissLoading();

    void showError(String msg);
}
