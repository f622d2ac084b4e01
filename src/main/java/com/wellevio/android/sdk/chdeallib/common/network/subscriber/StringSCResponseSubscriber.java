/*
 * Performs the same response-to-listener dispatch as the plain string subscriber, for bodies whose
 * status, message and payload sit under the keys s, c and l. The codes here come from the OK_S
 * family of ResponseStatus values. onStart optionally shows loading, and onNext parses the body,
 * classifies the status and forwards the result to the view. onError turns the throwable into a
 * message for showError or onFailure. Every view call is skipped when iView is null.
 */
package com.wellevio.android.sdk.chdeallib.common.network.subscriber;

import android.text.TextUtils;

import com.wellevio.android.sdk.chdeallib.common.network.common.IStringModelListener;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseErrorException;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseStatus;
import com.wellevio.android.sdk.chdeallib.common.network.interfaces.SubscriberInterface;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * <p>
 * description ： 解析返回的数据为String
 */
public class StringSCResponseSubscriber<V extends IStringModelListener> extends Subscriber<String> implements SubscriberInterface<String> {

    /**
     * Receiver of every callback; may be null, which turns each forwarding method into a no-op.
     */
    private V iView;
    private boolean showLoading;
    private String loadingText;

    /**
     * Built once in the constructor; element 0 is always ResponseStatus.OK_S.
     */
    private ResponseStatus[] mSuccessCodes;

    public StringSCResponseSubscriber(ResponseStatus... successCodes) {
        this(null, false, successCodes);
    }

    /**
     * Leaves loading off and loadingText null.
     */
    public StringSCResponseSubscriber(V iView, ResponseStatus... successCodes) {
        this(iView, false, successCodes);
    }

    /**
     * @param iView        回调
     * @param invalidate   是否显示等待进度
     * @param successCodes 成功状态码
     */
    public StringSCResponseSubscriber(V iView, boolean invalidate, ResponseStatus... successCodes) {
        this(iView, invalidate, null, successCodes);
    }

    /**
     * @param iView        回调
     * @param invalidate   是否显示等待进度
     * @param loadingText  进度框的文案
     * @param successCodes 成功状态码
     */
    public StringSCResponseSubscriber(V iView, boolean invalidate, String loadingText, ResponseStatus... successCodes) {
        this.iView = iView;
        this.showLoading = invalidate;
        this.loadingText = loadingText;

        initSuccessCodes(successCodes);
    }

