/*
 * Reads notch details from a vendor utility class loaded by name through reflection, and reads the
 * status bar height from a system dimension resource. When that class or method is absent, both
 * notch queries log the error and return their defaults: false, and a 0 by 0 size.
 */
package com.wellevio.mcgj.ch168module.utils;

import android.content.Context;

import com.facebook.stetho.common.LogUtil;

import java.lang.reflect.Method;

public class HuaWeiNotchInScreenUtils {

	private static final String TAG = "HuaWeiNotchInScreenUtil";

	public static boolean hasNotchInScreen(Context context) {
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			// The method is static, so the receiver passed to invoke is ignored.
			ret = (boolean) get.invoke(HwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			LogUtil.e(TAG, "hasNotchInScreen ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			LogUtil.e(TAG, "hasNotchInScreen NoSuchMethodException");
		} catch (Exception e) {
			LogUtil.e(TAG, "hasNotchInScreen Exception");
		} finally {
			// Returning from finally also discards any exception not caught above, so callers
			// always get a value.
			return ret;
		}
	}

	/**
	 * 获取刘海尺寸：width、height
	 * int[0]值为刘海宽度
	 * int[1]值为刘海高度
	 */
	public static int[] getNotchSize(Context context) {
		int[] ret = new int[]{0, 0};
		try {
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("getNotchSize");
			ret = (int[]) get.invoke(HwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			LogUtil.e("test", "getNotchSize ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			LogUtil.e("test", "getNotchSize NoSuchMethodException");
		} catch (Exception e) {
			LogUtil.e("test", "getNotchSize Exception");
		} finally {
			return ret;
		}
	}

	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// The result stays 0 when the platform has no status_bar_height dimension.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
}
