/*
 * Serves as a base screen for the app's activities. It manages a single loading dialog and keeps
 * the status bar in light mode after each content change. It reports resume and pause to Umeng
 * analytics and records the screen position of the latest touch. Subscriptions registered through
 * addDisposable are disposed in onDestroy, after the dialog is hidden and before the superclass
 * runs its own teardown.
 */
package com.wellevio.mcgj.android.sdk.arch.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.wellevio.mcgj.android.sdk.mcgjutilsbase.ScreenEventContants;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjPageLoadingDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class McgjBaseActivity extends RxAppCompatActivity {
    /**
     * 资源管理
     */
    private final List<Disposable> mDisposableList = new ArrayList<>();
    /**
     * 页面加载视图
     */
    private McgjPageLoadingDialog mPageLoadingView = new McgjPageLoadingDialog();

    /**
     * 显示页面Loading
     *
     * @param message 提示文字
     */
    public void showPageLoadingView(@Nullable String message) {
        // Showing a dialog on an activity that is already finishing is skipped.
        if (isFinishing()) {
            return;
        }

        // While the dialog is visible, repeat calls do nothing, so a new message passed on a later
        // call does not replace the text already shown.
        if (mPageLoadingView.isShowing()) {
            return;
        }
        mPageLoadingView.show(this, message);
    }

    /**
     * 隐藏页面Loading
     */
    public void hidePageLoadingView() {
        mPageLoadingView.dismiss();
    }

    /**
     * 是否显示页面加载
     */
    public boolean isShowPageLoadingView() {
        if (mPageLoadingView.isShowing()) {
            return true;
        }

        return false;
    }

    public McgjPageLoadingDialog getmPageLoadingView() {
        return mPageLoadingView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // All three setContentView overloads reapply the status bar style after setting content.
        // Overriding setupImmerse therefore changes the behaviour of every overload.
        setupImmerse();
    }

    /**
     * Set the activity content from a layout resource. The resource will be
     * inflated, adding all top-level views to the activity.
     *
     * @param layoutResID Resource ID to be inflated.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupImmerse();
    }

    /**
     * 是否需要沉浸式
     *
     * @return true：需要 false：不需要
     */
    public boolean isImmerse() {
        return true;
    }

    /**
     * Set the activity content to an explicit view.  This view is placed
     * directly into the activity's view hierarchy.  It can itself be a complex
     * view hierarchy.
     *
     * @param view The desired content to display.
     * @param params Layout parameters for the view.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupImmerse();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng's onResume and onPause calls are paired, one per lifecycle callback, so it can
        // measure how long each page session lasts.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 沉浸模式
     */
    public void setupImmerse() {
        // Switches the status bar to light mode, which gives it dark icons. Subclasses override
        // this method to change or skip that styling.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    private void setupFitsSystemWindows(boolean fitsSystemWindows) {
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        View rootView = root.getChildAt(0);
        if (rootView != null) {
            rootView.setFitsSystemWindows(fitsSystemWindows);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and subscriptions are disposed while the activity is still
        // valid, before super.onDestroy runs.
        hidePageLoadingView();
        onDetachedFromPresenter();
        super.onDestroy();
    }

    /**
     * 添加Disposable
     *
     * @param disposable 需要在销毁时释放的订阅
     */
    protected void addDisposable(Disposable disposable) {
        try {
            this.mDisposableList.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放所有尚未结束的订阅，并将其从列表中移除<br/>
     * 在onDestroy中调用
     */
    public void onDetachedFromPresenter() {
        // Walks the list with an explicit iterator so that entries can be removed while it is
        // being traversed.
        if (mDisposableList != null) {
            Iterator<Disposable> disposableIterator = mDisposableList.iterator();
            if (disposableIterator != null) {
                while (disposableIterator.hasNext()) {
                    Disposable disposable = disposableIterator.next();

                    // Only live subscriptions are disposed and removed. Null entries and
                    // subscriptions already disposed stay in the list.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                        disposableIterator.remove();

                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw coordinates are relative to the screen, not the view. They are written into shared
        // static fields before dispatch, so any code reading those fields sees the position of the
        // current touch.
        ScreenEventContants.xPoint = ev.getRawX();
        ScreenEventContants.yPoint = ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }
}
