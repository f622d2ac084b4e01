/*
 * Declares the single "open" method of route module poster168CampaignQRCodeSelection. Its invoke
 * passes the calling context and __RouterId__ on to CampaignQRCodeSelection.openCampaignList.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.lanvitor.haibaorouter.CampaignQRCodeSelection;

import java.util.List;
import java.util.Map;

// The poster library's campaign QR code choice in this app: "open" lists the store's campaigns (CampaignQRCodeSelection.openCampaignList), which answer under __RouterId__.
class RouteModules$$poster168CampaignQRCodeSelection extends BaseModule {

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
                // The null key is Router.Param.Context, where the calling context given to
                // Router.start is kept, so this cast needs a Context under it.
                CampaignQRCodeSelection.openCampaignList((Context) (args.get(null)),
                        (Integer) args.get("__RouterId__"));
                return void.class;
            }
        });
    }
}
