/*
 * Handles JPush broadcasts. A registration broadcast saves the new registration ID with
 * SPStaticUtils and posts it to the server when "U" is stored. A notification-received broadcast
 * records its ID. A custom message is parsed as JSON, rebroadcast as an in-app action chosen by
 * its "t" field, and shown as a local notification. showNotification opens either RouterActivity
 * or the launcher activity, and the static count serves as both PendingIntent request code and
 * notification ID. Each branch is wrapped, so exceptions are printed rather than propagated.
 */
package com.wellevio.mcgj.push.push.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.push.McgjMessageSdk;
import com.wellevio.mcgj.push.push.RouterActivity;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * These three actions are broadcast for "t" values "1", "2" and "3" in that order.
     * MESSAGE_RECEIVED_MESSAGE has the same value as the constant in McgjMessageSdk.
     */
    public static final String MESSAGE_RECEIVED_MENDIAN = "mendian message";
    public static final String MESSAGE_RECEIVED_MESSAGE = "message message";
    public static final String MESSAGE_RECEIVED_RELOAD = "reload message";
    private static final String MCGJ_JPUSH_KEY = "mcgj_jpush_key";
    private static int sNotificationId;
    /**
     * Incremented after each posted notification and used as both ID and request code, so
     * successive calls do not replace each other. Being static, it starts again at 0 in every new
     * process.
     */
    private static int count = 0;

    /**
     * Index-aligned with channelNames. Each entry is also a channel ID created by McgjMessageSdk,
     * and entry 0 is the fallback channel for messages without a sound.
     */
    public static String[] soundNames = new String[]{"other", "jpush_clue_received", "jpush_realcar_received"};
    public static String[] channelNames = new String[]{"其他", "线索通知", "在库实车"};

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            Bundle bundle = intent.getExtras();
            if(bundle == null){
                return;
            }
            // The ID is stored locally even when no "U" value exists; only the server report
            // depends on that value.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String rid = bundle.getString("cn.jpush.android.REGISTRATION_ID");

                //jpush上报
                SPStaticUtils.put(MCGJ_JPUSH_KEY, rid);
                if (TextUtils.isEmpty(McgjDataSdk.getUserDataByKey("U"))) {
                    return;
                }
                Map<String, String> parms = new HashMap<>();
                parms.put("cid", rid);
                McgjHttpRequestWithYilu.postFormEncryptDefault("message/registerJpushRid"
                        , parms
                        , String.class
                        , new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                            }
                        }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                McgjResponseThrowableHandle.handleParseException(throwable);
                            }
                        });

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                sNotificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                try {
                    // The body must be JSON with string fields "t" and "c". If either is missing,
                    // getString throws a JSONException, which is printed and ends the handling.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.MESSAGE"));
                    if (json.getString("t").equals("1")) {
                        context.sendBroadcast(new Intent(MESSAGE_RECEIVED_MENDIAN));
                    } else if (json.getString("t").equals("2")) {
                        context.sendBroadcast(new Intent(MESSAGE_RECEIVED_MESSAGE));
                    } else if (json.getString("t").equals("3")) {
                        context.sendBroadcast(new Intent(MESSAGE_RECEIVED_RELOAD));
                    }

                    // Any "t" other than "0" with a non-empty "c" posts a notification, including
                    // values outside 1 to 3. For example,
                    // {"t":"2","c":"Hi","sound":"jpush_clue_received"} broadcasts
                    // MESSAGE_RECEIVED_MESSAGE, then shows "Hi" on the jpush_clue_received
                    // channel.
                    if (!json.getString("t").equals("0") && !json.getString("c").equals("")) {
                        // A non-empty extras.protocol makes the tap open RouterActivity; otherwise
                        // the tap opens the launcher activity.
                        if (json.optJSONObject("extras") != null && !json.optJSONObject("extras").optString("protocol").equals("")) {
                            //有跳转协议，直接跳转
                            showNotification(context, "新消息", json.getString("c"), json.optString("sound"), 0
                                    , json.getJSONObject("extras").getString("protocol")
                            );
                        } else {
                            //往通栏显示消息
                            showNotification(context, "新消息", json.getString("c"), json.optString("sound"), 0, "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!"cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * content becomes the title and chanelId becomes the body text. sound picks both the raw
     * resource and the channel, and defaultSound is used only when that resource exists.
     */
    public static void showNotification(Context context, String content, String chanelId, String sound, int defaultSound, String protocol) {
        Intent i = null;
        // With a protocol, the tap opens RouterActivity carrying it as an extra. Otherwise the tap
        // starts PUSH_LAUNCHER_CLASS_NAME as a MAIN/LAUNCHER intent that resets the task if
        // needed.
        if (!TextUtils.isEmpty(protocol)){
            //有跳转协议，直接跳转
            i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
            i.putExtra("protocol", protocol);
            i.setClass(context, RouterActivity.class);
        }else{
            i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            i.addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
            i.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.setComponent(new ComponentName(context, McgjMessageSdk.PUSH_LAUNCHER_CLASS_NAME));
        }

        // Because count differs on each call, every notification gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT only refreshes extras when a request code repeats.
        PendingIntent p = PendingIntent.getActivity(context, count, i, PendingIntent.FLAG_UPDATE_CURRENT);

        int soundId = 0;
        Uri soundUri = null;
        try {
            if (!TextUtils.isEmpty(sound)) {

                // Same reflective lookup as in McgjMessageSdk. A missing field leaves soundId at 0
                // and soundUri null.
                Field field = R.raw.class.getField(sound);

                soundId = field.getInt(null);
            }
        } catch (Exception e) {
        }

        if (soundId != 0) {
            soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId);
        }

        Notification notification = getNotificationBuilder(context, sound).setAutoCancel(true).setContentTitle(content)
                .setContentText(chanelId)
                .setContentIntent(p)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setSound(soundUri)
                .setDefaults(soundId == 0 ? NotificationCompat.DEFAULT_SOUND : defaultSound)
                .setWhen(System.currentTimeMillis()).build();

        NotificationManagerCompat nm = NotificationManagerCompat.from(context);
        if (nm != null) {
            nm.notify(count, notification);
            count++;
        }
    }

    /**
     * On O and later the message's sound name doubles as the channel ID, with soundNames[0] as the
     * fallback. For example, sound "jpush_realcar_received" posts on that channel. Older versions
     * use the builder without a channel.
     */
    private static NotificationCompat.Builder getNotificationBuilder(Context context, String channelId) {
        NotificationCompat.Builder builder = null;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            builder = new NotificationCompat.Builder(context, TextUtils.isEmpty(channelId) ? soundNames[0] : channelId);

        } else {
            builder = new NotificationCompat.Builder(context);
        }

        return builder;
    }
}
