/*
 * Registers one routed call that forwards to ChRouterManager.MaterialRouter.open, passing the
 * caller's Context from the null map key plus titleStr, topicId and pIsBgRed read from the
 * invocation map.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.router.ChRouterManager;

import java.util.List;
import java.util.Map;

/**
 * 路由 Module，调用时 Context 以 null 为键传入。
 */
class RouteModules$$material_type extends BaseModule {

	
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
		
		list.add(new MethodInfo(
			this,
			ChRouterManager.MaterialRouter.class,
			false,
			void.class,
			"open",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo( "titleStr", String.class, false),
				new MethodInfo.ParamInfo( "topicId", String.class, false),
				new MethodInfo.ParamInfo( "pIsBgRed", Boolean.class, false)
			}
		) {
			@Override
			public Object invoke(Map<String, Object> objectMap) {
				
                // Each argument is read by the same name its ParamInfo declares, so renaming only
                // one side makes that argument arrive as null.
                ChRouterManager.MaterialRouter.open(
				(Context)objectMap.get(null),
				(String)objectMap.get("titleStr"),
				(String)objectMap.get("topicId"),
				(Boolean)objectMap.get("pIsBgRed")				);
				// Returns void.class as the result, matching the void return type declared for
				// this entry.
				return void.class;
			}
		});
	}
}
