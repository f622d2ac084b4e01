/*
 * Declares the "open" method of route module poster168CarQRCodeSelection. Its invoke hands the
 * calling context, __RouterId__ and brandCode, in that order, on to
 * CarQRCodeSelection.openCarList.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.lanvitor.haibaorouter.CarQRCodeSelection;

import java.util.List;
import java.util.Map;

// The poster library's car QR code choice in this app: "open" lists the store's cars of brandCode (CarQRCodeSelection.openCarList), which answer under __RouterId__.
class RouteModules$$poster168CarQRCodeSelection extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(
                this,
                CarQRCodeSelection.class,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("brandCode", String.class, true)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> args) {
                CarQRCodeSelection.openCarList((Context) (args.get(null)),
                        (Integer) args.get("__RouterId__"),
                        (String) args.get("brandCode"));
                return void.class;
            }
        });
    }
}
