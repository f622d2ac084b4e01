/*
 * Registers two route methods on McgjSDKRouterManager.CustomerRouter, open with extras and type
 * and chooseQuote with __RouterId__ and pushType, each forwarding to an overload of
 * CustomerRouter.open with the Context from the null map key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.router.McgjSDKRouterManager;

import java.util.List;
import java.util.Map;

/**
 * 路由 Module，调用时 Context 以 null 为键传入。
 */
class RouteModules$$mcgjCutomerManager extends BaseModule {

	
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
		
		list.add(new MethodInfo(
			this,
			McgjSDKRouterManager.CustomerRouter.class,
			false,
			void.class,
			"open",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo( "extras", String.class, true),
				new MethodInfo.ParamInfo( "type", Integer.class, true)
			}
		) {
			@Override
			public Object invoke(Map<String, Object> objectMap) {
				
                McgjSDKRouterManager.CustomerRouter.open(
				(Context)objectMap.get(null),
				(String)objectMap.get("extras"),
				(Integer)objectMap.get("type")				);
				return void.class;
			}
		});
		
		list.add(new MethodInfo(
			this,
			McgjSDKRouterManager.CustomerRouter.class,
			false,
			void.class,
			"chooseQuote",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo( "__RouterId__", int.class, false),
				new MethodInfo.ParamInfo( "pushType", String.class, false)
			}
		) {
			@Override
			public Object invoke(Map<String, Object> objectMap) {
				
                // The (int) cast unboxes the __RouterId__ value, so a missing or null entry throws
                // NullPointerException here, unlike the Integer cast of type in the first entry,
                // which passes null through.
                McgjSDKRouterManager.CustomerRouter.open(
				(Context)objectMap.get(null),
				(int)objectMap.get("__RouterId__"),
				(String)objectMap.get("pushType")				);
				return void.class;
			}
		});
	}
}
