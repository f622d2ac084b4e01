/*
 * Receives NirvanaPush callbacks and turns a tapped notification into navigation. Arrivals and
 * commands are only logged. A click first re-encodes an unencoded "url=" value in the protocol. A
 * non-empty protocol is then routed by goToProtocol; otherwise the JSON extra message chooses
 * between goToPage link codes, a direct "mcgj" protocol, or a wellevio parseProtocol route built
 * from PushMsg. Both goToProtocol and goToPage route through Router when the main activity exists,
 * and otherwise cold-start the launcher class with the protocol as an intent extra.
 */
package com.wellevio.mcgj.android.sdk.mcgjmessagepagebusiness.push.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.android.sdk.mcgjmessagepagebusiness.McgjMessageSdk;
import com.wellevio.mcgj.android.sdk.mcgjmessagepagebusiness.McgjMessageUtils;
import com.wellevio.mcgj.android.sdk.mcgjmessagepagebusiness.push.bean.PushMsg;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.NirvanaPush.IPushReceiver;
import com.lanvitor.android.sdk.NirvanaPush.NotificationMessage;
import com.lanvitor.android.sdk.NirvanaPush.PushCommand;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

public class NirvanaPushReceiver implements IPushReceiver {
    private static final String TAG = "NirvanaPushReceiver";

    @Override
    public void onReceiveNotification(Context context, NotificationMessage notificationMessage) {
        LogUtils.e(TAG, "onReceiveNotification:" + JSON.toJSONString(notificationMessage));
    }

    @Override
    public void onNotificationClicked(Context context, NotificationMessage notificationMessage) {
        LogUtils.e(TAG, "onNotificationClicked:" + JSON.toJSONString(notificationMessage));
        // When an SDK interface is registered, it gets the whole notification as JSON before any
        // routing happens.
        if (McgjMessageSdk.getMeSdkInterface() != null) {
            McgjMessageSdk.getMeSdkInterface().testMsg(context, JSON.toJSONString(notificationMessage), null);
        }
        String protocol = notificationMessage.getProtocol();

        //url 参数未编码时进行编码
        String[] split = protocol.split("url=");
        if (split.length == 2) {
            String url = split[1];
            if (!TextUtils.isEmpty(url)) {
                try {
                    String decode = URLDecoder.decode(url, "utf-8");
                    if (TextUtils.equals(decode, url)) {
                        url = URLEncoder.encode(url, "utf-8");
                        protocol = split[0] + "url=" + url;
                    }
                } catch (UnsupportedEncodingException e) {

                }
            }
        }
        String extraMessage = notificationMessage.getExtraMessage();
        if (!TextUtils.isEmpty(protocol)) {
            if (!TextUtils.isEmpty(extraMessage)) {
                readPushMsg(extraMessage);
            }
            goToProtocol(context, protocol);
        } else {
            // With no protocol and no extra message, the click does nothing.
            if (TextUtils.isEmpty(extraMessage)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(extraMessage);
                // A "type" of "other" is handled entirely by the numeric link codes in goToPage.
                if (TextUtils.equals(jsonObject.optString("type"), "other")) {
                    goToPage(context, jsonObject);
                    return;
                }
                PushMsg pushMsg = GsonUtils.fromJson(extraMessage, PushMsg.class);
                readPushMsg(extraMessage);
                JSONObject businessType = jsonObject.optJSONObject("businessType");
                if (businessType != null) {
                    JSONObject typeLevel1 = businessType.optJSONObject("typeLevel1");
                    if (typeLevel1 != null) {
                        // A first-level code of "mcgj" routes the JSON "protocol" as is. If the
                        // key is absent, optString gives "", which is not http, so it reaches the
                        // launcher or Router branch with an empty route.
                        if (TextUtils.equals(typeLevel1.optString("code"), "mcgj")) {
                            String protocolNow = jsonObject.optString("protocol");
                            goToProtocol(context, protocolNow);
                            return;
                        }
                    }
                }

                if (pushMsg != null) {
                    if (!TextUtils.isEmpty(pushMsg.getProtocol())) {
                        // Any other business type wraps the bean's protocol, unencoded, as the
                        // query of a wellevio parseProtocol route.
                        Router.start(context, "wellevio://parseProtocol/Protocol/?protocol=" + pushMsg.getProtocol());
                    }
                }
            } catch (Exception e) {
                // If the extra message is not a valid JSON object, it is parsed again through Gson
                // for a protocol to route.
                LogUtils.e(TAG, extraMessage);
                PushMsg pushMsg = GsonUtils.fromJson(extraMessage, PushMsg.class);

                if (pushMsg != null) {
                    if (!TextUtils.isEmpty(pushMsg.getProtocol())) {
                        Router.start(context, "wellevio://parseProtocol/Protocol/?protocol=" + pushMsg.getProtocol());
                    }
                }
            }
        }
    }

