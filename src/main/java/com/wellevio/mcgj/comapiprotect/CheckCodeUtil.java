/*
 * Wraps a native library that turns strings into protected payloads and back, keeps the gap
 * between server and device clocks, and offers two blocking HTTP helpers. getInstance creates one
 * shared instance and opens the preferences file on the first call that passes a non-null context.
 * updateServiceTime writes the clock offset into that file, and the two-argument checkcode adds it
 * to the current time before calling the native method. The HTTP helpers are static and use no
 * shared state.
 */
package com.wellevio.mcgj.comapiprotect;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class CheckCodeUtil {

    /**
     * Preference key for the stored offset, in milliseconds, of server time minus device time.
     */
    private static final String SAVE_TIME_KEY = "timeDifference";

    private static final String SHARE_TAG = "checkCodeUtilServiceInfo";

    public CheckCodeUtil() {

    }

    static {
        // Runs once, when the class is first initialized, so the native methods are bound before
        // any instance can call them.
        System.loadLibrary("encrypt");
    }


    /**
     * The time is passed as a decimal string of epoch milliseconds, already corrected by the
     * stored offset.
     */
    public native String checkcode(String msg, int cmd, String serviceTime);

    public native String decheckcode(String encrypted);

    public static final int DATA_TYPE_XML = 0x00;

    public static final int DATA_TYPE_JSON = 0x01;

    public static final int DATA_TYPE_OTHER = 0x02;
    /**
     * Starts at DATA_TYPE_JSON (1) and is changed only by set().
     */
    public static int value = DATA_TYPE_JSON;

    /**
     * Doubles value on each call until it has gone past 10000, then resets it to 2. Starting from
     * 1: 2, 4, … 8192, 16384, then 2 again.
     */
    public static void set() {
        if (value > 10000) {
            value = DATA_TYPE_OTHER;
        } else {
            value *= 2;
        }
    }
    private static CheckCodeUtil util;
    private static SharedPreferences userInfo;

    public static CheckCodeUtil getInstance(Context context) {
        if (util == null)
            util = new CheckCodeUtil();
        // userInfo stays null while every caller passes a null context, and the first non-null
        // context fills it later.
        if (userInfo == null && context != null)
            userInfo = context.getSharedPreferences(SHARE_TAG, Context.MODE_PRIVATE);
        return util;
    }

    /**
     * 更新服务器时间
     *
     * @param timeStamp 服务器时间戳
     */
    public boolean updateServiceTime(long timeStamp) {
        if (userInfo == null)
            return false;
        // Only the difference is stored, so later calls can rebuild server time from the device
        // clock. Example: server 1000500, device 1000000, stored 500.
        long time = System.currentTimeMillis();
        long timeDifference = timeStamp - time;
        boolean success = userInfo.edit().putLong(SAVE_TIME_KEY, timeDifference).commit();
        return success;
    }


    /**
     * @param msg:  待加密数据
     * @param cmd   0，UTF8格式XML数据； 1，UTF8格式json数据；2, 其他数据
     * @return 加密后数据
     */
    public String checkcode(String msg, int cmd) {
        long tt = System.currentTimeMillis();
        // Uses an offset of 0 when no preferences are open or no offset has been saved yet.
        // Example: device 2000000 with stored 500 passes "2000500".
        long time = tt + (userInfo != null ? userInfo.getLong(SAVE_TIME_KEY, 0) : 0);
        return checkcode(msg, cmd, "" + time);

    }

    public static String sendGetRequest(String url) {
        String result = null;
        HttpClient httpclient = new DefaultHttpClient();
        try {
            HttpGet httpRequest = new HttpGet(url);
            Log.d("Get", "send=" + url);
            HttpResponse httpResponse = httpclient.execute(httpRequest);
            // A body is returned only for status 200. Any other status, or any exception, gives
            // null.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(httpResponse.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each call makes its own client and shuts its connections down here, whether the
            // request succeeded or failed.
            httpclient.getConnectionManager().shutdown();
        }

        return result;
    }

    public static String sendPostRequest(String url, String xml) {
        String result = null;
        HttpClient httpclient = new DefaultHttpClient();
        try {

            HttpPost httpRequest = new HttpPost(url);

            Log.d("Post", "send=" + url + " body=" + xml);
            // The body is sent as UTF-8 text.
            httpRequest.setEntity(new StringEntity(xml, HTTP.UTF_8));

            // HttpPost 是一个实现了 HttpUriRequest 接口的类
            // , 其中有应该请求的URL , 其中也提供了设置请求参数的方法
            HttpResponse httpResponse = httpclient.execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {

                result = EntityUtils.toString(httpResponse.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            httpclient.getConnectionManager().shutdown();
        }


        return result;
    }
}
