/*
 * Activity base that owns a presenter and implements the shared view callbacks with toasts,
 * loading dialogs and calls into the library's configured callback. The presenter is created
 * before super.onCreate, so it already exists when BaseActivity runs initData, initView and
 * requestApi. It is detached before the activity is torn down.
 */
package com.wellevio.android.sdk.chdeallib.base;

import android.os.Bundle;
import android.view.View;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;
import com.wellevio.android.sdk.chdeallib.utils.DialogUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public abstract class BaseMVPActivity<V extends IBaseView, T extends BasePresenter<V>> extends BaseActivity implements IBaseView {
    protected T mPresenter;

    //Create  for presenter
    public abstract T createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because that call runs the hooks and requestApi, which
        // may use mPresenter.
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null){
            // Detaching before super.onDestroy means late callbacks find no view.
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void showLoading(String msg) {
        // This exact loading text uses style "1"; anything else, including the "" from
        // showLoading(), uses style "2".
        if ("正在加载...".equals(msg)) {
            UILoadingDialog.showLoading(this, "1",msg,true);
        } else {
            UILoadingDialog.showLoading(this, "2",msg,true);
        }
    }

    @Override
    public void showLoading(String msg, boolean cancelAble) {
        UILoadingDialog.showLoading(this, "1",msg,true);
    }

    @Override
    public void dismissLoading() {
        UILoadingDialog.hideLoading();
    }

    @Override
    public void delayDismissLoading() {
        UILoadingDialog.hideLoading();
    }

    @Override
    public void onSingleLoginView(String string) {
        ToastUtils.showShort(string);
    }

    @Override
    public void onNoLogin(String string) {

        // Logs out at once, with no dialog, unlike singleLogin.
        ChDealLibConfigure.newInstance().getCallBack().toLogOut(string);
    }

    @Override
    public void singleLogin(final String msg) {
        // The log-out callback runs only from the dialog callback, after the user answers it.
        DialogUtils.showDialog(this, "提示", msg, new DialogUtils.OnCallBackListener() {
            @Override
            public void onCallBack() {

                ChDealLibConfigure.newInstance().getCallBack().toLogOut(msg);
            }
        });
    }

    @Override
    public void singleLoginSlider(String uid) {

    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        // The activity itself is returned as the LifecycleProvider.
        return this;
    }

    @Override
    public void update(String title, String content) {
        ChDealLibConfigure.newInstance().getCallBack().updateWarnCallBack(this, content);
    }
    @Override
    public void onUserDisable(String string) {
        ToastUtils.showShort(string);
    }

    @Override
    public void onAnOtherFailure(String failure) {
        ToastUtils.showShort(failure);
    }

    protected View getRootViewParent() {
        return findViewById(android.R.id.content);
    }

    protected void firstNetRequestDelay(long timeTaget, final Runnable runnable) {
        // Observable.timer emits once on RxJava's computation scheduler, so the runnable is posted
        // to the content view to run on the main thread. If the content view cannot be found,
        // nothing runs.
        Observable.timer(timeTaget, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (getRootViewParent() != null) {
                    getRootViewParent().post(runnable);
                }
            }

        });
    }


}
