/*
 * Logs each call: form fields before sending, then the reply's status line, elapsed time and body.
 * Reading the reply consumes its body, so the text is wrapped into a new body for the next stage.
 */
package com.wellevio.android.sdk.chdeallib.common.network.interceptor;

import android.text.TextUtils;

import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "LoggingInterceptor";
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        RequestBody requestBody = request.body();

        if (requestBody instanceof FormBody) {
            FormBody body = (FormBody) requestBody;
            // Only non-empty form bodies log request parameters; fields print as {name:value,...}
            // with no quoting.
            if (body.size() > 0){
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("{");
                for (int i = 0; i < body.size(); i++) {
                    String name = body.name(i);
                    String value = body.value(i);
                    stringBuffer.append(name);

                    stringBuffer.append(":").append(value);
                    if (i < body.size()-1){
                        stringBuffer.append(",");
                    }
                }
                stringBuffer.append("}");
                LogUtils.e(TAG,"请求行:"+request.toString()+String.format("\n请求参数:\n %s", stringBuffer.toString()));
            }
        }

        // Only the proceed call is timed. The difference is printed in milliseconds with one
        // decimal; for example, 12,345,678 ns prints 12.3ms.
        long startTime = System.nanoTime();
        Response response = chain.proceed(request);
        long endTime = System.nanoTime();
        ResponseBody responseBody = response.body();
        String rspBodyStr = new String(responseBody.bytes());

        if (!TextUtils.isEmpty(rspBodyStr)){
            LogUtils.e(TAG, String.format("响应行: %s", response.toString())+"\n" + String.format("Access Server in %.1fms" +" ,返回值: %s", (endTime - startTime) / 1e6d,rspBodyStr));
        }else {
            // An empty reply is replaced by the text null, so the next stage receives a
            // four-character body rather than an empty one.
            rspBodyStr = "null";
        }
        response = response.newBuilder().body(ResponseBody.create(response.body().contentType(),rspBodyStr)).build();
        return response;
    }
}
