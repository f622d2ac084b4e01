package com.wellevio.mcgj.android.sdk.old.common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 旧页面的 Fragment 基类：持有宿主页面，提供提示与加载视图
 */
public class ObvaVo168Fragment extends McgjBaseFragment {
    protected Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause stay paired.
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    /**
     * 显示加载视图
     */
    protected void showLoading(String msg) {
        showPageLoadingView(msg);
    }

    /**
     * 隐藏加载视图；没有显示时也可调用
     */
    protected void hideLoading() {
        hidePageLoadingView();
    }

    public void showToast(String msg) {
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
