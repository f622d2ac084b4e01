/*
 * Opens the task settings HTML page through the router and, when the route reports its result,
 * passes the result map on through Router.invokeCallback under the caller's request code.
 */
package com.wellevio.mcgj.android.sdk.task;

import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import java.util.Map;

public class TaskRouterUtil {
    public static class TaskSetting{
        public static void goTaskSetting(Context context, int requestCode){
            Router.parse("mcgj://open/htmlcontainer?url=task/taskSetting").call(context, new Callback() {
                @Override
                public void onResult(Map<String, Object> map) {
                    //在这里回调跳转的结果
                    Router.invokeCallback(requestCode, map);
                }
            });
        }
    }
}
