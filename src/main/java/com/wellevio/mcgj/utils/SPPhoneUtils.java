/*
 * Fetches customer service phone details from the server and stores them in two places: the
 * library's default preferences through SPStaticUtils and a private CH168_PHONE preferences file
 * through saveValue. getPhone posts an empty form to site/phone. On a non-empty reply it parses
 * tel_call, tel_show and passwordTips.
 */
package com.wellevio.mcgj.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class SPPhoneUtils {
    public static String PHONE_KEY = "PHONE";
    public static String PHONE_LINEKEY = "PHONE_LINE";

    /**
     * Skips a null context and a null or empty value, so this method never clears an existing
     * entry. commit writes synchronously, and its result is ignored.
     */
    public static void saveValue(Context context, String key, String value ) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(value))
            return;
        SharedPreferences preferences = context.getSharedPreferences("CH168_PHONE", Context.MODE_PRIVATE);
        //存入数据
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void getPhone() {
        McgjHttpRequestWithYilu.postFormEncryptDefault("site/phone", new HashMap<>(),
                String.class,
                new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // An empty reply leaves both stores untouched.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(s);
                        String phone = jsonObject.getString("tel_call");
                        String realPhone = jsonObject.getString("tel_show");
                        String tips = jsonObject.getString("passwordTips");
                        // A missing field comes back as null from getString; saveValue below skips
                        // it, so the private file keeps its earlier value for that key.
                        SPStaticUtils.put("customer_service_phone_key",phone);
                        SPStaticUtils.put("customer_service_phone_show_key",realPhone);
                        SPStaticUtils.put("PASSWORD_TIPS",tips);
                        // Uses the current top activity as context; when there is none, saveValue
                        // returns without writing.
                        SPPhoneUtils.saveValue(ActivityUtils.getTopActivity(), SPPhoneUtils.PHONE_KEY, phone);
                        SPPhoneUtils.saveValue(ActivityUtils.getTopActivity(), SPPhoneUtils.PHONE_LINEKEY, realPhone);

                    }
                }, error -> {
                });

    }
}