    /**
     * With successCodes {X} the array becomes [OK_S, X]; a null or empty argument gives [OK_S].
     * Codes are compared by getValue, so passing OK_S again changes nothing.
     */
    private void initSuccessCodes(ResponseStatus[] successCodes) {
        if (null != successCodes && successCodes.length > 0) {
            mSuccessCodes = new ResponseStatus[successCodes.length + 1];
            mSuccessCodes[0] = ResponseStatus.OK_S;
            //添加其他成功状态码
            System.arraycopy(successCodes, 0, mSuccessCodes, 1, successCodes.length);
        } else {
            mSuccessCodes = new ResponseStatus[]{ResponseStatus.OK_S};
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Loading is dismissed right away here, not through a delayed dismissal.
        dismissLoading();
        String errorMsg = null;
        if (throwable instanceof ResponseErrorException) {
            errorMsg = throwable.getMessage();
        } else if (throwable instanceof SocketTimeoutException) {
            errorMsg = "系统等待超时，请重试";
        } else if (throwable instanceof IOException) {
            errorMsg = "网络连接异常";
        } else if (throwable instanceof HttpException) {
            errorMsg = ((HttpException) throwable).getMessage();
        } else if (throwable instanceof JsonSyntaxException) {
            errorMsg = "数据校验失败，请稍后再试";
        } else if (throwable instanceof NullPointerException) {
            errorMsg = "数据加载失败，请稍后再试";
        } else if (TextUtils.isEmpty(null)) {
            errorMsg = "未知错误";
        }
        // Only this exact marker text is replaced, with an empty string; any other message passes
        // through unchanged.
        if ("no&&&Login".equals(errorMsg)) {
            errorMsg = "";
        }
        // Exceptions thrown by the view callback are printed here and go no further.
        try {
            // The default returns false, so showError is called; overriding it to return true
            // routes the message to onFailure.
            if (onInterceptShowError(throwable)) {
                onFailure(errorMsg);
            } else {
                showError(errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showLoading) {
            showLoading(loadingText);
        }
    }

    @Override
    public void onNext(String s) {
        boolean isSuccess = false;
        String msg = "";
        String data = "";
        String ll = "";
        // -1 remains the status when the body is not valid JSON, with empty msg, data and ll, and
        // is then matched like any other value.
        int status = -1;
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optInt returns 0 for a missing s key, and optString returns "" for missing c, l or
            // ll. An object under l is passed on as its JSON text.
            status = jsonObject.optInt("s");
            msg = jsonObject.optString("c");
            data = jsonObject.optString("l");
            ll = jsonObject.optString("ll");
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (ResponseStatus responseStatus : mSuccessCodes) {
            if (responseStatus.getValue() == status) {
                isSuccess = true;
                break;
            }
        }
        // Loading is cleared before dispatch, so the callbacks below see it already dismissed.
        dismissLoading();//在视图处进行分发

        if (isSuccess) {
            try {
                onSuccess(data);
            } catch (Exception e) {
                // A failure inside onSuccess is sent to onError without printing its stack trace
                // first, and the view then gets an error message.
                onError(e);
            }
        } else if (status == ResponseStatus.OK_S_NO_LOGIN.getValue()) {
            onNoLogin(msg);
        } else if (status == ResponseStatus.OK_S_ERROR.getValue()) {
            onAnOtherFailure(status, msg);
        } else if (status == ResponseStatus.OK_S_SINGLE_LOGIN.getValue()) {
            singleLogin(msg);
        } else if (status == ResponseStatus.OK_S_SINGLE_LOGIN_SLIDER.getValue()) {
            singleLoginSlider(msg);
        } else if (status == ResponseStatus.OK_S_UPDATE_CODE.getValue()) {
            update(msg, ll);
        } else {
            // OK_S_ERROR and any unlisted status both end in onAnOtherFailure.
            onAnOtherFailure(status, msg);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void showLoading(String message) {
        if (null != iView) {
            iView.showLoading(message);
        }
    }

    @Override
    public void dismissLoading() {
        if (null != iView) {
            iView.dismissLoading();
        }

    }

    @Override
    public void showError(String error) {
        if (null != iView) {
            iView.showError(error);
        }
    }

    @Override
    public void onNoLogin(String error) {
        if (null != iView) {
            iView.onNoLogin(error);
        }
    }

    public void singleLogin(String msg) {
        if (null != iView) {
            iView.singleLogin(msg);
        }
    }

    public void singleLoginSlider(String status) {
        if (null != iView) {
            iView.singleLoginSlider(status);
        }
    }

    public void update(String msg, String ll) {
        if (null != iView) {
            iView.update(msg, ll);
        }
    }

    /**
     * The status argument is dropped; only msg reaches the view.
     */
    @Override
    public void onAnOtherFailure(int status, String msg) {
        if (null != iView) {
            iView.onAnOtherFailure(msg);
        }
    }

    @Override
    public void onSuccess(String data) {
        if (null != iView) {
            iView.onSuccess(data);
        }
    }

    @Override
    public void onFailure(String msg) {
        if (null != iView) {
            iView.onFailure(msg);
        }
    }

    /**
     * 是否重写mView. showError方法 true为onFailure(errorMsg)
     *
     * @param throwable
     * @return
     */
    @Override
    public boolean onInterceptShowError(Throwable throwable) {
        return false;
    }

}
