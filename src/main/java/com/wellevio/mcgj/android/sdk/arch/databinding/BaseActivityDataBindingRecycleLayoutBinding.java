/*
 * Declares the typed binding for the list-screen layout. It exposes that layout's title bar,
 * pull-to-refresh container, app bar, RecyclerView and bottom container as final fields, and holds
 * an optional DefaultRecycleViewModel. The static inflate and bind factories all resolve to that
 * one layout. A concrete subclass fills in the view references and stores the view model.
 */
package com.wellevio.mcgj.android.sdk.arch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.arch.R;
import com.wellevio.mcgj.android.sdk.arch.mvvm.DefaultRecycleViewModel;
import com.wellevio.mcgj.android.sdk.uikit.refreshlayout.McgjPullRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

public abstract class BaseActivityDataBindingRecycleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final McgjPullRefreshLayout baseActivityMvvmRefreshView;

  @NonNull
  public final AppBarLayout baseAppBarLayout;

  @NonNull
  public final RecyclerView baseRecyclerView;

  @NonNull
  public final FrameLayout flBaseDataBindingBottomContainer;

  @NonNull
  public final View rlBaseCommonTitleView;

  /**
   * The view model is stored here by the subclass's setViewModel, and getViewModel returns it. It
   * stays null until a model is set.
   */
  @Bindable
  protected DefaultRecycleViewModel mViewModel;

  protected BaseActivityDataBindingRecycleLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, McgjPullRefreshLayout baseActivityMvvmRefreshView,
      AppBarLayout baseAppBarLayout, RecyclerView baseRecyclerView,
      FrameLayout flBaseDataBindingBottomContainer, View rlBaseCommonTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseActivityMvvmRefreshView = baseActivityMvvmRefreshView;
    this.baseAppBarLayout = baseAppBarLayout;
    this.baseRecyclerView = baseRecyclerView;
    this.flBaseDataBindingBottomContainer = flBaseDataBindingBottomContainer;
    this.rlBaseCommonTitleView = rlBaseCommonTitleView;
  }

  public abstract void setViewModel(@Nullable DefaultRecycleViewModel viewModel);

  @Nullable
  public DefaultRecycleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BaseActivityDataBindingRecycleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseActivityDataBindingRecycleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the fixed list layout and returns its binding. The layout is attached to root only
    // when attachToRoot is true.
    return ViewDataBinding.<BaseActivityDataBindingRecycleLayoutBinding>inflateInternal(inflater, R.layout.base_activity_data_binding_recycle_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BaseActivityDataBindingRecycleLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseActivityDataBindingRecycleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and does not attach, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<BaseActivityDataBindingRecycleLayoutBinding>inflateInternal(inflater, R.layout.base_activity_data_binding_recycle_layout, null, false, component);
  }

  @NonNull
  public static BaseActivityDataBindingRecycleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseActivityDataBindingRecycleLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of the list layout. The result is cast to this binding type.
    return (BaseActivityDataBindingRecycleLayoutBinding)bind(component, view, R.layout.base_activity_data_binding_recycle_layout);
  }
}
