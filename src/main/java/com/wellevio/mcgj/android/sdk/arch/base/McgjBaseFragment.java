/*
 * Base fragment that passes page-loading requests to a McgjBaseActivity host and collects Rx
 * subscriptions to release when it is destroyed. Subclasses hand subscriptions to addDisposable,
 * and onDestroy clears them before the framework's own teardown.
 */
package com.wellevio.mcgj.android.sdk.arch.base;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment 基类：页面加载视图交给宿主 {@link McgjBaseActivity}，登记的订阅在 onDestroy 时释放
 */
public abstract class McgjBaseFragment extends RxFragment {
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * 显示页面Loading（宿主不是 McgjBaseActivity 时不显示）
     */
    public void showPageLoadingView(@Nullable String message) {
        Activity activity = getActivity();
        // getActivity returns null once the fragment is detached, and instanceof is false for
        // null, so a detached fragment skips the loading view without failing.
        if (activity instanceof McgjBaseActivity) {
            ((McgjBaseActivity) activity).showPageLoadingView(message);
        }
    }

    /**
     * 隐藏页面Loading
     */
    public void hidePageLoadingView() {
        Activity activity = getActivity();
        if (activity instanceof McgjBaseActivity) {
            ((McgjBaseActivity) activity).hidePageLoadingView();
        }
    }

    /**
     * 添加需要在销毁时释放的订阅
     */
    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    @Override
    public void onDestroy() {
        // clear disposes every added subscription but, unlike dispose, leaves the container open
        // for later add calls.
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
