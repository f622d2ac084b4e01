/*
 * Appends the entries ActivityMethodInfo.from builds for AuthPersonalRengZhengCardActivity; no
 * ParamInfo follows the class, so the route declares no parameters.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.authsdk.personal.AuthPersonalRengZhengCardActivity;

import java.util.List;

/**
 * 个体认证
 */
class RouteModules$$authpersonal extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(
                this,
                false,
                AuthPersonalRengZhengCardActivity.class
        ));
    }
}
