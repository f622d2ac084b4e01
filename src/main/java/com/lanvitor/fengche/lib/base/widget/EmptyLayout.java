/*
 * Overlay that replaces page content with a loading message, an error, or one of several
 * empty-state pictures and texts. Each show method maps to an integer code passed to setErrorType,
 * which makes the layout visible, sets the icon and text, and decides whether a tap counts. A tap
 * while clickEnable is true switches to loading and then calls the listener given to
 * setOnLayoutClickListener, so callers retry there and later call another show method or hide.
 * mEmptyStr supplies custom text to the empty states that accept it.
 */
package com.lanvitor.fengche.lib.base.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.util.DeviceUtils;

public class EmptyLayout extends RelativeLayout implements View.OnClickListener {

  public ImageView img;
  public TextView tv;
  /**
   * Last code passed to setErrorType. showCustomEmpty does not change it.
   */
  private int mErrorType = 0;
  private View.OnClickListener listener;
  /**
   * Codes handled by setErrorType. Any other value only stores the code and makes the layout
   * visible.
   */
  private static final int NODATA_INPUT_ENABLE_CLICK = 4;
  private static final int NODATA_CAR_ENABLE_CLICK = 5;
  private static final int NODATA_NOTICE_ENABLE_CLICK = 8;
  private static final int NODATA_FLIP_CAR_ENABLE_CLICK = 16;
  private static final int NODATA_CHANGE_ENABLE_CLICK = 9;
  private static final int NODATA_STOCK_WARNING_ENABLE_CLICK = 7;
  private static final int NETWORK_ERROR = 2;
  private static final int HIDE_LAYOUT = 1;
  private static final int NO_REPORT_PERMISSION = 6;
  /**
   * Public, and also set by each state in setErrorType. A tap reloads only while this is true.
   */
  public boolean clickEnable = false;
  private static final int NETWORK_LOADING = 3;

  public EmptyLayout(Context context) {
    super(context);
    init();
  }

