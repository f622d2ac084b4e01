/*
 * Binds BrandPickerFragment's two views. The constructor looks up load_view and lv_index in the
 * inflated view and assigns them to the fragment's fields; it fails if either is missing or of the
 * wrong type. unbind clears those fields and the target reference, so a second call throws
 * IllegalStateException.
 */
package com.lanvitor.tangecheb.brandpicker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitor.segment.LoadDataView;
import com.lanvitor.tangecheb.brandpicker.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class BrandPickerFragment_ViewBinding<T extends BrandPickerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BrandPickerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'mLoadView'", LoadDataView.class);
    target.mLvIndex = Utils.findRequiredViewAsType(source, R.id.lv_index, "field 'mLvIndex'", IndexableLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadView = null;
    target.mLvIndex = null;

    this.target = null;
  }
}
