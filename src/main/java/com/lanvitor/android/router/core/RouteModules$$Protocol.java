/*
 * Exposes ProtocolJumpUtil.parseProtocol as a routed method with one declared String parameter,
 * protocol.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.utils.ProtocolJumpUtil;

import java.util.List;
import java.util.Map;

class RouteModules$$Protocol extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        //***********ProtocolJumpUtilRouter****************
        list.add(new MethodInfo(
                this,
                ProtocolJumpUtil.class,
                false,
                void.class,
                "parseProtocol",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("protocol", String.class, false)
                }
        ) {

            @Override
            public Object invoke(Map<String, Object> args) {
                // The Context is not a declared parameter; it is read from the map entry stored
                // under the null key and passed first, followed by the protocol string.
                ProtocolJumpUtil.parseProtocol((Context) args.get(null),
                        (String) args.get("protocol"));
                return void.class;
            }
        });
    }
}
