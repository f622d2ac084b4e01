/*
 * Sends the user's push-message settings requests through NetCommonUtils.post and hands each
 * parsed reply to the caller's DefaultModelListener. Each request is a fresh map with "c" set to
 * "user" and an "m" action. getMessageState reads back the whole settings object as a
 * PushMessageSetBean. The three edit methods share the "editGxhPushMsg" action and differ only in
 * which single flag they send and read back. No state is kept between calls.
 */
package com.wellevio.mcgj.ch168module.mvp.model;

import android.text.TextUtils;

import com.wellevio.mcgj.ch168module.bean.PushMessageSetBean;
import com.wellevio.mcgj.ch168module.mvp.GxhPushMessageSetContact;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.google.gson.Gson;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GxhPushMessageSetModelImpl implements GxhPushMessageSetContact.IPushMessageSetModel {

    @Override
    public void getMessageState(final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "getGxhPushMsgSet");
        NetCommonUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String s) {
                // An empty body is skipped, so the listener gets no complete call in that case. A
                // non-empty body is parsed by Gson into the full bean, which is passed on whole
                // rather than as a single field.
                if(!TextUtils.isEmpty(s)){
                    PushMessageSetBean mPushMessageSetBean = new Gson().fromJson(s, PushMessageSetBean.class);
                    defaultModelListener.complete(mPushMessageSetBean);
                }
            }
        });
    }

    @Override
    public void editMessageState(String isPushMsg, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "editGxhPushMsg");
        // A null or empty flag is left out, so the request then carries only "c" and "m".
        if(!TextUtils.isEmpty(isPushMsg)){
            map.put("isPushMsg", isPushMsg);
        }
        NetCommonUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String s) {
                try {
                    // Only the "isPushMsg" field of the reply is returned. For example, the reply
                    // {"isPushMsg":"1"} completes with "1". optString yields an empty string when
                    // the field is absent.
                    JSONObject object = new JSONObject(s);
                    if (defaultModelListener != null)
                        defaultModelListener.complete(object.optString("isPushMsg"));
                } catch (JSONException e) {
                    // On malformed JSON the stack trace is printed and the listener is never
                    // completed.
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void editPersonInfoState(String isPersonInfo, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "user");
        // This uses the same action as editMessageState; only the "isPersonInfo" key distinguishes
        // the request and the field read from the reply.
        map.put("m", "editGxhPushMsg");
        if(!TextUtils.isEmpty(isPersonInfo)){
            map.put("isPersonInfo", isPersonInfo);
        }
        NetCommonUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (defaultModelListener != null)
                        defaultModelListener.complete(object.optString("isPersonInfo"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void editSmsState(String isSms, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "user");
        // This follows the same pattern, sending "isSms" only when non-empty and completing with
        // the reply's "isSms" string.
        map.put("m", "editGxhPushMsg");
        if(!TextUtils.isEmpty(isSms)){
            map.put("isSms", isSms);
        }
        NetCommonUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (defaultModelListener != null)
                        defaultModelListener.complete(object.optString("isSms"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
