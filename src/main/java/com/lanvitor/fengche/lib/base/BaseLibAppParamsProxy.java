/*
 * Keeps app-wide state in static fields that init fills. init stores the BaseLibInit, reads
 * ExtraAppInfo from the GlobalPool group, and registers a Logger adapter tagged "FengChe". init
 * must run before sInit or sAppInfo are read.
 */
package com.lanvitor.fengche.lib.base;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.orhanobut.logger.Logger;
import com.lanvitor.android.utils.GlobalPool;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.interfaces.base.BaseLibInit;
import com.lanvitor.fengche.lib.base.model.ExtraAppInfo;

public class BaseLibAppParamsProxy {

    public static ExtraAppInfo sAppInfo;
    public static BaseLibInit sInit;

    public static void init(BaseLibInit init) {
        sInit = init;
        sAppInfo = GlobalPool.group(BaseLibConstant.EXTRA_APP_INFO).get(ExtraAppInfo.class);

        // 仅在调试模式下输出日志
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy
                .newBuilder().tag("FengChe").build()) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // The adapter asks sInit on every log call, so output follows the current debug
                // flag; each init call registers another adapter.
                return sInit.isDebug();
            }
        });

    }

}
