/*
 * Throttles ListView item clicks: onItemClick forwards to the subclass's onMultiClick only when at
 * least 1500 ms have passed since the last forwarded click.
 */
package com.wellevio.mcgj.utils.mainutils;

import android.view.View;
import android.widget.AdapterView;

/**
 * ListView 防止快速重复点击
 */
public abstract class OnMultiItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * 两次点击按钮之间的点击间隔不能少于1500毫秒
	 */
	private static final int MIN_CLICK_DELAY_TIME = 1500;
	/**
	 * Static, so every instance shares this time: a click in one list blocks clicks in any other
	 * list for 1500 ms.
	 */
	private static long lastClickTime = 0L;

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onMultiClick(adapterView, view, i, l);
		}
	}

	public abstract void onMultiClick(AdapterView<?> adapterView, View view, int i, long l);

}
