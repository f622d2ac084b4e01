/*
 * Turns a request failure into user feedback on the topmost activity. It first hides that
 * activity's page-loading view, then tests the throwable against several exception types in turn.
 * A server parse error with code "1" logs the user out, code "3" is left to the caller, and other
 * codes toast the server message. HTTP status, JSON or null-pointer, and timeout or unknown-host
 * errors each show a fixed toast.
 */
package com.wellevio.mcgj.sdk.librarys.response;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.net.response.base.McgjParseException;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import rxhttp.wrapper.exception.HttpStatusCodeException;

public class McgjResponseThrowableHandle {

    public static void handleParseException(Throwable e) {
        Activity mActivity = ActivityUtils.getTopActivity();
        //异常时隐藏当前页面的加载视图
        if (mActivity instanceof McgjBaseActivity) {
            McgjBaseActivity mBaseActivity = (McgjBaseActivity) mActivity;
            mBaseActivity.hidePageLoadingView();
        }
        //处理服务器端错误类型
        if (e instanceof McgjParseException) {
            McgjParseException requestException = (McgjParseException) e;
            String errorCode = requestException.getErrorCode();
            if (TextUtils.equals(errorCode, "1")) {
                // Which logout runs depends on whether the plugin reports ch168 as in use;
                // otherwise the app-level logout is started from the top activity.
                if (McgjHttpPlugins.getsMcgjHttpPluginsDelete().isCh168Use()){
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().ch168SignOut();
                } else {
                    McgjRouterStartManager.setupAppLogout(ActivityUtils.getTopActivity(), null);
                }
                // Only the logout branch returns early; other codes fall through to the remaining
                // type checks.
                return;
            } else if (TextUtils.equals(errorCode, "3")) {
                //此处为业务错误，由业务自己处理，组件要预留类似的异常类型；
            } else {
                McgjToastUtil.ToastBuilder mToastBuilder = new McgjToastUtil.ToastBuilder(ActivityUtils.getTopActivity());
                mToastBuilder.setIconType(2);
                mToastBuilder.setMessage(requestException.getMessage());
                McgjToastUtil.show(mToastBuilder);
            }
        }

        if (e instanceof HttpStatusCodeException) {
            HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) e;
            String errorCode = httpStatusCodeException.getStatusCode();
            McgjToastUtil.ToastBuilder mToastBuilder = new McgjToastUtil.ToastBuilder(ActivityUtils.getTopActivity());
            mToastBuilder.setIconType(2);
            // Codes 500 and 400 get their own text, and any other code gets a generic text with
            // the code appended, so "404" gives "请求失败，Code值404". Because the 400 check is a
            // separate if, its else-if guard is what stops the generic text from overwriting the
            // 500 text.
            if (TextUtils.equals(errorCode,"500")){
                mToastBuilder.setMessage("服务器处理错误，Code值500");
            }
            if (TextUtils.equals(errorCode,"400")){
                mToastBuilder.setMessage("请求参数有误，Code值400");
            } else if (!TextUtils.equals(errorCode,"500")){
                mToastBuilder.setMessage("请求失败，Code值" + errorCode);
            }
            McgjToastUtil.show(mToastBuilder);
        }

        //解析异常后的错误类型
        if (e instanceof JSONException || e instanceof NullPointerException) {
            McgjToastUtil.show(ActivityUtils.getTopActivity(), "服务器数据错误！");
        }

        //网络请求或服务器连接异常情况类型
        if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            McgjToastUtil.show(ActivityUtils.getTopActivity(), "网络请求超时，请稍后！");
        }
    }

}
