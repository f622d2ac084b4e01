/*
 * Static router helpers. They broadcast a published-quote state under a UI message id, and open a
 * web ranking page with the stored token appended. They also build the 7moor agent's name and id
 * map from stored user data. Finally, they resolve a short link over HTTP and dispatch the native
 * route embedded in the final URL.
 */
package com.wellevio.mcgj.sdk.librarys.router;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.lanvitor.android.router.core.Router;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class McgjRouterMethod {

    /***
     * 发布报价成功回调
     */
    public static final int PUBLISH_QUOTEDPRICE_ID = 132;

    /**
     * Listeners registered for id 132 receive the order state as the message object.
     */
    public static void publishQuotedPriceSucess(int orderState) {
        UiMessageUtils.getInstance().send(PUBLISH_QUOTEDPRICE_ID, orderState);
    }

    /**
     * 车市数据排名开启路径
     * @param context
     * @param url
     */
    public static void startCarSaleRanking(Context context, String url) {
        try {
            StringBuffer start_path = new StringBuffer(url);
            // Uses & when the url already has a query and ? otherwise, so "a?x=1" becomes
            // "a?x=1&token=…" and "a" becomes "a?token=…".
            start_path.append(url.indexOf("?") > -1 ? "&" : "?");
            start_path.append("token=");
            start_path.append(SPStaticUtils.getString("U"));
            // The whole url, token included, is percent-encoded so it travels as the single url
            // parameter of the in-app web route.
            String link = "mcgj://open/webv?url=" + URLEncoder.encode(start_path.toString(), "utf-8");
            Router.start(context, link);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取7moor坐席数据
     *
     * @return
     */
    public static Map<String, Object> get7MoorParams() {
        Map<String, Object> mMap = new HashMap<>();
        String name = null;
        //优先获取7moor设置的名字
        if (McgjDataSdk.get7MoorKfData() != null) {
            name = McgjDataSdk.get7MoorKfData().getCustomer_name();
        }
        //7moor名字为空时获取showName，仍为空时获取name
        if (TextUtils.isEmpty(name)) {
            name = McgjDataSdk.getUserDataByKey("showName");
        }
        mMap.put("userName", TextUtils.isEmpty(name) ? McgjDataSdk.getUserDataByKey("name") : name);
        mMap.put("userId", McgjDataSdk.getUserDataByKey("uid"));
        return mMap;
    }

    /**
     * 获取长链接地址，并进行协议分发
     *
     * @param context
     * @param short_url
     */
    public static void getLongUrl(Context context, String short_url) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request mRequest = new Request.Builder().url(short_url).build();
        Call mCall = mOkHttpClient.newCall(mRequest);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // response.request() is the last request OkHttp made after following
                    // redirects, so opennative is read from the resolved long url rather than the
                    // short one.
                    String protocol = response.request().url().queryParameter("opennative");
                    if (TextUtils.isEmpty(protocol)) {
                        return;
                    }
                    // The value is decoded a second time before routing; a missing or empty
                    // parameter ends the callback without navigation.
                    protocol = URLDecoder.decode(protocol, "utf-8");
                    Router.start(context, protocol);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the response on every path, including the early
                    // return.
                    response.close();
                }
            }
        });
    }

}
