package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import android.content.Context;

/**
 * toUserCenter matches the signature in IHostAppHelpFunctions, so one class can implement both
 * interfaces with a single method.
 */
public interface IHostAppHelp168Functions {
    /**
     * 进入个人中心
     * @param parentContext
     * @param pageType
     */
    void toUserCenter(Context parentContext,String pageType);
    /**
     * 点击消息进入消息列表
     * @param parentContext
     * @param messageType
     * @param systemType
     * @param title
     */
    void toMessageList(Context parentContext, String messageType, String systemType, String title);
}
