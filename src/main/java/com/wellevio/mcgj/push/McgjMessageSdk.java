/*
 * Sets up and controls push messaging for the app. init stores the alias and activity class names
 * in static fields, creates one notification channel per sound listed in JPushReceiver, and starts
 * the JPush SDK. startMcgjPushMsg and stopMcgjPushMsg then register or unregister the current
 * alias with NirvanaPush and resume or stop JPush. After resuming, the JPush registration ID is
 * posted to the server, but only when a "U" value is stored. JPushReceiver and NirvanaPushService
 * read PUSH_LAUNCHER_CLASS_NAME when they build intents, so until init runs they use the defaults
 * written here.
 */
package com.wellevio.mcgj.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.push.push.receiver.JPushReceiver;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.lanvitor.android.sdk.NirvanaPush.NirvanaPush;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class McgjMessageSdk {

    public static final String MESSAGE_CHANGED = "com.wellevio.mcgj.MESSAGE_CHANGED";
    public static final String MESSAGE_RECEIVED_MESSAGE = "message message";
    /**
     * Holds one optional callback, set through initTestInterFace. It is volatile so that the
     * unsynchronized null check there sees a write made on another thread.
     */
    private static volatile MessageSdkInterFace meSdkInterface;
    public static String PUSH_MAIN_CLASS_NAME = "com.wellevio.mcgj.MainActivity";
    /**
     * Read by JPushReceiver and NirvanaPushService as the component to open when a notification
     * does not route directly, and replaced by init.
     */
    public static String PUSH_LAUNCHER_CLASS_NAME = "com.wellevio.mcgj.SplashActivity";
    /**
     * Both start and stop read the current value, so changing it between the two calls unregisters
     * a different alias from the one that was registered.
     */
    public static String JPUSH_ALIAS = "mcgj-debug";

    /**
     * Stores the three values first, then creates the channels, then starts JPush. The alias is
     * not registered here; that waits for startMcgjPushMsg.
     */
    public static void init(Application application, String jpushAliasType, String mainActivity, String launcherActivity){
        PUSH_MAIN_CLASS_NAME = mainActivity;
        PUSH_LAUNCHER_CLASS_NAME = launcherActivity;
        JPUSH_ALIAS = jpushAliasType;
        registerNotificationChannel(application);
        initNirvanaPush(application);
    }

    public static void initNirvanaPush(final Application application){
        JPushInterface.setDebugMode(true);
        JCollectionAuth.setAuth(application, true);
        JPushInterface.init(application);
    }


    public static void startMcgjPushMsg(Context context) {
        NirvanaPush.registerPush(JPUSH_ALIAS);
        NirvanaPush.startPush();
        resumeJpush(context);
    }

    public static void stopMcgjPushMsg(Context context) {
        NirvanaPush.unregisterPush(JPUSH_ALIAS);
        NirvanaPush.stopPush();
        stopJpush(context);
    }

    /**
     * Resumes JPush, then posts the registration ID as "cid" to message/registerJpushRid, but only
     * when the ID is non-empty and "U" is stored. An ID that is not yet known is reported later by
     * JPushReceiver on the REGISTRATION broadcast. The reply is ignored and any exception is
     * swallowed.
     */
    public static void resumeJpush(Context context){
        try{
            JPushInterface.resumePush(context);
            if (JPushInterface.getRegistrationID(context) != null
                    && !JPushInterface.getRegistrationID(context).equals("")) {
                if (TextUtils.isEmpty(McgjDataSdk.getUserDataByKey("U"))) {
                    return;
                }
                Map<String,String> parms = new HashMap<>();
                parms.put("cid",JPushInterface.getRegistrationID(context));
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
            }
        }catch (Exception e){

        }

    }

    /**
     * An Exception from JPush is swallowed, so stopping does not throw it to the caller.
     */
    public static void stopJpush(Context context){
        try{
            JPushInterface.stopPush(context);
        }catch (Exception e){

        }

    }

    public static void registerNotificationChannel(Context context) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (int i = 0; i < JPushReceiver.soundNames.length; i++) {
                String soundName = JPushReceiver.soundNames[i];
                String channelName = JPushReceiver.channelNames[i];
                int soundId = 0;
                Uri soundUri = null;
                try {
                    if (!TextUtils.isEmpty(soundName)) {

                        // A missing R.raw field throws here and the exception is swallowed, so
                        // soundId stays 0 and the channel is created with a null sound URI.
                        Field field = R.raw.class.getField(soundName);

                        soundId = field.getInt(null);
                    }
                } catch (Exception e) {
                }

                if (soundId != 0){
                    soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId);
                }

                createChannel(context, notificationManager, soundName, channelName, soundUri);
            }

        }

    }

    /**
     * Creates a default-importance channel with green light, vibration and private lockscreen
     * visibility. Android keeps a channel's sound and importance after its first creation, so
     * edits here do not change channels already on a device.
     */
    public static void createChannel(Context context, NotificationManager notificationManager, String channelId, String channelName, Uri soundUri) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = null;

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            notificationChannel = new NotificationChannel(channelId, channelName, importance);
            //配置通知渠道的属性
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);

            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);

            //最后在notificationmanager中创建该通知渠道
            notificationManager.createNotificationChannel(notificationChannel);
        }

    }

    /**
     * 初始化测试接口
     */
    public static void initTestInterFace(MessageSdkInterFace sdmeSdkInterface) {
        // Only the first interface passed in is kept and later calls are ignored. Double-checked
        // locking on the volatile field stops two concurrent first calls from both assigning.
        if (meSdkInterface == null) {
            synchronized (McgjMessageSdk.class) {
                if (meSdkInterface == null) meSdkInterface = sdmeSdkInterface;
            }
        }
    }

    public static MessageSdkInterFace getMeSdkInterface() {
        return meSdkInterface;
    }
}
