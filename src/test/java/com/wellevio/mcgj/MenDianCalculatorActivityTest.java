package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class MenDianCalculatorActivityTest {

    @Rule
    public final ConsentedApp app = new ConsentedApp();

    /** The calculator page's share hands its picture to WeChat (which this device lacks). */
    @Test
    public void thePagesShareReachesWeChat() throws Exception {
        File picture = File.createTempFile("calc", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MenDianCalculatorActivity page = Robolectric.buildActivity(MenDianCalculatorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MenDianCalculatorActivity.class)
                        .putExtra("title", "购车计算器").putExtra("url", "http://127.0.0.1/calc")).setup().get();
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("android");

        // as the web view calls it: only a method marked for the page, on the web view's bridge thread
        Method share = bridge.getClass().getMethod("getShareUrl", String.class);
        assertTrue(share.isAnnotationPresent(JavascriptInterface.class));
        Thread javaBridge = new Thread(() -> {
            try {
                share.invoke(bridge, "{\"share_img\":\"\",\"share_img2\":\"file://" + picture.getPath() + "\"}");
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        javaBridge.start();
        javaBridge.join();

        // Picasso hands its pictures over in batches a moment apart
        McgjTestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "该功能需要安装微信".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** The back button is tapped before the first page has come, when the web view has no address yet: the page closes. */
    @Test
    public void backBeforeTheFirstPageHasComeClosesThePage() {
        MenDianCalculatorActivity page = Robolectric.buildActivity(MenDianCalculatorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MenDianCalculatorActivity.class)
                        .putExtra("title", "购车计算器").putExtra("url", "http://127.0.0.1/calc")).setup().get();
        // a web view answers no address until its first page has begun to show
        ReflectionHelpers.setField(shadowOf((WebView) page.findViewById(R.id.webView)), "originalUrl", null);

        page.findViewById(R.id.leftButton).performClick();

        assertTrue(page.isFinishing());
    }
}
