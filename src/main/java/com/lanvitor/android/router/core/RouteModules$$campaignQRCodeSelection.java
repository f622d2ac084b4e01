package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.sdk.library.poster.suportposter.router.CampaignQRCodeSelection;

import java.util.List;
import java.util.Map;

// The poster page's campaignQRCodeSelection bridge: "open" opens the campaign QR code choice of CampaignQRCodeSelection.
class RouteModules$$campaignQRCodeSelection extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(
                this,
                CampaignQRCodeSelection.class,
                false,
                void.class,
                "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> args) {
                CampaignQRCodeSelection.onOpenCampaignQRCodeSelection((Context) (args.get(null)),
                        (Integer) args.get("__RouterId__"));
                return void.class;
            }
        });
    }
}
