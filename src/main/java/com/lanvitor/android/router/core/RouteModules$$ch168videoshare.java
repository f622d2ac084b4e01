/*
 * Appends the entries ActivityMethodInfo.from builds for VideoPYQShareActivity, declaring one
 * String parameter named id, flagged true.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.share.VideoPYQShareActivity;

import java.util.List;

/**
 * 视频分享
 */
class RouteModules$$ch168videoshare extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(
                this,
                false,
                VideoPYQShareActivity.class,
                new MethodInfo.ParamInfo("id", String.class, true)
        ));
    }
}
