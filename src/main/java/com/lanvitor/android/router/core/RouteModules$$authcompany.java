/*
 * Appends the entries ActivityMethodInfo.from builds for AuthCompanyCertificationActivity; no
 * ParamInfo follows the class, so the route declares no parameters.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.authsdk.company.AuthCompanyCertificationActivity;

import java.util.List;

/**
 * 企业认证
 */
class RouteModules$$authcompany extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(
                this,
                false,
                AuthCompanyCertificationActivity.class
        ));
    }
}
