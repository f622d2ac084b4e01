package com.wellevio.mcgj.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.TaskManagerActivity;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.application.Global;
import com.wellevio.mcgj.message.MessageManagerActivity;
import com.wellevio.mcgj.tower.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** The older push receiver's work on JPush's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    @After
    public void mainScreenGone() {
        Global.isMainActivityRunning = false;
        SPStaticUtils.clear();
    }

    @Test
    public void registersTheDeviceAndAnOpenedPushOpensItsPage() throws Exception {
        // the app's setup after the privacy consent
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        Application app = RuntimeEnvironment.getApplication();
        String serverHost = Host.INSTANCE.getServerHost();
        try (McgjTestServer server = new McgjTestServer()) {
            Host.INSTANCE.setServerHost(McgjHttpPlugins.YI_LU_BASE_URL);
            new JPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                    .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "rid-7"));
            McgjTestServer.waitFor(() -> server.sent.containsKey("/message/registerJpushRid"));
            assertEquals("rid-7", server.sent.get("/message/registerJpushRid").replaceAll("(?s).*cid=([^&]*).*", "$1"));
        } finally {
            Host.INSTANCE.setServerHost(serverHost);
        }

        // with the main screen running, a message push opens the message centre, a task push the task manager
        Global.isMainActivityRunning = true;
        new JPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"other\",\"link\":1}"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageManagerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("unread", 0));
        new JPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"other\",\"link\":3}"));
        assertEquals(TaskManagerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
