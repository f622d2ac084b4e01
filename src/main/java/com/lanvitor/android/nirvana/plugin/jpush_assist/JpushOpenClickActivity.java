/*
 * A short-lived activity that runs when a pushed notification is tapped. It finds the message JSON
 * in the launch intent's data URI, or else in its extras: a Xiaomi MiPushMessage under key_message
 * or a JMessageExtra string. It reports the open to JPush, builds a NotificationMessage from the
 * title, content and extras, and hands it to NirvanaPushService.onNotifyMessageOpened. Every path
 * ends in finish().
 */
package com.lanvitor.android.nirvana.plugin.jpush_assist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.wellevio.mcgj.push.push.receiver.NirvanaPushService;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.Serializable;

import org.json.JSONObject;

public class JpushOpenClickActivity extends Activity {
    public static final String TAG = JpushOpenClickActivity.class.getSimpleName() + "_LanviTor_JPush";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleOpenJPushEvent(getIntent());
    }

    protected void handleOpenJPushEvent(Intent intent) {
        String message = null;
        Uri uri = getIntent().getData();
        // A data URI, when present, is taken whole as the message JSON string.
        if (uri != null) {
            message = getIntent().getData().toString();
        }
        //小米MQTT message处理
        JSONObject extrasObj = null;
        // Extras are read only when the URI gave no message.
        if (TextUtils.isEmpty(message) && getIntent().getExtras() != null) {
            Serializable serializable = getIntent().getExtras().getSerializable("key_message");
            if (serializable instanceof MiPushMessage) {
                String content = ((MiPushMessage) serializable).getContent();
                try {
                    // Only the n_extras object is taken from the MiPush content; message is not
                    // set from it, so the body must still come from JMessageExtra.
                    extrasObj = new JSONObject(content).optJSONObject("m_content").getJSONObject("n_extras");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(message))
                message = getIntent().getExtras().getString("JMessageExtra");
        }

        // With no message from any source, the activity closes at once.
        if (TextUtils.isEmpty(message)) {
            finish();
            return;
        }

        Log.i(TAG, "JPush OnClick ===>\n" + message);
        try {
            JSONObject json = new JSONObject(message);
            String msgId = json.optString("msg_id");
            String n_title = json.optString("n_title");
            String n_content = json.optString("n_content");
            // rom_type becomes 0 when absent and is narrowed to a byte for the open report.
            byte romTYpe = (byte) json.optInt("rom_type");

            // 推送点击统计上报
            JPushInterface.reportNotificationOpened(this, msgId, romTYpe);

            // Extras taken from a MiPush payload win over n_extras in the message JSON.
            if (extrasObj == null) {
                extrasObj = json.optJSONObject("n_extras");
            }
            // With no extras the string is empty, so ExtraModel fails to parse it and realMsgID
            // becomes null.
            String extrasJson = extrasObj == null ? "" : extrasObj.toString();
            String realMsgID = ExtraModel.getExtraMsgId(extrasJson);
            NirvanaPushService service = new NirvanaPushService();
            NotificationMessage pushMsg = new NotificationMessage();
            pushMsg.notificationExtras = extrasJson;
            // The msgId passed on is the taskId from the extras, not the JPush msg_id.
            pushMsg.msgId = realMsgID;
            pushMsg.notificationTitle = n_title;
            pushMsg.notificationContent = n_content;
            service.onNotifyMessageOpened(this, pushMsg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the activity even when parsing or delivery throws.
            finish();
        }
    }

    /**
     * Maps rom_type codes to a channel name: 0 gives jpush, 1 xiaomi, 2 huawei, 3 meizu and 8 fcm.
     * Any other code falls back to jpush.
     */
    static String getPushSDKName(byte romtype) {
        String pushSDKName = "jpush";
        switch (romtype) {
            case 0:
                pushSDKName = "jpush";
                break;
            case 2:
                pushSDKName = "huawei";
                break;
            case 1:
                pushSDKName = "xiaomi";
                break;
            case 3:
                pushSDKName = "meizu";
                break;
            case 8:
                pushSDKName = "fcm";
                break;
        }
        return pushSDKName;
    }
}
