package com.wellevio.mcgj.common;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 监听 AppBarLayout 的展开/折叠状态，状态变化时回调一次: the android.sdk.old.common copy, reached under this package.
 */
public abstract class AppBarStateChangeListener extends com.wellevio.mcgj.android.sdk.old.common.AppBarStateChangeListener {
}
