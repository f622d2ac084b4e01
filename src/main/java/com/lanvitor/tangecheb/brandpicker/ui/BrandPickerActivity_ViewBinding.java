/*
 * Binds the activity's title bar to its field when built and clears the field again on unbind. A
 * second unbind call is rejected rather than ignored.
 */
package com.lanvitor.tangecheb.brandpicker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitor.segment.titlebar.TitleBar;
import com.lanvitor.tangecheb.brandpicker.R;

/**
 * The binding of {@link BrandPickerActivity}'s @BindView field, as ButterKnife's processor writes it.
 */
public class BrandPickerActivity_ViewBinding<T extends BrandPickerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BrandPickerActivity_ViewBinding(T target) {
    // The window's decor view is the root searched for the title bar, so the activity's content
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandPickerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife fails here with an exception naming the field if the layout has no view with
    // this id or the view is not a TitleBar.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The null target marks bindings already cleared, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitlebar = null;

    // Dropping the target lets the activity be collected while this binding object still lives.
    this.target = null;
  }
}
