package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import android.content.Context;

import java.util.Map;

public interface IHostAppHelpFunctions {
    /**
     * 要求宿主实现javascript侧的跟踪
     * @param url h5侧的router
     */
    void toTrack(String url);
    /**
     * Implementers must provide both overloads; this one also carries extra string key/value pairs
     * alongside the router.
     */
    void toTrack(String url, Map<String,String> extObj);

    /**
     * 进入车鸟官方找车web页面
     * @param parentContext
     */
    void toCH168FindCar(Context parentContext);
    /**
     * 进入个人中心
     * @param parentContext
     * @param pageType
     */
    void toUserCenter(Context parentContext,String pageType);

    /**
     * 进入买卖车管家订单列表
     * @param parentContext
     */
    void toMcgjOrderList(Context parentContext);

    /**
     * 请重新登录app
     * @param parentContext
     */
    void pleaseLoginAgain(Context parentContext);

    /**
     * 跳转到自己的实名认证页面
     * @param parentContext
     */
    void toAuthHome(Context parentContext);
}