  public EmptyLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // Inflated against this parent with attachToRoot false, so the XML root's layout params apply,
    // and then added once.
    View view =
        LayoutInflater.from(getContext()).inflate(R.layout.baselib_widget_error_layout, this, false);
    img = (ImageView) view.findViewById(R.id.img_error_layout);
    tv = (TextView) view.findViewById(R.id.tv_error_layout);
    setOnClickListener(this);
    setGravity(Gravity.CENTER);
    setBackgroundResource(R.color.base_fc_c11);
    addView(view);
  }

  @Override
  public void onClick(View v) {
    // Loading is shown before the listener runs and turns clickEnable off, so repeated taps are
    // ignored until another state is set.
    if (clickEnable) {
      setErrorType(NETWORK_LOADING);
      if (listener != null) {
        listener.onClick(v);
      }
    }
  }

  public void setErrorType(int errorType) {
    mErrorType = errorType;
    setVisibility(VISIBLE);
    switch (errorType) {
      case NETWORK_LOADING:
        // Only hides the icon, whose background stays as the previous state left it.
        img.setVisibility(GONE);
        tv.setText(R.string.baselib_error_view_loading);
        clickEnable = false;
        setClickable(clickEnable);
        break;
      case NETWORK_ERROR:
        // The text and icon depend on DeviceUtils.hasInternet, separating a failed load from a
        // missing connection. Both cases allow a tap to retry.
        if (DeviceUtils.hasInternet(getContext())) {
          tv.setText(R.string.baselib_error_view_load_error_click_to_refresh);
          img.setBackgroundResource(R.drawable.baselib_pagefailed_bg);
        } else {
          tv.setText(R.string.baselib_error_view_network_error_click_to_refresh);
          img.setBackgroundResource(R.drawable.baselib_page_icon_network);
        }
        img.setVisibility(VISIBLE);
        clickEnable = true;
        setClickable(clickEnable);
        break;
      case NODATA_INPUT_ENABLE_CLICK:
        img.setBackgroundResource(R.drawable.baselib_page_empty_input);
        img.setVisibility(VISIBLE);
        // mEmptyStr is never cleared, so text set by one String overload is reused by later
        // no-argument calls. For example, showEmpty("X") followed by showCarEmpty() shows "X".
        if (TextUtils.isEmpty(mEmptyStr)) {
          tv.setText(R.string.baselib_error_view_no_data_input);
        } else {
          tv.setText(mEmptyStr);
        }
        clickEnable = true;
        setClickable(clickEnable);
        break;
      case NODATA_CAR_ENABLE_CLICK:
        img.setBackgroundResource(R.drawable.baselib_page_empty_car);
        img.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(mEmptyStr)) {
          tv.setText(R.string.baselib_error_view_no_data_car);
        } else {
          tv.setText(mEmptyStr);
        }
        clickEnable = true;
        setClickable(clickEnable);
        break;
      case NODATA_STOCK_WARNING_ENABLE_CLICK:
        img.setBackgroundResource(R.drawable.baselib_page_empty_stock_warning);
        img.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(mEmptyStr)) {
          // Falls back to the same default string as the car state when no custom text is set.
          tv.setText(R.string.baselib_error_view_no_data_car);
        } else {
          tv.setText(mEmptyStr);
        }
        clickEnable = true;
        setClickable(clickEnable);
        break;
      case NO_REPORT_PERMISSION:
        img.setBackgroundResource(R.drawable.baselib_pagefailed_bg);
        img.setVisibility(VISIBLE);
        SpannableStringBuilder brandsBuf = new SpannableStringBuilder();
        brandsBuf.append(getContext().getString(R.string.baselib_error_view_no_report));
        ForegroundColorSpan fSpan = new ForegroundColorSpan(0xff000000);
        // Colours characters 10 to 14 of the resource string black. The string must be at least 15
        // characters long, or setSpan throws.
        brandsBuf.setSpan(fSpan, 10, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(brandsBuf);
        // Tapping does not retry here, so the permission message stays until the caller sets
        // another state.
        clickEnable = false;
        setClickable(clickEnable);

        break;
      case NODATA_NOTICE_ENABLE_CLICK:
        img.setBackgroundResource(R.drawable.baselib_page_empty_message);
        img.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(mEmptyStr)) {
          tv.setText(R.string.baselib_error_view_no_data_notice);
        } else {
          tv.setText(mEmptyStr);
        }
        clickEnable = true;
        setClickable(clickEnable);
        break;
      case NODATA_CHANGE_ENABLE_CLICK:
        img.setBackgroundResource(R.drawable.baselib_message_mass_no_change);
        img.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(mEmptyStr)) {
          tv.setText(R.string.baselib_error_view_no_change_message_mass);
        } else {
          tv.setText(mEmptyStr);
        }
        clickEnable = true;
        setClickable(clickEnable);
        break;
      case NODATA_FLIP_CAR_ENABLE_CLICK:
        img.setBackgroundResource(R.drawable.baselib_flip_car_empty);
        img.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(mEmptyStr)) {
          tv.setText(R.string.baselib_error_view_no_flip_car);
        } else {
          tv.setText(mEmptyStr);
        }
        clickEnable = true;
        setClickable(clickEnable);
        break;

      case HIDE_LAYOUT:
        // Only hides the layout. clickEnable keeps its previous value and setClickable is not
        // called.
        setVisibility(GONE);
        break;
    }
  }

  public void setOnLayoutClickListener(View.OnClickListener listener) {
    this.listener = listener;
  }

  /**
   * Custom empty text. When it is null or empty, each state uses its own default string.
   */
  public String mEmptyStr;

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
    mEmptyStr = emptyStr;
    setErrorType(NODATA_INPUT_ENABLE_CLICK);
  }

  public void showCarEmpty() {
    setErrorType(NODATA_CAR_ENABLE_CLICK);
  }

  public void showCarEmpty(String emptyStr) {
    mEmptyStr = emptyStr;
    setErrorType(NODATA_CAR_ENABLE_CLICK);
  }

  public void showStockWarningEmpty() {
    setErrorType(NODATA_STOCK_WARNING_ENABLE_CLICK);
  }

  public void showStockWarningEmpty(String emptyStr) {
    mEmptyStr = emptyStr;
    setErrorType(NODATA_STOCK_WARNING_ENABLE_CLICK);
  }

  public void showNoPermission() {
    setErrorType(NO_REPORT_PERMISSION);
  }

  public void showNoNotice() {
    setErrorType(NODATA_NOTICE_ENABLE_CLICK);
  }

  public void showNoNotice(String emptyStr) {
    mEmptyStr = emptyStr;
    setErrorType(NODATA_NOTICE_ENABLE_CLICK);
  }

  public void showNoMassChange() {
    setErrorType(NODATA_CHANGE_ENABLE_CLICK);
  }

  public void showNoMassChange(String emptyStr) {
    mEmptyStr = emptyStr;
    setErrorType(NODATA_CHANGE_ENABLE_CLICK);
  }

  public void showNoFlipCar(String emptyStr) {
    mEmptyStr = emptyStr;
    setErrorType(NODATA_FLIP_CAR_ENABLE_CLICK);
  }

  public void hide() {
    setErrorType(HIDE_LAYOUT);
  }

  /**
   * Bypasses setErrorType, so getCurErrorType still reports the previous code. An empty text falls
   * back to the click-to-refresh string.
   */
  public void showCustomEmpty(String emptyStr, int drawableId) {
    setVisibility(VISIBLE);
    img.setBackgroundResource(drawableId);
    img.setVisibility(VISIBLE);
    if (!TextUtils.isEmpty(emptyStr)) {
      tv.setText(emptyStr);
    } else {
      tv.setText(R.string.baselib_error_view_click_to_refresh);
    }
    clickEnable = true;
    setClickable(clickEnable);
  }

  /**
   * Same as the String overload, but accepts styled text such as spans.
   */
  public void showCustomEmpty(CharSequence emptyStr, int drawableId) {
    setVisibility(VISIBLE);
    img.setBackgroundResource(drawableId);
    img.setVisibility(VISIBLE);
    if (!TextUtils.isEmpty(emptyStr)) {
      tv.setText(emptyStr);
    } else {
      tv.setText(R.string.baselib_error_view_click_to_refresh);
    }
    clickEnable = true;
    setClickable(clickEnable);
  }

  public int getCurErrorType() {
    return mErrorType;
  }
}
