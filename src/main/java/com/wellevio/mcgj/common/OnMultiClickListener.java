package com.wellevio.mcgj.common;

import android.view.View;

/**
 * 防重复点击：距上次有效点击不足 1500 毫秒的点击被丢弃（每个实例各自计时）: the android.sdk.old.common copy, reached under this package.
 */
public abstract class OnMultiClickListener extends com.wellevio.mcgj.android.sdk.old.common.OnMultiClickListener {
}
