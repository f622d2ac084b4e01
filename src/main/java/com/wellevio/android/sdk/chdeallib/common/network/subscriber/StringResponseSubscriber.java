/*
 * Turns each raw string response from an RxJava stream into calls on an optional view listener.
 * onStart may show a loading indicator. onNext parses the body as JSON and reads code, msg, data
 * and ll. It checks code against the configured success codes and clears loading, then dispatches
 * to the success, login, update or failure callbacks. onError maps the throwable's type to a
 * message and sends it to showError or onFailure. Each forwarding method calls iView only when it
 * is non-null, so a subscriber built without a view simply consumes the stream.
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
 *
 * description ： 解析返回的数据为String
 */
public class StringResponseSubscriber<V extends IStringModelListener> extends Subscriber<String> implements SubscriberInterface<String> {

    /**
     * Receiver of every callback; may be null, in which case each forwarding method does nothing.
     */
    private V iView;
    private boolean showLoading;
    private String loadingText;

    /**
     * Built once in the constructor; element 0 is always ResponseStatus.OK.
     */
    private ResponseStatus[] mSuccessCodes;

    public StringResponseSubscriber(ResponseStatus... successCodes) {
        this(null, false, successCodes);
    }

    /**
     * With no view, showLoading has nothing to call, so the invalidate flag has no visible effect
     * through this constructor.
     */
    public StringResponseSubscriber(boolean invalidate, ResponseStatus... successCodes) {
        this(null, invalidate, successCodes);
    }

    public StringResponseSubscriber(V iView, ResponseStatus... successCodes) {
        this(iView, false, successCodes);
    }

    public StringResponseSubscriber(V iView, boolean invalidate, ResponseStatus... successCodes) {
        this(iView, invalidate, null, successCodes);
    }

    /**
     * @param iView        回调
     * @param invalidate   是否显示等待进度
     * @param loadingText  进度框的文案
     * @param successCodes 成功状态码
     */
    public StringResponseSubscriber(V iView, boolean invalidate, String loadingText, ResponseStatus... successCodes) {
        this.iView = iView;
        this.showLoading = invalidate;
        this.loadingText = loadingText;

        initSuccessCodes(successCodes);
    }

    /**
     * Puts OK ahead of any extra codes: passing {A, B} yields [OK, A, B], and passing null or
     * nothing yields [OK]. A repeated code does no harm because onNext stops at the first match.
     */
    private void initSuccessCodes(ResponseStatus[] successCodes) {
        if (null != successCodes && successCodes.length > 0) {
            mSuccessCodes = new ResponseStatus[successCodes.length + 1];
            mSuccessCodes[0] = ResponseStatus.OK;
            //添加其他成功状态码
            System.arraycopy(successCodes, 0, mSuccessCodes, 1, successCodes.length);
        } else {
            mSuccessCodes = new ResponseStatus[]{ResponseStatus.OK};
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Uses the view's delayed dismissal here, whereas onNext calls dismissLoading directly.
        delayDismissLoading();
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
        // A message equal to this exact marker, whether it came from a ResponseErrorException or
        // an HttpException, is blanked before it reaches the view.
        if ("no&&&Login".equals(errorMsg)) {
            errorMsg = "";
        }
        // Exceptions thrown by the view callback are printed here and go no further.
        try {
            // Returns false in this class, so showError is used; a subclass that returns true
            // sends the same message to onFailure instead.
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
        // These defaults cover a body that fails to parse: status stays -1 and msg, data and ll
        // stay empty, and they go through the same matching below.
        boolean isSuccess = false;
        String msg = "";
        String data = "";
        String ll = "";
        int status = -1;
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optInt gives 0 and optString gives an empty string when a key is absent, so
            // {"msg":"x"} yields status 0, msg "x" and data "". A nested object under data comes
            // through as its JSON text.
            status = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            data = jsonObject.optString("data");
            ll = jsonObject.optString("ll");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Linear scan of the success list; the first equal value marks the response as successful.
        for (ResponseStatus responseStatus : mSuccessCodes) {
            if (responseStatus.getValue() == status) {
                isSuccess = true;
                break;
            }
        }
        // Loading is cleared before any dispatch, so every callback runs with the indicator
        // already dismissed.
        dismissLoading();//在视图处进行分发

        if (isSuccess) {
            try {
                onSuccess(data);
            } catch (Exception e) {
                // An exception from the success callback is printed and then rerouted into
                // onError, so the view then gets an error message and a second, delayed dismissal.
                e.printStackTrace();
                onError(e);
            }
        } else if (status == ResponseStatus.NO_LOGIN.getValue()) {
            onNoLogin(msg);
        } else if (status == ResponseStatus.SINGLE_LOGIN.getValue()) {
            singleLogin(msg);
        } else if (status == ResponseStatus.SINGLE_LOGIN_SLIDER.getValue()) {
            singleLoginSlider(msg);
        } else if (status == ResponseStatus.ERROR.getValue()) {
            // ERROR and any unrecognised code end in the same call.
            onAnOtherFailure(status, msg);
        } else if (status == ResponseStatus.UPDATE_CODE.getValue()) {
            update(msg, ll);
        } else {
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

    public void delayDismissLoading() {
        if (null != iView) {
            iView.delayDismissLoading();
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
     * The status argument is not passed on; the view receives only the message.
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
