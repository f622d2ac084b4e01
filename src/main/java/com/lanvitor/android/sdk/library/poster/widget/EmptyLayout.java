/*
 * Shows one status view inside a RelativeLayout: an image over a line of text. The show and hide
 * helpers each call setErrorType with a fixed state code. setErrorType records the code, makes the
 * layout visible, then sets the text, the image and whether taps are accepted. Tapping the layout
 * while taps are enabled switches it to the loading state and forwards the tap to the listener set
 * through setOnLayoutClickListener. mEmptyStr, set by the showEmpty and showCarEmpty overloads
 * that take a string, replaces the default text of the two empty states and stays in effect for
 * later calls.
 */
package com.lanvitor.android.sdk.library.poster.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.util.DeviceUtil;

/**
 * 展示文本 文本+图片的状态页
 * <article>
 * 点击事件在onClick里派发给OnLayoutClickListener
 * 5种情况
 * 隐藏，加载失败点击重试，暂无输入，暂无车辆，正在加载
 */
public class EmptyLayout extends RelativeLayout implements View.OnClickListener {
	public ImageView img;
	public TextView tv;
	private OnClickListener listener;

	/**
	 * 0 matches none of the state codes, so getCurErrorType returns 0 until setErrorType runs.
	 * showCustomEmpty never changes this value.
	 */
	private int mErrorType = 0;
	public String mEmptyStr;

	private static final int HIDE_LAYOUT = 1;
	private static final int NETWORK_ERROR = 2;
	private static final int NETWORK_LOADING = 3;
	private static final int NODATA_INPUT_ENABLE_CLICK = 4;
	private static final int NODATA_CAR_ENABLE_CLICK = 5;

	/**
	 * Gates onClick. The error, empty and custom states set it to true and loading sets it to
	 * false. HIDE_LAYOUT leaves it as it was.
	 */
	public boolean clickEnable = false;

	public EmptyLayout(Context context) {
		super(context);
		init();
	}

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The view is inflated with attachToRoot false and added by addView at the end, so it
		// becomes this layout's only child. Taps are handled on the layout itself, not on the
		// child.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.creative_poster_widget_error_layout, this, false);
		img = (ImageView) view.findViewById(R.id.img_error_layout);
		tv = (TextView) view.findViewById(R.id.tv_error_layout);
		this.setOnClickListener(this);
		this.setGravity(Gravity.CENTER);
		this.setBackgroundResource(R.color.base_fc_c11);
		addView(view);
	}

	@Override
	public void onClick(View v) {
		// Switching to loading first sets clickEnable to false, so another tap before the next
		// state change is ignored.
		if (clickEnable) {
			setErrorType(NETWORK_LOADING);
			if (listener != null)
				listener.onClick(v);
		}
	}

	public void setErrorType(int i) {
		mErrorType = i;
		// Visibility is set before the switch, so HIDE_LAYOUT undoes it with GONE. An unknown code
		// still records mErrorType and shows the layout, but keeps its previous text and image.
		this.setVisibility(View.VISIBLE);
		switch (i) {
		case NETWORK_ERROR:
			// 判断是网络错误请点击重试还是加载错误，请点击重试
			if (DeviceUtil.hasInternet(getContext())) {
				tv.setText(R.string.creative_poster_error_view_load_error_click_to_refresh);
				img.setBackgroundResource(R.drawable.creative_poster_pagefailed_bg);
			} else {
				tv.setText(R.string.creative_poster_error_view_network_error_click_to_refresh);
				img.setBackgroundResource(R.drawable.creative_poster_page_icon_network);
			}
			img.setVisibility(View.VISIBLE);
			clickEnable = true;
			this.setClickable(clickEnable);
			break;
		case NETWORK_LOADING:
			// 默认提示语，正在努力加载
			img.setVisibility(View.GONE);
			tv.setText(R.string.creative_poster_error_view_loading);
			clickEnable = false;
			this.setClickable(clickEnable);
			break;
		case HIDE_LAYOUT:
			// 隐藏
			this.setVisibility(View.GONE);
			break;
		case NODATA_INPUT_ENABLE_CLICK:
			// 暂无输入
			img.setBackgroundResource(R.drawable.creative_poster_page_empty_input);
			img.setVisibility(View.VISIBLE);
			// isEmpty treats both null and "" as unset, so the default no-input text is shown.
			if (TextUtils.isEmpty(mEmptyStr)) {
				tv.setText(R.string.creative_poster_error_view_no_data_input);
			} else {
				tv.setText(mEmptyStr);
			}
			clickEnable = true;
			this.setClickable(clickEnable);
			break;
		case NODATA_CAR_ENABLE_CLICK:
			// 暂无车辆
			img.setBackgroundResource(R.drawable.creative_poster_page_empty_car);
			img.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(mEmptyStr)) {
				tv.setText(R.string.creative_poster_error_view_no_data_car);
			} else {
				tv.setText(mEmptyStr);
			}
			clickEnable = true;
			this.setClickable(clickEnable);
			break;
		default:
			break;
		}
	}

	public void setOnLayoutClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	public void showLoading() {
		setErrorType(NETWORK_LOADING);
	}

	public void showError() {
		setErrorType(NETWORK_ERROR);
	}

	public void showEmpty() {
		setErrorType(NODATA_INPUT_ENABLE_CLICK);
	}

	public void showEmpty(String emptyStr) {
		this.mEmptyStr = emptyStr;
		setErrorType(NODATA_INPUT_ENABLE_CLICK);
	}

	public void showCarEmpty() {
		setErrorType(NODATA_CAR_ENABLE_CLICK);
	}

	public void showCarEmpty(String emptyStr) {
		this.mEmptyStr = emptyStr;
		setErrorType(NODATA_CAR_ENABLE_CLICK);
	}

	public void hide() {
		setErrorType(HIDE_LAYOUT);
	}

	/**
	 * Shows any image resource and text without updating mErrorType. Null or empty text falls back
	 * to the click-to-refresh string. Taps are enabled.
	 */
	public void showCustomEmpty(String emptyStr, int imgId) {
		this.setVisibility(View.VISIBLE);
		img.setBackgroundResource(imgId);
		img.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(emptyStr)) {
			tv.setText(emptyStr);
		} else {
			tv.setText(R.string.creative_poster_error_view_click_to_refresh);
		}
		clickEnable = true;
		this.setClickable(clickEnable);
	}

	/**
	 * Same as the String overload but for styled text. A String argument binds to the String
	 * overload.
	 */
	public void showCustomEmpty(CharSequence emptyStr, int imgId) {
		this.setVisibility(View.VISIBLE);
		img.setBackgroundResource(imgId);
		img.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(emptyStr)) {
			tv.setText(emptyStr);
		} else {
			tv.setText(R.string.creative_poster_error_view_click_to_refresh);
		}
		clickEnable = true;
		this.setClickable(clickEnable);
	}

	public int getCurErrorType() {
		return mErrorType;
	}
}
