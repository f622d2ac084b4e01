/*
 * Registers InputPhoneActivity through ActivityMethodInfo.from with one parameter, "showBack",
 * declared as boxed Integer and flagged true.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui.InputPhoneActivity;

import java.util.List;

/*package*/ class RouteModules$$inputLogin extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> holder) {
        holder.addAll(ActivityMethodInfo.from(this, false, InputPhoneActivity.class,
                new MethodInfo.ParamInfo("showBack", Integer.class, true)

        ));
    }
}
