/*
 * Reads and updates the user's single push-message switch through NetCommonUtils.post, using the
 * "getPushMsgSet" and "editPushMsg" actions under "c" = "user". getMessageState reduces the parsed
 * bean to its isPushMsg value. editMessageState sends the new value and completes with the value
 * echoed in the reply.
 */
package com.wellevio.mcgj.ch168module.mvp.model;

import android.text.TextUtils;

import com.wellevio.mcgj.ch168module.bean.PushMessageSetBean;
import com.wellevio.mcgj.ch168module.mvp.PushMessageSetContact;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.google.gson.Gson;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.authsdk.mvp.base.DefaultModelListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageSetModelImpl implements PushMessageSetContact.IPushMessageSetModel {

    @Override
    public void getMessageState(final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "getPushMsgSet");
        NetCommonUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String s) {
                // An empty body never reaches the listener. Otherwise Gson builds the bean, and
                // only getIsPushMsg() is passed on, not the bean itself.
                if(!TextUtils.isEmpty(s)){
                    PushMessageSetBean mPushMessageSetBean = new Gson().fromJson(s, PushMessageSetBean.class);
                    defaultModelListener.complete(mPushMessageSetBean.getIsPushMsg());
                }
            }
        });
    }

    @Override
    public void editMessageState(String isMessageOpen, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "editPushMsg");
        // The caller's isMessageOpen is sent under the key "isPushMsg", and is omitted when null
        // or empty.
        if(!TextUtils.isEmpty(isMessageOpen)){
            map.put("isPushMsg", isMessageOpen);
        }
        NetCommonUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // Completes with the reply's "isPushMsg" string, or an empty string if that
                    // field is missing.
                    if (defaultModelListener != null)
                        defaultModelListener.complete(object.optString("isPushMsg"));
                } catch (JSONException e) {
                    // A reply that is not a JSON object is only printed; the listener is not
                    // completed.
                    e.printStackTrace();
                }

            }
        });
    }
}
