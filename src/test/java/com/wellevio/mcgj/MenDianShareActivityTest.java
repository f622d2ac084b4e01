package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shop page's share: what the page hands over goes to the share screen, which sends it through WeChat's SDK. */
@RunWith(RobolectricTestRunner.class)
public class MenDianShareActivityTest {

    /** The app's setup after the privacy consent (the WeChat app id comes from it). */
    @Rule
    public final ConsentedApp app = new ConsentedApp();

    @Test
    public void thePagesShareGoesToTheShareScreenAndOnToWeChat() {
        MenDianUserActivity page = Robolectric.buildActivity(MenDianUserActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MenDianUserActivity.class).putExtra("title", "我的店铺").putExtra("url", "http://127.0.0.1/shop")).setup().get();
        page.sharev395("http://127.0.0.1/shop/7", "好车行", "二手车", "http://127.0.0.1/logo.png", "index");
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.rightButton).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("http://127.0.0.1/shop/7", intent.getStringExtra("share_url"));
        assertEquals("好车行", intent.getStringExtra("share_title"));

        MenDianShareActivity share = Robolectric.buildActivity(MenDianShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(share.findViewById(R.id.shareButton1).getGlobalVisibleRect(new Rect()));
        share.findViewById(R.id.shareButton1).performClick();
        // WeChat is not installed here: the SDK says so, and the screen tells the user
        assertEquals("该功能需要安装微信", ShadowToast.getTextOfLatestToast());
    }
}
