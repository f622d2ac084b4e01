package com.lanvitor.android.router.core;

import com.wellevio.mcgj.MenDianSubmitCarPicListActivity;

import java.util.List;

// 交车照片 (code jczp): the delivery-photo list, which shows the title it is given.
class RouteModules$$deliveryphoto extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.addAll(ActivityMethodInfo.from(this, false, MenDianSubmitCarPicListActivity.class, new MethodInfo.ParamInfo("title", String.class, true)));
	}
}
