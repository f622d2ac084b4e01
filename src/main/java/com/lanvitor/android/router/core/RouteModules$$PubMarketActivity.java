/*
 * Appends the route entries that ActivityMethodInfo.from builds for MenDianZiXunEditActivity, with
 * three String parameters, preUrl, acid and aid, each flagged true.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.promotionmarket.MenDianZiXunEditActivity;

import java.util.List;

/**
 * 圈子活动发布
 */
class RouteModules$$PubMarketActivity extends BaseModule{

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // These are the same three leading parameters as the CompanyNewsDetail route, without its
        // fromUid, isHiddenPub and type.
        list.addAll(ActivityMethodInfo.from(
                this,
                false,
                MenDianZiXunEditActivity.class,
                new MethodInfo.ParamInfo("preUrl", String.class, true),
                new MethodInfo.ParamInfo("acid", String.class, true),
                new MethodInfo.ParamInfo("aid", String.class, true)
        ));
    }
}
