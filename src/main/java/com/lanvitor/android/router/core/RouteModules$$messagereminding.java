package com.lanvitor.android.router.core;

import com.wellevio.mcgj.message.MessageRemindingActivity;

import java.util.List;

// The push's reminder message (mcgj://open/messagereminding) opens the reminders list.
class RouteModules$$messagereminding extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.addAll(ActivityMethodInfo.from(this, false, MessageRemindingActivity.class));
	}
}
