/*
 * Registers three route methods on OrderProtocol. Each anonymous MethodInfo declares its named
 * String parameters and, in invoke, reads the caller's context from the null map key and the rest
 * by name before calling a static OrderProtocol method. The entries are independent; no state is
 * shared between them.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.router.OrderProtocol;

import java.util.List;
import java.util.Map;

/**
 * 路由 Module，调用时 Context 以 null 为键传入。
 */
class RouteModules$$mcgj_order_info_path extends BaseModule {

	
	@Override
	protected void onAddMethods(List<MethodInfo> list) {
		
		// Registered under the name mcgj_order_info_click, while its invoke calls
		// OrderProtocol.clickOrderItem.
		list.add(new MethodInfo(
			this,
			OrderProtocol.class,
			false,
			void.class,
			"mcgj_order_info_click",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo( "infoStr", String.class, false)
			}
		) {
			@Override
			public Object invoke(Map<String, Object> objectMap) {
				
                // This entry casts the context to FragmentActivity, so the caller must supply one;
                // a plain Context under the null key throws ClassCastException here, whereas jump
                // and operate accept any Context.
                OrderProtocol.clickOrderItem(
				(FragmentActivity)objectMap.get(null),
				(String)objectMap.get("infoStr")				);
				return void.class;
			}
		});
		
		list.add(new MethodInfo(
			this,
			OrderProtocol.class,
			false,
			void.class,
			"jump",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo( "orderType", String.class, false),
				new MethodInfo.ParamInfo( "detail_url", String.class, true),
				new MethodInfo.ParamInfo( "orderId", String.class, true)
			}
		) {
			@Override
			public Object invoke(Map<String, Object> objectMap) {
				
                // orderType is flagged false while detail_url and orderId are flagged true; all
                // three are read as String in declaration order.
                OrderProtocol.jump(
				(Context)objectMap.get(null),
				(String)objectMap.get("orderType"),
				(String)objectMap.get("detail_url"),
				(String)objectMap.get("orderId")				);
				return void.class;
			}
		});
		
		list.add(new MethodInfo(
			this,
			OrderProtocol.class,
			false,
			void.class,
			"operate",
			new MethodInfo.ParamInfo[] {
				new MethodInfo.ParamInfo( "buttonStr", String.class, true),
				new MethodInfo.ParamInfo( "settleType", String.class, true),
				new MethodInfo.ParamInfo( "price", String.class, true),
				new MethodInfo.ParamInfo( "orderType", String.class, true),
				new MethodInfo.ParamInfo( "optType", String.class, true),
				new MethodInfo.ParamInfo( "orderTypeInt", String.class, true),
				new MethodInfo.ParamInfo( "detail_url", String.class, true),
				new MethodInfo.ParamInfo( "orderId", String.class, true)
			}
		) {
			@Override
			public Object invoke(Map<String, Object> objectMap) {
				
                // Eight String arguments are read in the declared order; a missing key yields null
                // for that argument, and a non-String value throws ClassCastException.
                OrderProtocol.operate(
				(Context)objectMap.get(null),
				(String)objectMap.get("buttonStr"),
				(String)objectMap.get("settleType"),
				(String)objectMap.get("price"),
				(String)objectMap.get("orderType"),
				(String)objectMap.get("optType"),
				(String)objectMap.get("orderTypeInt"),
				(String)objectMap.get("detail_url"),
				(String)objectMap.get("orderId")				);
				return void.class;
			}
		});
	}
}
