package com.wellevio.mcgj.ch168module.utils;

/**
 * The toasts of the ch168 screens: the app's common toast helper, reached under this package.
 */
public class ToastUtil extends com.wellevio.mcgj.commonlib.utils.ToastUtil {
}
