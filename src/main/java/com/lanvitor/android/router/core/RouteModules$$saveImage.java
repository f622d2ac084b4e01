/*
 * Registers two route entries on LBQBitmapUtil.RouterUtil, "saveToGallery" and "saveToGalleryUrl",
 * appended in that order. Both read the context from the null key and the int "__RouterId__". The
 * first forwards a "base64" string to RouterUtil.save and the second forwards a "url" string to
 * RouterUtil.saveUrl. Neither returns data, so each invoke yields void.class.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.htmlcontainer.utils.LBQBitmapUtil;

import java.util.List;
import java.util.Map;

class RouteModules$$saveImage extends BaseModule {

	@Override
	protected void onAddMethods(List<MethodInfo> methods) {
		// Callers use the route name saveToGallery, but the Java method it reaches is
		// RouterUtil.save.
		MethodInfo saveToGalleryMethod = new MethodInfo(this, LBQBitmapUtil.RouterUtil.class, false, void.class, "saveToGallery",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("base64", String.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				// the null key carries the calling context
				LBQBitmapUtil.RouterUtil.save(((Context) params.get(null)), ((Integer) params.get("__RouterId__")), ((String) params.get("base64")));
				return void.class;
			}
		};
		methods.add(saveToGalleryMethod);

		// The route name saveToGalleryUrl reaches RouterUtil.saveUrl, so the name callers use and
		// the method called must be kept in step separately.
		MethodInfo saveToGalleryUrlMethod = new MethodInfo(this, LBQBitmapUtil.RouterUtil.class, false, void.class, "saveToGalleryUrl",
				new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", int.class, false),
				new MethodInfo.ParamInfo("url", String.class, false)}) {
			@Override
			public Object invoke(Map<String, Object> params) {
				LBQBitmapUtil.RouterUtil.saveUrl(((Context) params.get(null)), ((Integer) params.get("__RouterId__")), ((String) params.get("url")));
				return void.class;
			}
		};
		methods.add(saveToGalleryUrlMethod);
	}
}
