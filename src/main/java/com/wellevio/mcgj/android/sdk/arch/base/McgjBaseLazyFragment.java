/*
 * Merges every callback that changes visibility (the pager's user-visible hint, resume and pause,
 * hide and show) into one signal. changeVisible is the only caller of onFragmentVisibleChange and
 * fires it only when the state flips, so repeated true or false calls collapse into one. A visible
 * hint that comes before rootView exists is parked and replayed in onViewCreated.
 */
package com.wellevio.mcgj.android.sdk.arch.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 懒加载 Fragment：页面对用户可见或不可见时回调 {@link #onFragmentVisibleChange(boolean)}。
 * 子类在 onCreateView 中把根视图记到 rootView。
 */
public abstract class McgjBaseLazyFragment extends McgjBaseFragment {
    /**
     * 根视图，子类在 onCreateView 中赋值
     */
    protected View rootView;
    /**
     * 是否已对用户可见
     */
    private boolean isFragmentVisible = false;
    /**
     * 视图建好前 setUserVisibleHint(true) 已来过
     */
    private boolean isPendingVisible = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isPendingVisible) {
            isPendingVisible = false;
            changeVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Until the subclass has set rootView, only remember the hint; a later false overwrites an
        // earlier true.
        if (rootView == null) {
            isPendingVisible = isVisibleToUser;
            return;
        }
        // Visible needs both the hint and the resumed state; a true hint on a paused fragment
        // reports false.
        changeVisible(isVisibleToUser && isResumed());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            changeVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always reports invisible; onResume restores it only while the hint is true and
        // the fragment is not hidden.
        changeVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisible(!hidden && isResumed());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFragmentVisible = false;
    }

    private void changeVisible(boolean visible) {
        if (isFragmentVisible != visible) {
            isFragmentVisible = visible;
            onFragmentVisibleChange(visible);
        }
    }

    /**
     * 可见性变化时回调
     *
     * @param isVisible true：对用户可见 false：不可见
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
