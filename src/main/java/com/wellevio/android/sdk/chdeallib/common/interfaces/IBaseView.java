/*
 * Extends the login view with an RxLifecycle provider, which ties subscriptions to the view's
 * lifecycle, and with calls that show or dismiss a loading indicator and show an error tip.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces;

import com.wellevio.android.sdk.chdeallib.common.network.common.ILoginView;
import com.trello.rxlifecycle.LifecycleProvider;

public interface IBaseView extends ILoginView {
    LifecycleProvider getLifecycleProvider();

    void showLoading();

    void showLoading(String loadingTv);

    void showLoading(String loadingTv, boolean coverable);

    void showError(String tips);

    void delayDismissLoading();

    void dismissLoading();
}
