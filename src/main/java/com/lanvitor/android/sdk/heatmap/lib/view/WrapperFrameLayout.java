/*
 * A FrameLayout that routes touch dispatch, listeners, tags, visibility, layout parameters and
 * window attach and detach to a ViewWrapperDelegate, and exposes fragment and origin-view binding
 * through that same delegate. Listener, tag and visibility setters apply the normal FrameLayout
 * behaviour first and then copy the value to the delegate, while touch dispatch and layout
 * parameters go only to the delegate. The super-prefixed methods let the delegate side reach the
 * plain FrameLayout behaviour that these overrides hide.
 */
package com.lanvitor.android.sdk.heatmap.lib.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class WrapperFrameLayout extends FrameLayout implements IViewWrapper, IViewWrapperLayout {

  /**
   * Created once in the constructor and used by the overrides below; it is still null while the
   * FrameLayout super constructor runs.
   */
  private ViewWrapperDelegate mDelegate;

  public WrapperFrameLayout(@NonNull Context context) {
    this(context, null);
  }

  public WrapperFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WrapperFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mDelegate = new ViewWrapperDelegate(context, this);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // The FrameLayout's own dispatch is skipped here and runs only when something calls
    // superDispatchTouchEvent.
    return mDelegate.dispatchTouchEvent(ev);
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    mDelegate.setVisibility(visibility);
  }

  @Override
  public void setOnClickListener(@Nullable OnClickListener l) {
    super.setOnClickListener(l);
    // Guards calls made while the View super constructor is still running, before mDelegate is
    // assigned, since the framework constructor may set a click listener itself.
    if (mDelegate != null) {
      mDelegate.setOnClickListener(l);
    }
  }

  @Override
  public void setOnLongClickListener(@Nullable OnLongClickListener l) {
    super.setOnLongClickListener(l);
    mDelegate.setOnLongClickListener(l);
  }

  @Override
  public void setOnTouchListener(OnTouchListener l) {
    super.setOnTouchListener(l);
    mDelegate.setOnTouchListener(l);
  }

  @Override
  public void setTag(Object tag) {
    super.setTag(tag);
    mDelegate.setTag(tag);
  }

  @Override
  public void setTag(int key, Object tag) {
    super.setTag(key, tag);
    mDelegate.setTag(key, tag);
  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    // Nothing is stored on the view here; superSetLayoutParams is the path that stores the value
    // in the FrameLayout itself.
    mDelegate.setLayoutParams(params);
  }

  @Override
  public ViewGroup.LayoutParams getLayoutParams() {
    return mDelegate.getLayoutParams();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    mDelegate.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    // The delegate is told before the view's own detach, so it still sees the view attached, just
    // as on attach it runs after super.
    mDelegate.onDetachedFromWindow();
    super.onDetachedFromWindow();
  }

  // 以下补充的是关联逻辑

  @Override
  public void bindFragment(Fragment prepareFragment) {
    mDelegate.bindFragment(prepareFragment);
  }

  @Override
  public void bindFragment(android.app.Fragment prepareFragment) {
    mDelegate.bindFragment(prepareFragment);
  }

  @Override
  public Fragment getBindFragmentV4() {
    return mDelegate.getBindFragmentV4();
  }

  @Override
  public android.app.Fragment getBindFragment() {
    return mDelegate.getBindFragment();
  }

  @Override
  public View getBindFragmentView() {
    return mDelegate.getBindFragmentView();
  }

  @Override
  public boolean isBindFragment() {
    return mDelegate.isBindFragment();
  }

  @Override
  public void bindOriginView(View originView) {
    mDelegate.bindOriginView(originView);
  }

  @Override
  public View getBindOriginView() {
    return mDelegate.getBindOriginView();
  }

  // 以下补充的是相干逻辑
  @Override
  public ViewGroup getSelf() {
    return this;
  }

  @Override
  public boolean superDispatchTouchEvent(MotionEvent ev) {
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void superSetLayoutParams(ViewGroup.LayoutParams params) {
    super.setLayoutParams(params);
  }

  @Override
  public ViewGroup.LayoutParams superGetLayoutParams() {
    return super.getLayoutParams();
  }

}
