/*
 * Inflates the layout once and keeps it in mRootView, so a view created again reuses the same
 * hierarchy. initView runs on the first onResume in which the fragment is not hidden.
 */
package com.wellevio.mcgj.android.sdk.arch.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * AndroidX 的懒加载 Fragment：页面第一次 onResume（即第一次对用户可见）时调用 {@link #initView(View)}
 */
public abstract class McgjBaseLazyXFragment extends McgjBaseFragment {
    protected View mRootView;
    private boolean isLoaded = false;

    /**
     * 页面布局
     */
    @LayoutRes
    protected abstract int getContentViewId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getContentViewId(), container, false);
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isLoaded is never reset, so initView runs at most once per instance; a resume while
        // hidden is skipped and the call waits for a later resume.
        if (!isLoaded && !isHidden()) {
            isLoaded = true;
            initView(mRootView);
        }
    }

    /**
     * 第一次可见时初始化视图与数据
     */
    protected void initView(View rootView) {
    }
}
