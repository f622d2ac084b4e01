/*
 * Adapts the JPush SDK to the PushPlugin contract through one eagerly created instance. init sets
 * up JPush and a default notification builder. The start, stop, alias and tag methods then forward
 * to JPushInterface using the context field inherited from PushPlugin. Start and stop act only
 * when JPush's stopped state would change, and they report success through MessageSender under
 * PLUGIN_JPUSH. Register and unregister post the current JPush registration id to a backend via
 * PostRegisterInfoApi and pass the outcome to an optional callback.
 */
package com.lanvitor.android.nirvana.plugin.jpush_assist;

import android.app.Application;
import android.app.Notification;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.lanvitor.android.sdk.NirvanaPush.CallBack;
import com.lanvitor.android.sdk.NirvanaPush.MessageSender;
import com.lanvitor.android.sdk.NirvanaPush.PushCommand;
import com.lanvitor.android.sdk.NirvanaPush.PushParam;
import com.lanvitor.android.sdk.NirvanaPush.PushPlugin;
import com.lanvitor.android.sdk.NirvanaPush.network.NetworkCallback;
import com.lanvitor.android.sdk.NirvanaPush.network.PostRegisterInfoApi;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class JPushPlugin extends PushPlugin {
    private final String TAG = "JpushPlugin";

    private static JPushPlugin INSTANCE = new JPushPlugin();

    private JPushPlugin() {

    }

    public static JPushPlugin getINSTANCE() {
        return INSTANCE;
    }

    @Override
    public void init(Application app, PushParam param) {
        // The superclass init runs before JPush is set up; the later methods read the inherited
        // context field.
        super.init(app, param);
        JPushInterface.init(app);
        JPushInterface.setDebugMode(param.isDebug());

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(app);
        // Only the light default is set, so no default sound or vibration flags are added to
        // notifications.
        builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        // The small status bar icon is the application's own icon resource id.
        builder.statusBarDrawable = app.getApplicationInfo().icon;
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * Builds a fresh Random on each call and returns a value from 0 to 99999, used as the sequence
     * number for the tag calls.
     */
    private int generateSequence() {
        Random random = new Random();
        return random.nextInt(100000);
    }

    @Override
    public void startPush() {
        // Resumes only when JPush reports push stopped, so calling this while push is running
        // sends no result.
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
            //expose registration id
            String registerId = JPushInterface.getRegistrationID(context);
            // Success is reported as soon as resumePush returns; only the registration id is
            // filled in and the last three fields are null.
            MessageSender.transmitCommandResult(context, new PushCommand(PushCode.TYPE_START_PUSH, PushCode.PLUGIN_JPUSH, PushCode.RESULT_OK, registerId, null, null));
        }
    }

    @Override
    public void stopPush() {
        // Mirrors startPush: it stops and reports only when push is currently running.
        if (!JPushInterface.isPushStopped(context)) {
            JPushInterface.stopPush(context);

            MessageSender.transmitCommandResult(context, new PushCommand(PushCode.TYPE_STOP_PUSH, PushCode.PLUGIN_JPUSH, PushCode.RESULT_OK, null, null, null));
        }
    }

    @Override
    public void setAlias(String alias) {
        // The TYPE_BIND_ALIAS constant doubles as the JPush sequence number for alias calls.
        JPushInterface.setAlias(context, PushCode.TYPE_BIND_ALIAS, alias);
    }

    @Override
    public void deleteAlias(String alias) {
        // The alias argument is not passed on; the call uses the same sequence number as setAlias.
        JPushInterface.deleteAlias(context, PushCode.TYPE_BIND_ALIAS);
    }

    @Override
    public void addTag(String tag) {
        // Wraps the single tag in a set because the JPush tag calls take a collection.
        Set<String> tags = new HashSet<>();
        tags.add(tag);
        JPushInterface.addTags(context, generateSequence(), tags);
    }

    @Override
    public void deleteTag(String tag) {
        Set<String> tags = new HashSet<>();
        tags.add(tag);
        JPushInterface.deleteTags(context, generateSequence(), tags);
    }

    @Override
    public void registerPush(String userId, final CallBack callback) {
        // Sends this device's JPush registration id under the channel name jpush; the callback may
        // be null and is then skipped.
        PostRegisterInfoApi.register(userId, getRegistrationID(), "jpush", new NetworkCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });

    }

    @Override
    public void unregisterPush(String userId, final CallBack callback) {
        // Same request shape as registerPush, but it unregisters the id for the user.
        PostRegisterInfoApi.unregister(userId, getRegistrationID(), "jpush", new NetworkCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    /**
     * Read from JPush on each call rather than cached here.
     */
    public String getRegistrationID() {
        return JPushInterface.getRegistrationID(context);
    }

    @Override
    public int getPluginCode() {
        return PushCode.PLUGIN_JPUSH;
    }
}
