/*
 * Registers MenDianMarketTempleteActivity through ActivityMethodInfo.from with six parameters, all
 * flagged true. "title" and "fromUid" are String, while "event", "sid", "typeId" and "isHiddenPub"
 * are declared with the boxed Integer class rather than int.class.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.promotionmarket.MenDianMarketTempleteActivity;

import java.util.List;

/*package*/ class RouteModules$$markettemplete extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> holder) {
        holder.addAll(ActivityMethodInfo.from(this, false, MenDianMarketTempleteActivity.class,
                new MethodInfo.ParamInfo("title", String.class, true),
                new MethodInfo.ParamInfo("event", Integer.class, true),
                new MethodInfo.ParamInfo("sid", Integer.class, true),
                new MethodInfo.ParamInfo("typeId", Integer.class, true),
                new MethodInfo.ParamInfo("isHiddenPub", Integer.class, true),
                new MethodInfo.ParamInfo("fromUid", String.class, true)));
    }
}
