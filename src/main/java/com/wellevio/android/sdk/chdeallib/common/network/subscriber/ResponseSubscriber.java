/*
 * RxJava 1 subscriber that turns each ResponseJson item into UI callbacks. onStart can show
 * loading. onNext checks the item's status against the success codes, closes loading, then calls
 * onSuccess or a handler chosen by status. onError maps the throwable to a message for showError
 * or onFailure. Each callback by default forwards to the optional listener from the constructor
 * and does nothing without one, so subclasses override them to show UI themselves.
 */
package com.wellevio.android.sdk.chdeallib.common.network.subscriber;

import android.text.TextUtils;
import android.util.Log;

import com.wellevio.android.sdk.chdeallib.common.network.common.IModelListener;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseErrorException;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseJson;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseStatus;
import com.wellevio.android.sdk.chdeallib.common.network.interfaces.SubscriberInterface;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class ResponseSubscriber<M extends ResponseJson, V extends IModelListener> extends Subscriber<M> implements SubscriberInterface<M> {

    private V iView;

    private boolean showLoading;

    private String loadingText;

    /**
     * Statuses counted as success; index 0 is always OK (see initSuccessCodes).
     */
    private ResponseStatus[] mSuccessCodes;

    public ResponseSubscriber(ResponseStatus... successCodes) {
        this(null, successCodes);
    }

    public ResponseSubscriber(boolean showLoading, ResponseStatus... successCodes) {
        this(null, showLoading, successCodes);
    }

    public ResponseSubscriber(V iView, ResponseStatus... successCodes) {
        this(iView, false, successCodes);
    }

    public ResponseSubscriber(V iView, boolean showLoading, ResponseStatus... successCodes) {
        this(iView, showLoading, null, successCodes);
    }

    public ResponseSubscriber(V iView, boolean showLoading, String loadingText, ResponseStatus... successCodes) {
        this.iView = iView;
        this.showLoading = showLoading;
        this.loadingText = loadingText;
        initSuccessCodes(successCodes);
    }


    /**
     * Puts OK first, then the given codes: (A, B) gives [OK, A, B], and null or empty gives [OK]
     * alone. A code equal to OK just appears twice, which the linear match in onNext tolerates.
     */
    private void initSuccessCodes(ResponseStatus[] successCodes) {
        if (successCodes == null || successCodes.length <= 0) {
            mSuccessCodes = new ResponseStatus[]{ResponseStatus.OK};
            return;
        }

        mSuccessCodes = new ResponseStatus[successCodes.length + 1];
        mSuccessCodes[0] = ResponseStatus.OK;
        System.arraycopy(successCodes, 0, mSuccessCodes, 1, successCodes.length);
    }

    @Override
    public void onError(Throwable e) {

        // Loading is closed before the message is chosen, so an exception in the display callbacks
        // below cannot leave it open.
        delayDismissLoading();

        String errorMsg = null;
        if (e instanceof ResponseErrorException) {
            errorMsg = e.getMessage();
        } else if (e instanceof SocketTimeoutException) {
            errorMsg = "系统等待超时，请重试";
        } else if (e instanceof IOException) {
            errorMsg = "网络连接异常";
        } else if (e instanceof HttpException) {
            errorMsg = ((HttpException) e).getMessage();
        } else if (e instanceof JsonSyntaxException) {
            errorMsg = "数据校验失败，请稍后再试";
        } else if (e instanceof NullPointerException) {
            errorMsg = "数据加载失败，请稍后再试";
        } else if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "未知错误";
        }

        // A message exactly equal to this marker becomes an empty string before display.
        if ("no&&&Login".equals(errorMsg)) {
            errorMsg = "";
        }

        // Exceptions thrown by the display callbacks are logged here.
        try {
            // The default onInterceptShowError returns false, so the message goes to showError. A
            // subclass returning true sends it to onFailure instead.
            if (!onInterceptShowError(e)) {
                showError(errorMsg);
            } else {
                onFailure(errorMsg);
            }
        } catch (Exception ex) {
            Log.e("ResponseSubscriber", "error callback failed", ex);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // RxJava calls onStart at subscription, before any item, so loading covers the request.
        if (showLoading) {
            showLoading(loadingText);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(M resultData) {
        // A null item throws here, before loading is dismissed.
        int errorNo = resultData.getStatus();

        boolean success = false;
        for (ResponseStatus status : mSuccessCodes) {
            if (status.getValue() == errorNo) {
                success = true;
                break;
            }
        }

        // Runs after the status check and before any callback, so loading is gone when the success
        // or error UI appears.
        dismissLoading();

        if (success) {
            try {
                onSuccess(resultData);
            } catch (Exception e) {
                // An exception from onSuccess is logged and then rerouted to onError, which closes
                // loading again and shows the mapped message.
                Log.e("ResponseSubscriber", "success callback failed", e);
                onError(e);
            }
        } else {
            String errorMsg = resultData.getMsg();

            // Special statuses each get their own handler. ERROR and any unmatched status both go
            // to onAnOtherFailure.
            if (errorNo == ResponseStatus.NO_LOGIN.getValue()){
                onNoLogin(resultData.getMsg());
            } else if (errorNo == ResponseStatus.SINGLE_LOGIN.getValue()){
                singleLogin(resultData.getMsg());
            } else if (errorNo == ResponseStatus.SINGLE_LOGIN_SLIDER.getValue()){
                singleLoginSlider(resultData.getMsg());
            } else if (errorNo == ResponseStatus.ERROR.getValue()){
                onAnOtherFailure(resultData.getStatus(),resultData.getMsg());
            } else if (errorNo == ResponseStatus.UPDATE_CODE.getValue()){
                update(resultData.getMsg(), resultData.getLl());
            } else {
                onAnOtherFailure(resultData.getStatus(),resultData.getMsg());
            }
        }
    }

    @Override
    public void showLoading(String msg) {
        if (iView != null) {
            iView.showLoading(msg);
        }
    }

    @Override
    public void dismissLoading() {
        if (iView != null) {
            iView.dismissLoading();
        }
    }

    public void delayDismissLoading() {
        if (iView != null) {
            iView.delayDismissLoading();
        }
    }

    @Override
    public void showError(String error) {
        if (iView != null) {
            iView.showError(error);
        }
    }

    @Override
    public void onNoLogin(String msg) {
        if (iView != null) {
            iView.onNoLogin(msg);
        }
    }

    public void singleLogin(String msg) {
        if (iView != null) {
            iView.singleLogin(msg);
        }
    }

    public void singleLoginSlider(String msg) {
        if (iView != null) {
            iView.singleLoginSlider(msg);
        }
    }

    public void update(String msg, String updateInfo) {
        if (iView != null) {
            iView.update(msg, updateInfo);
        }
    }

    /**
     * The listener's onAnOtherFailure takes only the message, so stateCode is dropped.
     */
    @Override
    public void onAnOtherFailure(int stateCode,String msg) {
        if (iView != null){
            iView.onAnOtherFailure(msg);
        }
    }

    @Override
    public void onSuccess(M resultData) {
        if (iView != null) {
            iView.onSuccess(resultData);
        }
    }

    @Override
    public void onFailure(String resultData) {
        if (iView != null) {
            iView.onFailure(resultData);
        }
    }

    /**
     * Hook for subclasses: returning true makes onError call onFailure instead of showError.
     */
    @Override
    public boolean onInterceptShowError(Throwable e) {
        return false;
    }
}
