/*
 * Appends the entries ActivityMethodInfo.from builds for MenDianMarketHangQingActivity, declaring
 * a single Integer parameter named type with the flag true.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.promotionmarket.MenDianMarketHangQingActivity;

import java.util.List;

/**
 * 圈子行情文章发布
 */
class RouteModules$$PubMarketArticle extends BaseModule{

    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(
                this,
                false,
                MenDianMarketHangQingActivity.class,
                new MethodInfo.ParamInfo("type", Integer.class, true)
        ));
    }
}
