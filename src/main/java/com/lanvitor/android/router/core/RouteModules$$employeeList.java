package com.lanvitor.android.router.core;

import com.wellevio.mcgj.ch168module.activity.staff.MyYuanGongGuanLiActivity;

import java.util.List;

// 员工管理 (codes wd_yg, yggl): the staff list of the signed-in user's company.
class RouteModules$$employeeList extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.addAll(ActivityMethodInfo.from(this, false, MyYuanGongGuanLiActivity.class));
	}
}
