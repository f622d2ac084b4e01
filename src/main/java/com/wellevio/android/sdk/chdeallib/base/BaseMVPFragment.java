/*
 * Base fragment that pairs each screen with a presenter and supplies the shared view behaviour its
 * presenters call back into. The subclass builds the presenter through createPresenter during
 * onCreate, and onDestroy detaches it so the presenter stops reaching the fragment. Errors,
 * single-login and disabled-user notices are shown as short toasts, loading uses a shared dialog
 * tied to the host activity, and logout and update requests are handed to the callback held by
 * ChDealLibConfigure. The fragment returns itself as the lifecycle provider that network listeners
 * use to bind their streams.
 */
package com.wellevio.android.sdk.chdeallib.base;

import android.os.Bundle;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;
import com.wellevio.android.sdk.chdeallib.utils.DialogUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public abstract class BaseMVPFragment<V extends IBaseView, T extends BasePresenter<V>> extends BaseFragment implements IBaseView {

    protected T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so mPresenter stays null until this point and any use before
        // onCreate finds no presenter.
        mPresenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a subclass whose createPresenter returned null.
        if(null != mPresenter)
            mPresenter.detachView();
    }


    @Override
    public LifecycleProvider getLifecycleProvider() {
        return this;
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
        // Only this exact message selects dialog style "2"; every other text, including the empty
        // string from showLoading(), selects style "1".
        if("正在提交...".equals(msg)){
            UILoadingDialog.showLoading(activity,"2",msg,true);
        }else{
            UILoadingDialog.showLoading(activity,"1",msg,true);
        }
    }

    @Override
    public void showLoading(String msg, boolean show) {
        // With no host activity there is nothing to attach the dialog to, so the call returns
        // without showing anything.
        if (activity == null) {
            return;
        }
        UILoadingDialog.showLoading(activity,"1",msg,true);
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
    public void onSingleLoginView(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onNoLogin(final String msg) {
        ChDealLibConfigure.newInstance().getCallBack().toLogOut(msg);
    }

    @Override
    public void singleLogin(final String msg) {
        // The logout callback runs only after the user confirms the dialog, and it receives the
        // same message that was shown.
        DialogUtils.showDialog(getContext(), "提示", msg, new DialogUtils.OnCallBackListener() {
            @Override
            public void onCallBack() {
                ChDealLibConfigure.newInstance().getCallBack().toLogOut(msg);
            }
        });
    }

    @Override
    public void singleLoginSlider(String msg) {

    }

    @Override
    public void update(String title, String content) {
        // Only the content and the host activity are passed on; the title is not forwarded.
        ChDealLibConfigure.newInstance().getCallBack().updateWarnCallBack(activity,content);

    }

    @Override
    public void onUserDisable(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onAnOtherFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    protected abstract T createPresenter();

    /**
     * Observable.timer emits once after timeMillis on RxJava's timer scheduler. The fragment is
     * then checked again, and the runnable is posted to its view so it runs on the UI thread. For
     * example, a 300 ms delay on a fragment that was removed after 100 ms fails isAdded and skips
     * the runnable.
     */
    protected void firstNetRequestDelay(long timeMillis,final Runnable runnable){
        Observable.timer(timeMillis, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if(BaseMVPFragment.this.isAdded() && BaseMVPFragment.this.getView() != null) {
                    BaseMVPFragment.this.getView().post(runnable);
                }
            }
        });
    }

}
