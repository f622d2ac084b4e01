/*
 * Handles JPush broadcasts: it saves and uploads the registration id, turns custom messages into
 * local broadcasts and its own notifications, and logs other actions. A custom message is a JSON
 * object whose "t" selects a broadcast and whether to notify, and whose "c" becomes the
 * notification text. showNotification builds a tap intent, either to RouterActivity with a
 * protocol or to the app's launcher class. It then resolves an optional raw sound resource by name
 * and posts the notification. The static count gives each notification its own id and
 * PendingIntent request code.
 */
package com.wellevio.mcgj.android.sdk.mcgjmessagepagebusiness.push.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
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
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjmessagepagebusiness.McgjMessageSdk;
import com.wellevio.mcgj.android.sdk.mcgjmessagepagebusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjmessagepagebusiness.push.RouterActivity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom message receiver
 */

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";
    /**
     * SharedPreferences key under which the latest registration id is stored.
     */
    private final static String MCGJ_JPUSH_KEY = "mcgj_jpush_key";
    private static int sNotificationId = 0;
    /**
     * Action strings for the local broadcasts sent when "t" is 1, 2 or 3.
     */
    public static final String MESSAGE_RECEIVED_MENDIAN = "mendian message";
    public static final String MESSAGE_RECEIVED_MESSAGE = "message message";
    public static final String MESSAGE_RECEIVED_RELOAD = "reload message";
    /**
     * Entries double as raw sound resource names and notification channel ids, since the same
     * sound string picks both. Index 0, "other", is the fallback channel when no sound is given.
     */
    public static String[] soundNames = new String[]{"other", "jpush_clue_received", "jpush_realcar_received"};
    /**
     * Display names that line up index by index with soundNames.
     */
    public static String[] channelNames = new String[]{"其他", "线索通知", "在库实车"};
    //Notification  ID自增
    private static int count = 0;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Catches every exception so that a malformed broadcast cannot crash the receiver.
        try {

            Bundle bundle = intent.getExtras();
            if (null == bundle) {
                return;
            }
            // The id is saved before the user check, so a device with no "U" user value still
            // keeps it in preferences. It is only posted to the server when that value is
            // non-empty.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

                String id = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                SPStaticUtils.put(MCGJ_JPUSH_KEY, id);
                if (TextUtils.isEmpty(McgjDataSdk.getUserDataByKey("U"))) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("cid", id);
                // Success needs no action. Failures go to the shared throwable handler.
                McgjHttpRequestWithYilu.postFormEncryptDefault("message/registerJpushRid", map, String.class, new Consumer<String>() {
                    @Override
                    public void accept(String bean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(e);
                    }
                });
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                sNotificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                try {
                    JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.MESSAGE"));
                    if (jsonObject.getString("t").equals("1")) {
                        context.sendBroadcast(new Intent(MESSAGE_RECEIVED_MENDIAN));
                    } else if (jsonObject.getString("t").equals("2")) {
                        context.sendBroadcast(new Intent(MESSAGE_RECEIVED_MESSAGE));
                    } else if (jsonObject.getString("t").equals("3")) {
                        context.sendBroadcast(new Intent(MESSAGE_RECEIVED_RELOAD));
                    }
                    if (!jsonObject.getString("t").equals("0") && !jsonObject.getString("c").equals("")) {//t=0 不显示通知
                        // Without an extras object or with an empty protocol, the empty string
                        // makes showNotification open the launcher class instead. A missing
                        // "sound" becomes "" through optString, which means the default sound.
                        if (jsonObject.optJSONObject("extras") != null && !jsonObject.optJSONObject("extras").optString("protocol").equals("")) {
                            showNotification(context, "新消息", jsonObject.getString("c"), jsonObject.optString("sound"), 0, jsonObject.getJSONObject("extras").getString("protocol"));
                        } else {
                            showNotification(context, "新消息", jsonObject.getString("c"), jsonObject.optString("sound"), 0, "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!"cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示通知栏
     */
    public static void showNotification(Context context, String title, String content, String sound, int from, String protocol) {
        Intent intent;

        if (!TextUtils.isEmpty(protocol)) {
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(16);
            intent.putExtra("protocol", protocol);
            intent.setClass(context, RouterActivity.class);
        } else {

            // RESET_TASK_IF_NEEDED with the launcher category lets an existing app task come
            // forward instead of stacking a second one.
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(16);
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName(context, McgjMessageSdk.PUSH_LAUNCHER_CLASS_NAME));
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, count, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        int soundResId = 0;

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        Uri soundUri = null;
        try {
            if (!TextUtils.isEmpty(sound)) {
                // Looks up a raw resource by field name through reflection. For example,
                // "jpush_clue_received" resolves only if a raw file of that name exists; any
                // unknown name throws, and the catch resets the id to 0.
                soundResId = R.raw.class.getField(sound).getInt(null);
            }
        } catch (Exception ignored) {
            soundResId = 0;
        }
        if (soundResId != 0) {
            soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + soundResId);
        }

        //兼容8.0通知
        NotificationCompat.Builder builder = getNotificationBuilder(context, sound);
        Notification notification = builder.setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setSound(soundUri)
                .setDefaults(soundResId == 0 ? Notification.DEFAULT_SOUND : 0)
                .setWhen(System.currentTimeMillis())
                .build();
        if (manager != null) {
            manager.notify(count, notification);
            count++;
        }
    }

    /**
     * On Android 8.0 and above the channel id is the sound name, or "other" if the name is empty.
     * That id must match a channel already registered with the system, or the notification is not
     * shown. Older versions use the constructor without a channel.
     */
    private static NotificationCompat.Builder getNotificationBuilder(Context context, String sound) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = soundNames[0];
            if (!TextUtils.isEmpty(sound)) {
                channelName = sound;
            }
            return new NotificationCompat.Builder(context, channelName);
        } else {
            return new NotificationCompat.Builder(context);
        }
    }
}