    private void readPushMsg(String extraMessage) {
        try {
            JSONObject jsonObject = new JSONObject(extraMessage);
            JSONObject businessType = jsonObject.optJSONObject("businessType");
            if (businessType == null) {
                return;
            }
            businessType.optJSONObject("typeLevel2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToProtocol(Context context, String protocol) {
        if (protocol.startsWith("http") || protocol.startsWith("HTTP")) {
            try {
                StringBuffer link = new StringBuffer();
                link.append("mcgj://open/mcgjweb?url=").append(URLEncoder.encode(protocol, "utf-8")).append("&title=");

                Router.start(context, link.toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // With the main activity alive, the route starts from the top activity. Otherwise the
            // launcher class is started in a cleared new task and receives the protocol as an
            // extra.
            if (McgjMessageUtils.isMainActivityxist()) {
                Router.start(ActivityUtils.getTopActivity(), protocol);
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context, McgjMessageSdk.PUSH_LAUNCHER_CLASS_NAME));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("protocol", protocol);
                context.startActivity(intent);

            }
        }
    }


    @Override
    public void onMessageReceived(Context context, NotificationMessage notificationMessage) {
        LogUtils.e(TAG, "onMessageReceived:" + notificationMessage.toString());
    }

    public void goToPage(Context context, JSONObject extra) {
        // Stays -1 when "link" is missing or not an int. That case and any unlisted code leave
        // protocol "" and add no extra to the intent.
        int link = -1;
        try {
            link = extra.getInt("link");
        } catch (Exception e) {

        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, McgjMessageSdk.PUSH_LAUNCHER_CLASS_NAME));
        String protocol = "";
        if (link == 1) {
            protocol = "mcgj://open/messagereminding";
            intent.putExtra("protocol", "mcgj://open/messagereminding");
        } else if (link == 2) {
            protocol = "mcgj://notifyenter/indexenter?code=dgjkh&title=";
            intent.putExtra("protocol", "mcgj://notifyenter/indexenter?code=dgjkh&title=");
        } else if (link == 3) {
            protocol = "mcgj://notifyenter/indexenter?code=jrrw_rwgl&title=";
            intent.putExtra("protocol", "mcgj://notifyenter/indexenter?code=jrrw_rwgl&title=");
        } else if (link == 4) {
            protocol = "mcgj://notifyenter/indexenter?code=find_car_detail&title=&extras=" + extra.optString("buyId");
            intent.putExtra("protocol", protocol);
        } else if (5 == link) {
            try {
                // The stored "U" value is appended to the url before encoding, so the whole
                // "url&U=..." string becomes one encoded parameter. If encoding throws, protocol
                // stays "".
                protocol = "mcgj://enter/third_router?code=hyfw_notify&url=" + URLEncoder.encode(extra.optString("url") + "&U=" + SPStaticUtils.getString("U"), "utf-8");
                intent.putExtra("protocol", protocol);
            } catch (UnsupportedEncodingException e) {
            }
        } else if (9 == link) {
            protocol = "mcgj://notifyenter/indexenter?code=order_info_buy&title=&extras=" + extra.optString("oid");
            intent.putExtra("protocol", protocol);
        } else if (10 == link) { //这里 code 是 dfpkh
            protocol = "mcgj://notifyenter/indexenter?code=dfpkh&title=&extras=" + extra.optString("title");
            intent.putExtra("protocol", protocol);

        } else if (1000 == link) {
            protocol = extra.optString("mcgjUrl");
            // A "&from_main=0" marker routes at once through Router, skipping the check for the
            // main activity and the launcher.
            if (protocol.contains("&from_main=0")) {
                Router.start(context, protocol);
                return;
            }
            intent.putExtra("protocol", protocol);
        }
        // Uses the same rule as goToProtocol. The only difference is that Router starts from the
        // passed context instead of the top activity.
        if (McgjMessageUtils.isMainActivityxist()) {
            Router.start(context, protocol);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCommandResult(Context context, PushCommand pushCommand) {
        LogUtils.e( "jiguang", "onCommandResult:" + pushCommand.toString());
    }

}
