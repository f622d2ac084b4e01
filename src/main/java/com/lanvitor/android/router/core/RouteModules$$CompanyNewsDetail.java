/*
 * Appends the route entries that ActivityMethodInfo.from builds for
 * MenDianMarketTempleteEditActivity. Six named parameters are declared: preUrl, acid, aid and
 * fromUid as String, and isHiddenPub and type as Integer.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.promotionmarket.MenDianMarketTempleteEditActivity;

import java.util.List;

/**
 * 前期营销文章发布
 */
class RouteModules$$CompanyNewsDetail extends BaseModule{

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // Every parameter here passes true as the third ParamInfo argument.
        list.addAll(ActivityMethodInfo.from(
                this,
                false,
                MenDianMarketTempleteEditActivity.class,
                new MethodInfo.ParamInfo("preUrl", String.class, true),
                new MethodInfo.ParamInfo("acid", String.class, true),
                new MethodInfo.ParamInfo("aid", String.class, true),
                new MethodInfo.ParamInfo("fromUid", String.class, true),
                new MethodInfo.ParamInfo("isHiddenPub", Integer.class, true),
                new MethodInfo.ParamInfo("type", Integer.class, true)
        ));
    }
}
