/*
 * Handles JPush broadcasts: it reports the registration id to the server, turns custom messages
 * into in-app broadcasts and local notifications, and routes opened notifications to a screen.
 * onReceive dispatches on the intent action. An opened notification goes either to Router with a
 * protocol string or to goToPage, which picks an activity by a numeric link. When the main
 * activity is not running, goToPage places that activity above SplashActivity. showNotification
 * builds the notification and, through createChannel and getNotificationBuilder, posts it on one
 * channel on Android O and later.
 */
package com.wellevio.mcgj.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.activity.SplashActivity;
import com.wellevio.mcgj.TaskManagerActivity;
import com.wellevio.mcgj.TodayTaskListActivity;
import com.wellevio.mcgj.application.Global;
import com.wellevio.mcgj.push.push.bean.PushMsg;
import com.wellevio.mcgj.message.MessageManagerActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.orhanobut.logger.Logger;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.fengche.lib.base.util.SingleInstanceUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    /**
     * Action strings of the in-app broadcasts sent for message types "1", "2" and "3".
     */
    public static final String MESSAGE_RECEIVED_MENDIAN = "mendian message";
    public static final String MESSAGE_RECEIVED_MESSAGE = "message message";
    public static final String MESSAGE_RECEIVED_RELOAD = "reload message";


    public static final String NOTIFICATION_CHANNEL = "com.wellevio.mcgj";
    private static final String NOTIFICATION_CHANNEL_NAME = "com.wellevio.mcgj";

    /**
     * Set from each received-notification broadcast.
     */
    private static int sNotificationId;


    @Override
    public void onReceive(Context context, Intent intent) {

        // Everything sits inside one try, so a failure in any branch is printed and the broadcast
        // is otherwise dropped.
        try {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                    String rid = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                    Map<String, String> params = new HashMap<>();
                    params.put("cid", rid);
                    // The registration id is sent as "cid"; the empty callback means the response
                    // is not used.
                    NetUtils.post("message/registerJpushRid", params, new AjaxCallBack<String>() {
                    });

                } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                    sNotificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                    Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                    try {
                        JSONObject jo = new JSONObject(bundle.getString(JPushInterface.EXTRA_MESSAGE));
                        // Example: {"t":"2","c":"hi"} sends MESSAGE_RECEIVED_MESSAGE and then
                        // shows "新消息" with the text "hi". {"t":"0","c":"x"} sends nothing and
                        // shows nothing. A missing "t" or "c" throws JSONException, caught below.
                        if (jo.getString("t").equals("1")) {
                            Intent intent_order = new Intent(MESSAGE_RECEIVED_MENDIAN);
                            context.sendBroadcast(intent_order);
                        } else if (jo.getString("t").equals("2")) {
                            Intent intent_order = new Intent(MESSAGE_RECEIVED_MESSAGE);
                            context.sendBroadcast(intent_order);
                        } else if (jo.getString("t").equals("3")) {
                            Intent intent_order = new Intent(MESSAGE_RECEIVED_RELOAD);
                            context.sendBroadcast(intent_order);
                        }
                        // Type "0" or an empty "c" stops here, after any broadcast for types 1 to
                        // 3 has already gone out.
                        if (jo.getString("t").equals("0") || jo.getString("c").equals("")) {
                            return;
                        }
                        // Every message notification uses id 0, so a new one replaces the one
                        // currently shown.
                        showNotification(context, "新消息", jo.getString("c"), 0);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                    /*
                     *  私有协议跳转
                     *
                     */
                    String extra = bundle.getString(JPushInterface.EXTRA_EXTRA, "{}");
                    try {
                        // Invalid JSON, or a missing "type" when there is no protocol, throws into
                        // the catch below, which retries only the protocol route.
                        JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, "{}"));
                        if (!TextUtils.isEmpty(extra)) {
                            Log.e(TAG, extra);
                            PushMsg msg = SingleInstanceUtils.getGsonInstance().fromJson(extra, PushMsg.class);
                            // A non-empty protocol takes precedence over the "type"/"link" pair.
                            if (msg != null && !TextUtils.isEmpty(msg.getProtocol())) {
                                Router.start(context, "wellevio://parseProtocol/Protocol/?protocol=" + msg.getProtocol());
                            } else if (TextUtils.equals(jsonObject.getString("type"), "other")) {
                                // getInt throws when "link" is missing or not numeric, which also
                                // lands in the catch.
                                goToPage(context, jsonObject.getInt("link"));
                            }

                        }
                    } catch (Exception e1) {
                        if (!TextUtils.isEmpty(extra)) {
                            Log.e(TAG, extra);
                            PushMsg msg = SingleInstanceUtils.getGsonInstance().fromJson(extra, PushMsg.class);
                            if (msg != null && !TextUtils.isEmpty(msg.getProtocol())) {
                                Router.start(context, "wellevio://parseProtocol/Protocol/?protocol=" + msg.getProtocol());
                            }

                        }
                    }
                } else {
                    Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * style 1, 2 and 3 select MessageManagerActivity (with "unread" set to 1),
     * TodayTaskListActivity and TaskManagerActivity. While the main activity runs, the target is
     * started on its own in a new task. Otherwise SplashActivity is started beneath it through
     * startActivities, and any other style starts nothing.
     */
    public void goToPage(Context context, int style) {
        if (Global.isMainActivityRunning) {
            Intent intentChoose = new Intent();
            // NEW_TASK is needed because the context here is a receiver's, not an activity's.
            intentChoose.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (style == 1) {
                intentChoose.setClass(context, MessageManagerActivity.class);
                intentChoose.putExtra("unread", 1);
            } else if (style == 2) {
                intentChoose.setClass(context, TodayTaskListActivity.class);
            } else if (style == 3) {
                intentChoose.setClass(context, TaskManagerActivity.class);
            }
            context.startActivity(intentChoose);
        } else {
            Intent intentMain = new Intent(context, SplashActivity.class);
            intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent intentChoose = new Intent();
            if (style == 1) {
                intentChoose.setClass(context, MessageManagerActivity.class);
                intentChoose.putExtra("unread", 1);
                context.startActivities(new Intent[]{intentMain, intentChoose});
            } else if (style == 2) {
                intentChoose.setClass(context, TodayTaskListActivity.class);
                context.startActivities(new Intent[]{intentMain, intentChoose});
            } else if (style == 3) {
                intentChoose.setClass(context, TaskManagerActivity.class);
                context.startActivities(new Intent[]{intentMain, intentChoose});
            }
        }
    }


    /**
     * Builds an auto-cancelling notification with the default sound whose tap opens SplashActivity
     * as a launcher intent, then posts it under id.
     */
    public static void showNotification(Context con, String title, String content, int id) {
        Intent notify = new Intent(Intent.ACTION_MAIN);
        notify.setFlags(0x00200000);
        notify.addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
        notify.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        notify.addCategory(Intent.CATEGORY_LAUNCHER);
        notify.setClass(con, SplashActivity.class);

        PendingIntent mPendingIntent = PendingIntent.getActivity(con, 0, notify, 0);
        Notification notification = getNotificationBuilder(con)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(mPendingIntent)
                .setSmallIcon(R.drawable.icon)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setWhen(System.currentTimeMillis())
                .build();

//        获取系统的 NotificationManager 服务
        NotificationManager nManager =
                (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs before notify so that on O and later the channel named by the builder exists;
        // creating it again with the same id does not add a second channel.
        createChannel(nManager);

//        设置 Notification 的 ID ,然后显示 Notification
        if (null != nManager) nManager.notify(id, notification);
    }

    private static void createChannel(NotificationManager manager) {
        // Notification channels exist only from API 26; older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = NOTIFICATION_CHANNEL;
            String name = NOTIFICATION_CHANNEL_NAME;
            NotificationChannel notifyChannel =
                    new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            notifyChannel.setLightColor(Color.GREEN);
            notifyChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            manager.createNotificationChannel(notifyChannel);
        }
    }


    /**
     * 获取 Notification Builder
     */
    private static NotificationCompat.Builder getNotificationBuilder(Context context) {
        // Only O and later get the channel id; older versions use the constructor without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL);
        return new NotificationCompat.Builder(context);
    }

}
