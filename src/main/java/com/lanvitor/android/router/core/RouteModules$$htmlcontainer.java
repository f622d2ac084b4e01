/*
 * Registers HtmlContainerActivity via ActivityMethodInfo.from with a "url" String flagged false
 * and two more Strings, "showClose" and "isGoWebBack", flagged true. All three are declared
 * String, not boolean.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.htmlcontainer.ui.HtmlContainerActivity;

import java.util.List;

/*package*/ class RouteModules$$htmlcontainer extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> holder) {
        holder.addAll(ActivityMethodInfo.from(this, false, HtmlContainerActivity.class,
                new MethodInfo.ParamInfo("url", String.class, false),
                new MethodInfo.ParamInfo("showClose", String.class, true),
                new MethodInfo.ParamInfo("isGoWebBack", String.class, true)));
    }
}
