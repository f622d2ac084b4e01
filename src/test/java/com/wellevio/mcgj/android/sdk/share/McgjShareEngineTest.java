package com.wellevio.mcgj.android.sdk.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Sharing as the app starts it (McgjApplication.initNext calls initShareEngine); WeChat is not installed here. */
@RunWith(RobolectricTestRunner.class)
public class McgjShareEngineTest {

    @Test
    public void withoutWeChatAPictureShareReportsItsError() throws Exception {
        McgjShareEngine.initShareEngine(RuntimeEnvironment.getApplication());
        final String[] error = {null};
        McgjShareEngine.shareToWeChatFriend(RuntimeEnvironment.getApplication(), "/sdcard/car.png", 1, new IShareActionCallBack() {
            @Override public void onComplete() { error[0] = "completed"; }
            @Override public void onError(String errorMessage) { error[0] = errorMessage; }
            @Override public void onCancel() { error[0] = "cancelled"; }
        });
        for (int i = 0; i < 100 && error[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // the manifest names the WeChat app id (meta-data WECHAT_APPID), so the share stops where WeChat is missing
        assertEquals("请先安装微信", error[0]);
    }
}
