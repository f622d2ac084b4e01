package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.utils.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * The toast route ("wirelessToast"): "open" shows the text as a toast with the app-wide ToastUtil (the wallet's
 * network errors come this way). Only the text shows, not the icon or the QR code it names.
 */
class RouteModules$$wirelessToast extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		methods.add(new MethodInfo(this, ToastUtil.class, false, void.class, "open", new MethodInfo.ParamInfo[]{
				new MethodInfo.ParamInfo("icon", String.class, true),
				new MethodInfo.ParamInfo("text", String.class, false),
				new MethodInfo.ParamInfo("duration", Integer.class, true),
				new MethodInfo.ParamInfo("qrcodeText", Boolean.class, true)}) {
			@Override
			public Object invoke(Map<String, Object> param) {
				ToastUtil.show((Context) param.get(null /* the calling context */), (String) param.get("text"));
				return void.class;
			}
		});
	}
}
