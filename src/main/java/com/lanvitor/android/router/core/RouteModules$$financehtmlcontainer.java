/*
 * Registers FinanceHtmlContainerActivity through ActivityMethodInfo.from with one declared String
 * parameter, "url", and adds all returned entries to the module's method list.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.htmlcontainer.ui.FinanceHtmlContainerActivity;

import java.util.List;

class RouteModules$$financehtmlcontainer extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.addAll(ActivityMethodInfo.from(this, false, FinanceHtmlContainerActivity.class,
                new MethodInfo.ParamInfo("url", String.class, false)
        ));
    }
}
