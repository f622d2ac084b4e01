/*
 * Runs PayUtil under the app's own application setup. The privacy flag is stored before initNext.
 * ShadowCheckCodeUtil is installed, with its package listed as instrumented so the shadow can
 * apply. With no WeChat present, isSupportWeChatPay gives -1. An Alipay payment reports its result
 * through otherCode.
 */
package com.wellevio.mcgj.android.sdk.mcgjpaybase.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Payment under the app's setup: no WeChat here, and the Alipay stand-in never pays. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class PayUtilTest {

    @Before
    public void appSetUp() {
        // The flag is written before initNext runs, so initNext finds it already set.
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
    }

    @Test
    public void weChatPayIsUnsupportedWithoutWeChat() {
        // The instance is created with its app id first; the static support check is asked after
        // that.
        PayUtil.getInstance("wx-app");
        // -1 is the answer when WeChat is absent from the emulated device.
        assertEquals(-1, PayUtil.isSupportWeChatPay());
    }

    @Test
    public void anAlipayPaymentComesBackUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback store its result while the local
        // reference stays final.
        final String[] outcome = {null};
        PayUtil.getInstance("wx-app").AliPay("order=1", activity, new PayResultCallBack() {
            @Override public void success() { outcome[0] = "paid"; }
            @Override public void fail() { outcome[0] = "failed"; }
            @Override public void otherCode(String resultStatus) { outcome[0] = resultStatus; }
        }).pay();
        // The result arrives asynchronously. Each round sleeps 50 ms and idles the main looper 50
        // ms, for up to 100 rounds (about 5 s of sleep at most). The loop stops as soon as any
        // callback has set outcome.
        for (int i = 0; i < 100 && outcome[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // "6001" arrives through otherCode, not through success or fail.
        assertEquals("6001", outcome[0]);
    }
}
