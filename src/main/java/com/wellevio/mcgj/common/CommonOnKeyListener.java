package com.wellevio.mcgj.common;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 按回车键时收起软键盘（回车键本身被消费）: the android.sdk.old.common copy, reached under this package.
 */
public class CommonOnKeyListener extends com.wellevio.mcgj.android.sdk.old.common.CommonOnKeyListener {
}
