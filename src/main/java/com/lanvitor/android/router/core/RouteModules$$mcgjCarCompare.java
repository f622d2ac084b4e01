/*
 * Registers a parameterless route method named open that forwards only the caller's Context to
 * McgjSDKRouterManager.ModelDataRouter.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.router.McgjSDKRouterManager;

import java.util.List;
import java.util.Map;

/**
 * 路由 Module，调用时 Context 以 null 为键传入。
 */
class RouteModules$$mcgjCarCompare extends BaseModule {

	
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
		
		// The empty ParamInfo array means no named arguments are read; the Context under the null
		// key is the only input.
		list.add(new MethodInfo(
			this,
			McgjSDKRouterManager.ModelDataRouter.class,
			false,
			void.class,
			"open",
			new MethodInfo.ParamInfo[] {
				
			}
		) {
			@Override
			public Object invoke(Map<String, Object> objectMap) {
				
                McgjSDKRouterManager.ModelDataRouter.open(
				(Context)objectMap.get(null)				);
				return void.class;
			}
		});
	}
}
