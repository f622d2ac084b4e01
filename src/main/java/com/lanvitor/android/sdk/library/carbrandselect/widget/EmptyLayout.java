/*
 * Full-area placeholder that shows a loading, error or empty state with an image and text, or
 * hides itself. setErrorType picks one of five int states and decides whether a tap is accepted.
 * An accepted tap first switches to loading and then calls the listener from
 * setOnLayoutClickListener, which is where a retry belongs. The show and hide methods are
 * shortcuts to these states, while showCustomEmpty sets the image and text directly and leaves
 * mErrorType as it was.
 */
package com.lanvitor.android.sdk.library.carbrandselect.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.library.carbrandselect.R;
import com.lanvitor.android.sdk.library.carbrandselect.util.DeviceUtil;

/**
 * 默认错误界面
 */
public class EmptyLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * State codes for setErrorType. Any other value makes the view visible and records the code
     * but changes no content.
     */
    private static final int HIDE_LAYOUT = 1;
    private static final int NETWORK_ERROR = 2;
    private static final int NETWORK_LOADING = 3;
    private static final int NODATA_INPUT_ENABLE_CLICK = 4;
    private static final int NODATA_CAR_ENABLE_CLICK = 5;
    public ImageView img;
    public TextView tv;
    /**
     * Once set by a String overload of showEmpty or showCarEmpty, this text stays and replaces the
     * default text in later calls without an argument.
     */
    public String mEmptyStr;
    /**
     * Gates onClick; each state sets it, and it starts false, so taps are ignored before any state
     * is shown.
     */
    public boolean clickEnable = false;
    private View.OnClickListener listener;
    /**
     * Last code passed to setErrorType; 0 means none yet.
     */
    private int mErrorType = 0;

    public EmptyLayout(Context context) {
        super(context);
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated without attaching, then added at the end of init as one child that the CENTER
        // gravity centers.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.carbrand_select_widget_error_layout, this, false);
        img = (ImageView) view.findViewById(R.id.img_error_layout);
        tv = (TextView) view.findViewById(R.id.tv_error_layout);
        setOnClickListener(this);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.base_fc_c11);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        if (clickEnable) {
            // Switching to loading first sets clickEnable to false, so further taps are ignored
            // until a new state allows them.
            setErrorType(NETWORK_LOADING);
            if (listener != null)
                listener.onClick(v);
        }
    }

    public void setErrorType(int i) {
        mErrorType = i;
        // Shown first, so every code except HIDE_LAYOUT leaves the view visible.
        setVisibility(VISIBLE);
        switch (i) {
            case HIDE_LAYOUT:
                setVisibility(GONE);
                break;
            case NETWORK_ERROR:
                // With a connection it shows the load-failed text and image; without one, the
                // network-error text and image.
                if (DeviceUtil.hasInternet(getContext())) {
                    tv.setText(R.string.carbrand_select_error_view_load_error_click_to_refresh);
                    img.setBackgroundResource(R.drawable.carbrand_select_pagefailed_bg);
                } else {
                    tv.setText(R.string.carbrand_select_error_view_network_error_click_to_refresh);
                    img.setBackgroundResource(R.drawable.carbrand_select_page_icon_network);
                }
                img.setVisibility(VISIBLE);
                clickEnable = true;
                setClickable(clickEnable);
                break;
            case NETWORK_LOADING:
                // Loading shows text only, with the image hidden.
                img.setVisibility(GONE);
                tv.setText(R.string.carbrand_select_error_view_loading);
                clickEnable = false;
                setClickable(clickEnable);
                break;
            case NODATA_INPUT_ENABLE_CLICK:
                img.setBackgroundResource(R.drawable.carbrand_select_page_empty_input);
                img.setVisibility(VISIBLE);
                // Without a stored custom text, the default empty-input string is used.
                if (TextUtils.isEmpty(mEmptyStr)) {
                    tv.setText(R.string.carbrand_select_error_view_no_data_input);
                } else {
                    tv.setText(mEmptyStr);
                }
                clickEnable = true;
                setClickable(clickEnable);
                break;
            case NODATA_CAR_ENABLE_CLICK:
                img.setBackgroundResource(R.drawable.carbrand_select_page_empty_car);
                img.setVisibility(VISIBLE);
                // Same fallback for the car-empty state, with its own default string.
                if (TextUtils.isEmpty(mEmptyStr)) {
                    tv.setText(R.string.carbrand_select_error_view_no_data_car);
                } else {
                    tv.setText(mEmptyStr);
                }
                clickEnable = true;
                setClickable(clickEnable);
                break;
            default:
                break;
        }
    }

    /**
     * @param listener 点击事件监听器
     */
    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void showLoading() {
        setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    public void showError() {
        setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    public void showEmpty() {
        setErrorType(EmptyLayout.NODATA_INPUT_ENABLE_CLICK);
    }

    public void showEmpty(String emptyStr) {
        mEmptyStr = emptyStr;
        setErrorType(EmptyLayout.NODATA_INPUT_ENABLE_CLICK);
    }

    public void showCarEmpty() {
        setErrorType(EmptyLayout.NODATA_CAR_ENABLE_CLICK);
    }

    public void showCarEmpty(String emptyStr) {
        mEmptyStr = emptyStr;
        setErrorType(EmptyLayout.NODATA_CAR_ENABLE_CLICK);
    }

    public void hide() {
        setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    /**
     * An empty emptyStr falls back to the click-to-refresh text. getCurErrorType still reports the
     * earlier state.
     */
    public void showCustomEmpty(String emptyStr, @DrawableRes int imgRes) {
        setVisibility(VISIBLE);
        img.setBackgroundResource(imgRes);
        img.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(emptyStr)) {
            tv.setText(emptyStr);
        } else {
            tv.setText(R.string.carbrand_select_error_view_click_to_refresh);
        }
        clickEnable = true;
        setClickable(clickEnable);
    }

    /**
     * Same as the String overload but accepts styled text; a plain String argument resolves to the
     * String version.
     */
    public void showCustomEmpty(CharSequence emptyStr, @DrawableRes int imgRes) {
        setVisibility(VISIBLE);
        img.setBackgroundResource(imgRes);
        img.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(emptyStr)) {
            tv.setText(emptyStr);
        } else {
            tv.setText(R.string.carbrand_select_error_view_click_to_refresh);
        }
        clickEnable = true;
        setClickable(clickEnable);
    }

    /**
     * Not changed by showCustomEmpty, so it can differ from what is on screen.
     */
    public int getCurErrorType() {
        return mErrorType;
    }
}
