/*
 * Registers ModelDataParamConfigActivity as a route target, declaring two String parameters,
 * model_id and from, both with the true flag.
 */
package com.lanvitor.android.router.core;

import com.wellevio.mcgj.android.sdk.modeldata.ModelDataParamConfigActivity;

import java.util.List;

class RouteModules$$mcgj_model_data_param_config_path extends BaseModule {

    /**
     * Activity Methods......
     */

    @Override
    protected void onAddMethods(List<MethodInfo> list) {

        list.addAll(
                ActivityMethodInfo.from(this,
                        false,
                        ModelDataParamConfigActivity.class,
                        new MethodInfo.ParamInfo("model_id", String.class, true),
                        new MethodInfo.ParamInfo("from", String.class, true)
                )
        );
    }
}
