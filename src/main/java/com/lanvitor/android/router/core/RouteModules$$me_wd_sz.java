package com.lanvitor.android.router.core;

import com.wellevio.mcgj.ch168module.activity.setting.V40MoreActivity;

import java.util.List;

// 设置 (code wd_sz): the settings screen, with the four values that the my page sends along.
class RouteModules$$me_wd_sz extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.addAll(ActivityMethodInfo.from(this, false, V40MoreActivity.class,
				new MethodInfo.ParamInfo("approval", String.class, true),
				new MethodInfo.ParamInfo("role", String.class, true),
				new MethodInfo.ParamInfo("isShowQyzd", String.class, true),
				new MethodInfo.ParamInfo("isShowZzrz", String.class, true)));
	}
}
