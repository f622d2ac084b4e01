/*
 * Registers ClueEditActivity through ActivityMethodInfo.from with one declared String parameter,
 * "clue_id", and adds every entry the call returns.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.ClueEditActivity;

import java.util.List;

class RouteModules$$edit_clue extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.addAll(ActivityMethodInfo.from(this, false, ClueEditActivity.class,
                new MethodInfo.ParamInfo("clue_id", String.class, false)
        ));
    }
}
