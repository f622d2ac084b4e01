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

/** Sharing as the app starts it (McgjApplication.initNext calls initShareEngine); no WeChat app id is configured and WeChat is not installed here. */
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
        // this build names no WeChat app id (manifest meta-data WECHAT_APPID), so the share stops at the first check
        assertEquals("没有配置微信分享", error[0]);
    }
}
