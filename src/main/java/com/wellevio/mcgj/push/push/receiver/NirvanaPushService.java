/*
 * Turns JPush notification-open callbacks into in-app navigation. onNotifyMessageOpened first
 * passes the message as JSON to the optional MessageSdkInterFace, then reads notificationExtras.
 * Type "other" goes to goToPage, which maps a numeric "link" to a protocol. A businessType whose
 * typeLevel1 code is "mcgj" goes to goToProtocol. Otherwise a non-empty protocol field is wrapped
 * in a parseProtocol URI and passed to Router. When McgjMessageUtils.isMainActivityxist is false,
 * the route goes to the launcher activity as a "protocol" extra in a fresh task. Arrival and
 * custom-message callbacks only call the superclass.
 */
package com.wellevio.mcgj.push.push.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.push.McgjMessageSdk;
import com.wellevio.mcgj.push.McgjMessageUtils;
import com.wellevio.mcgj.push.push.bean.PushMsg;
import com.lanvitor.android.router.core.Router;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class NirvanaPushService extends JPushMessageService {
    private static final String TAG = "NirvanaPushService";


    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);

    }

    /**
     * Empty extras end the method right after the test callback; the JSON argument of that
     * callback is always null.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        LogUtils.e(TAG, "onNotifyMessageOpened:" + JSON.toJSONString(notificationMessage));
        if(McgjMessageSdk.getMeSdkInterface() != null){
            McgjMessageSdk.getMeSdkInterface().testMsg(context,JSON.toJSONString(notificationMessage),null);
        }
        String notificationExtras = notificationMessage.notificationExtras;
        if (TextUtils.isEmpty(notificationExtras)) {
            return;
        }
        try {
            JSONObject rootJsonObject = new JSONObject(notificationExtras);
            if (TextUtils.equals(rootJsonObject.optString("type"), "other")) {
                //其他类型
                goToPage(context, rootJsonObject);
            } else {
                // PushMsg is parsed before the businessType check so both routes below can read
                // its protocol, and each use checks it for null.
                PushMsg pushMsg = GsonUtils.fromJson(notificationExtras, PushMsg.class);
                readPushMsg(notificationExtras);

                // Without businessType only a protocol can route. For example, extras
                // {"protocol":"x"} start Router with the parseProtocol URI ending in
                // "?protocol=x".
                JSONObject jsonObject = rootJsonObject.optJSONObject("businessType");
                if (jsonObject == null) {
                    if (pushMsg != null && !TextUtils.isEmpty(pushMsg.getProtocol())) {
                        Router.start(context, "wellevio://parseProtocol/Protocol/?protocol=" + pushMsg.getProtocol());
                    }
                    return;
                }
                JSONObject typeLevel1 = jsonObject.optJSONObject("typeLevel1");
                //mcgj
                if (typeLevel1 != null && TextUtils.equals(typeLevel1.optString("code"), "mcgj")) {
                    //mcgjurl跳转
                    goToProtocol(context, rootJsonObject.optString("protocol"));
                    return;
                }
                if (pushMsg != null && !TextUtils.isEmpty(pushMsg.getProtocol())) {
                    //mcgjurl跳转
                    Router.start(context, "wellevio://parseProtocol/Protocol/?protocol=" + pushMsg.getProtocol());
                }

            }

        } catch (Exception e) {
            LogUtils.e(TAG, notificationExtras);
            PushMsg pushMsg = GsonUtils.fromJson(notificationExtras, PushMsg.class);
            if (pushMsg != null && !TextUtils.isEmpty(pushMsg.getProtocol())) {
                //mcgjurl跳转
                Router.start(context, "wellevio://parseProtocol/Protocol/?protocol=" + pushMsg.getProtocol());
            }
        }
    }

    private void readPushMsg(String notificationExtras) {
        try {
            JSONObject jsonObject = new JSONObject(notificationExtras);
            JSONObject businessType = jsonObject.optJSONObject("businessType");
            if (businessType == null) {
                return;
            }
            JSONObject typeLevel2 = businessType.optJSONObject("typeLevel2");
            if (typeLevel2 == null) {
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToProtocol(Context context, String protocol) {
        if (protocol.startsWith("http") || protocol.startsWith("HTTP")) {
            //跳转网页
            String url = null;
            try {
                // Java always supports UTF-8, so this catch is not reached in practice.
                url = URLEncoder.encode(protocol, "utf-8");

                Router.start(context, new StringBuffer("mcgj://open/mcgjweb?")
                        .append("url=").append(url).append("&")
                        .append("title=").toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {
            if (McgjMessageUtils.isMainActivityxist()) {
                Router.start(ActivityUtils.getTopActivity(), protocol);
            } else {
                Intent i = new Intent();
                i.setComponent(new ComponentName(context, McgjMessageSdk.PUSH_LAUNCHER_CLASS_NAME));
                // Starting an activity from a service context needs NEW_TASK, and CLEAR_TASK
                // discards whatever task the launcher already had.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("protocol", protocol);
                context.startActivity(i);
            }
        }
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
    }


    /**
     * Maps the integer "link" to a protocol string. A missing or unmatched link leaves cmd empty
     * and adds no extra, but the final step below still runs.
     */
    public void goToPage(Context context, JSONObject jsonObjects) {
        int link = -1;
        try {
            // Android's JSONObject.getInt also accepts a numeric string such as "4". Any failure
            // leaves link at -1.
            link = jsonObjects.getInt("link");
        } catch (Exception e) {

        }
        Intent i = new Intent();
        i.setComponent(new ComponentName(context, McgjMessageSdk.PUSH_LAUNCHER_CLASS_NAME));
        String cmd = "";
        if (link == 1) {
            cmd = "mcgj://open/messagereminding";
            i.putExtra("protocol", cmd);
        } else if (link == 2) {
            cmd = "mcgj://notifyenter/indexenter?code=dgjkh&title=";
            i.putExtra("protocol", cmd);
        } else if (link == 3) {
            cmd = "mcgj://notifyenter/indexenter?code=jrrw_rwgl&title=";
            i.putExtra("protocol", cmd);
        } else if (link == 4) {
            // Values are appended without encoding. For example, buyId "123" gives
            // "...find_car_detail&title=&extras=123".
            cmd = "mcgj://notifyenter/indexenter?code=find_car_detail&title=" + "&extras=" + jsonObjects.optString("buyId");
            i.putExtra("protocol", cmd);
        } else if (5 == link) {
            try {
                // The url and the appended U parameter are encoded together, so they travel as a
                // single url query value. If encoding fails, cmd stays empty.
                String url = URLEncoder.encode(jsonObjects.optString("url") + "&"
                        + "U" + "=" + SPStaticUtils.getString("U"), "utf-8");
                cmd = "mcgj://enter/third_router?" + "code=hyfw_notify" + "&" + "url=" + url;
                i.putExtra("protocol", cmd);
            } catch (UnsupportedEncodingException e) {

            }
        } else if (9 == link) {
            cmd = "mcgj://notifyenter/indexenter?code=order_info_buy&title=&extras=" + jsonObjects.optString("oid");
            i.putExtra("protocol", cmd);
        }else if (10 == link) {
            cmd = "mcgj://notifyenter/indexenter?code=dfpkh&title=&extras=" + jsonObjects.optString("title");
            i.putExtra("protocol", cmd);
        } else if (1000 == link) {
            // An mcgjUrl containing "&from_main=0" goes straight to Router from the service
            // context and returns. Any other value falls through to the shared ending below.
            cmd = jsonObjects.optString("mcgjUrl");
            if (cmd.contains("&from_main=0")) {
                Router.start(context, cmd);
                return;
            } else {
                i.putExtra("protocol", cmd);
            }
        }
        // Unlike goToProtocol, Router here receives the service context, not the top activity. The
        // else branch needs NEW_TASK for the same service-context reason.
        if (McgjMessageUtils.isMainActivityxist()) {
            Router.start(context, cmd);

        } else {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(i);
        }
    }
}
