/*
 * Turns network and business failures into user-facing text and shows it through a routed toast
 * call. getMessage maps an exception type to a fixed phrase and wraps it with the action name.
 * showMessage and the showResponseMessage overloads pick the text and hand it to showToast.
 * showToast needs the application Context that the static field obtains by reflection when the
 * class initializes; if that lookup returned null, no toast is shown. An empty trace id switches
 * the toast to its qrcode icon and flag.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.wallet.api.Response;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.ext.BizFailureException;
import retrofit2.ext.HttpFailureException;
import retrofit2.ext.bean.StdResponse;

/**
 * 网络请求错误弹窗。
 */
public final class NetworkToastUtil {

    /**
     * 根据网络异常得到相应的提示性语言。
     */
    public static String getMessage(Throwable e, String actionName) {
        // With no exception, the result is the action name, or empty if that is null.
        String message = "";
        if (e == null) {
            //有相应的动作名字，则显示相应的动作，
            //如“登录失败”、“二维码解析失败”等。
            if (actionName != null) {
                message = actionName;
            }
        } else {
            // Exception types not matched below keep their own message, or empty text if it is
            // null.
            String originalMessage = e.getMessage() == null ? "" : e.getMessage();
            message = originalMessage;
            if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                message = "网络访问超时";
            } else if (e instanceof UnknownHostException
                    || e instanceof ConnectException
                    || (originalMessage).contains("UnknownHostException")) {
                // A message text containing UnknownHostException is treated the same as the
                // matching exception types.
                message = "无法连接到服务器";
            } else if (e instanceof HttpFailureException) {
                HttpFailureException httpException = (HttpFailureException) e;
                // Appends the HTTP status code of the failed response, so a 500 reply puts 500
                // after the phrase.
                message = "网络返回了不正确的结果: " + httpException.getResponse().code();
            } else if (e instanceof BizFailureException) {
                BizFailureException bizException = (BizFailureException) e;
                message = "业务处理失败";
                try {
                    // If the cast or the read fails, the exception is dropped, and the generic
                    // business phrase is wrapped with the action name below.
                    StdResponse response = (StdResponse) bizException.getBizDataCast();
                    //业务返回的消息直接作为提示，不再拼接动作名字。
                    String bizMessage = response.getMsg();
                    if (bizMessage != null) {
                        // The business message is returned before the wrapping step, so the action
                        // name is not added.
                        return bizMessage;
                    }
                    return actionName == null ? "" : actionName;
                } catch (Throwable throwable) {
                }
            }

            //得到特定的措辞
            if (actionName != null && actionName.length() != 0) {
                // For actionName "Login" and a SocketTimeoutException this gives "Login(" +
                // timeout phrase + ")"; an empty action name leaves the phrase bare.
                message = actionName + "(" + message + ")";
            }
        }
        return message;
    }

    /**
     * 不同的业务有不同的错误，需要作区分。
     */
    public static void showMessage(Throwable e, String actionName) {
        String message = getMessage(e, actionName);

        // The empty trace id makes showToast use the qrcode icon, which lets a toast open even
        // with empty text.
        showToast("", message);
    }

    /**
     * {@link Response}中响应实体{@link Response#getModel()}有个Message字段，
     * 该字段包含有可读性的错误信息。因此，在Response可以取到的情况下，则用该字段进行错误弹窗。
     * 否则，则用<code>defaultMessage</code>进行弹窗。
     *
     * @param response       包含读性质的错误信息、跟踪日志的响应。
     * @param throwable      系统错误或网络错误。
     * @param defaultMessage 默认的消息提示。
     */
    public static void showResponseMessage(Response response, Throwable throwable,
            String defaultMessage) {
        // A response with a non-blank message is shown as it is, with its trace id; otherwise the
        // text is built from the default and the throwable.
        if (response == null || StringUtils.isBlank(response.getMessage())) {
            StringBuilder msg = new StringBuilder();
            if (!StringUtils.isBlank(defaultMessage)) {
                msg.append(defaultMessage);
            }
            if (throwable != null) {
                if (throwable instanceof ConnectTimeoutException
                        || throwable instanceof SocketTimeoutException
                        || throwable instanceof ConnectException
                        || throwable instanceof UnknownHostException
                        || (throwable.getMessage() != null
                        && throwable.getMessage().contains("UnknownHostException"))) {
                    // Joins the default and the network phrase with ": ", so both present give
                    // "default: network phrase".
                    if (msg.length() > 0) {
                        msg.append(": ");
                    }
                    msg.append("网络异常");
                }
            }

            // Nothing is shown if neither a default nor a recognised network failure produced
            // text.
            if (msg.length() > 0) {
                showToast("", msg.toString());
            }
        } else {
            String traceId = response.getTraceId();
            String message = response.getMessage();
            if (TextUtils.isEmpty(message)) {
                message = defaultMessage;
            }
            showToast(traceId, message);
        }
    }

    /**
     * {@link Response}中响应实体{@link Response#getModel()}有个Message字段，
     * 该字段包含有可读性的错误信息。因此，在Response可以取到的情况下，则用该字段进行错误弹窗。
     * 否则，则用<code>defaultMessage</code>对应的字符串资源进行弹窗。
     *
     * @param response       包含读性质的错误信息、跟踪日志的响应。
     * @param throwable      系统错误或网络错误。
     * @param defaultMessage 默认消息提示的字符串资源id。
     */
    public static void showResponseMessage(Response response, Throwable throwable,
            int defaultMessage) {
        // Resolves the resource id against the host application's resources before delegating;
        // getString throws for an unknown id.
        String msg = Sdk.getHostInfo().getApplication().getResources().getString(defaultMessage);
        showResponseMessage(response, throwable, msg);
    }

    public static void showToast(String traceId, String message) {
        String icon = "";
        boolean isQrcode = TextUtils.isEmpty(traceId);
        if (isQrcode) {
            icon = "qrcode";
        }

        Context context = NetworkToastUtil.context;
        // With a non-empty trace id, an empty message shows nothing.
        if (context != null && (!TextUtils.isEmpty(message) || isQrcode)) {
            IntellijCall.create("wirelessToast", "open")
                    .put("icon", icon)
                    .put("text", message)
                    .put("duration", 2000)
                    .put("qrcodeText", isQrcode)
                    .call(context);
        }
    }

    /**
     * Resolved once, at class initialization. It holds the application context, not an activity,
     * and stays null if the lookup failed.
     */
    @SuppressLint("StaticFieldLeak")
    static final Context context = getApplicationContext();

    /**
     * 通过反射从ActivityThread中取得当前应用的Context。
     */
    @SuppressLint("PrivateApi")
    private static Context getApplicationContext() {
        Class<?> activityThreadClass;
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentActivityThread");
            // currentActivityThread is static, so it is invoked with a null target; its result is
            // then the target for getApplication.
            Object activityThread = method.invoke(null);
            Method getApplicationMethod = activityThreadClass.getMethod("getApplication");
            Application application = (Application) getApplicationMethod.invoke(activityThread);
            return application == null ? null : application.getApplicationContext();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Each reflection failure is printed and yields null.
        return null;
    }
}
