/*
 * Drives the video share screen against a McgjTestServer that answers /video/shareToFc, covering
 * the router entry, the two pages of its ViewPager and the share button. Each test builds
 * VideoPYQShareActivity with an id extra and waits until the pager has an adapter. It then reads
 * the video page (item 0) and the poster page (item 1). The app setup runs before each test with
 * the consent flag stored, and the preferences are cleared after each test so no test inherits
 * another's flag.
 */
package com.wellevio.mcgj.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.arch.base.BaseFragmentAdapter;
import com.wellevio.mcgj.android.sdk.net.McgjTestServer;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CompletableFuture;

/** The video share route opens the share screen, which shows the video's card and poster from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class VideoPYQShareActivityTest {

    /** The app's setup after the privacy consent (the WeChat app id comes from it). */
    @Before
    public void appSetUp() {
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
    }

    @After
    public void clearPreferences() {
        // Clearing drops the consent flag, so the next test starts from the same state.
        SPStaticUtils.clear();
    }

    @Test
    public void theVideoShareRouteShowsTheVideoCardAndThePosterSharesThroughWeChat() throws Exception {
        // The JSON keys, cotent included, are the ones the screen reads, and a filled carInfo
        // selects the car layout of the video card.
        try (McgjTestServer server = new McgjTestServer().answer("/video/shareToFc",
                "{\"pyq\":{\"video\":{\"cotent\":\"看看这台车\",\"coverUrl\":\"\",\"name\":\"小李\",\"tel\":\"13800000000\",\"isWidth\":1,"
                        + "\"carInfo\":{\"show_model_name\":\"轩逸 2021款\",\"show_price_text\":\"10.9万\"}},"
                        + "\"poster\":{\"cotent\":\"海报文案\",\"name\":\"小李\",\"postName\":\"销售顾问\",\"tip\":\"扫码看视频\"}}}")) {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // The id in the route's query reaches the started intent as the string extra id, here
            // "12".
            Router.start(from, "mcgj://open/ch168videoshare?id=12");
            Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
            assertEquals(VideoPYQShareActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("12", intent.getStringExtra("id"));

            // The intent the router produced is reused, so the screen gets the same extras.
            VideoPYQShareActivity screen = Robolectric.buildActivity(VideoPYQShareActivity.class, intent).setup().get();
            ViewPager pager = screen.findViewById(R.id.viewPager);
            McgjTestServer.waitFor(() -> pager.getAdapter() != null);
            View video = ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(0).getView();
            View poster = ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(1).getView();

            // paths records requests in order, so the first one made is the share data request.
            assertEquals("/video/shareToFc", server.paths.get(0));
            // a car's video shows the car and its price, not the QR code
            assertEquals("轩逸 2021款", ((TextView) video.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals("10.9万", ((TextView) video.findViewById(R.id.tvPhone)).getText().toString());
            // tvDesc joins name and tel with three spaces: 小李 + "   " + 13800000000.
            assertEquals("小李   13800000000", ((TextView) video.findViewById(R.id.tvDesc)).getText().toString());
            assertEquals(View.GONE, video.findViewById(R.id.ivQrCode).getVisibility());
            assertEquals("看看这台车", ((TextView) video.findViewById(R.id.editContent)).getText().toString());
            // On the poster page, tvTag carries postName and editContent carries the poster's
            // cotent.
            assertEquals("销售顾问", ((TextView) poster.findViewById(R.id.tvTag)).getText().toString());
            assertEquals("海报文案", ((TextView) poster.findViewById(R.id.editContent)).getText().toString());

            // tb2 switches to the poster tab, which relabels tvWx and shows the save button.
            screen.findViewById(R.id.tb2).performClick();
            assertEquals("分享到朋友圈", ((TextView) screen.findViewById(R.id.tvWx)).getText().toString());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.tvSave).getVisibility());
            // the poster goes out through the WeChat SDK, which finds no WeChat on this device
            screen.findViewById(R.id.tvWx).performClick();
            assertEquals("该功能需要安装微信", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aVideoWithoutACarShowsTheShopAndItsQrCode() throws Exception {
        // carInfo is empty here, so the card falls back to shop_name with the QR code and no price
        // line.
        try (McgjTestServer server = new McgjTestServer().answer("/video/shareToFc",
                "{\"pyq\":{\"video\":{\"shop_name\":\"车行\",\"name\":\"小李\",\"tel\":\"13800000000\",\"qr\":\"\",\"carInfo\":{}}}}")) {
            // The intent is built directly, without the router, and carries the same id extra.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPYQShareActivity.class).putExtra("id", "12");
            VideoPYQShareActivity screen = Robolectric.buildActivity(VideoPYQShareActivity.class, intent).setup().get();
            ViewPager pager = screen.findViewById(R.id.viewPager);
            McgjTestServer.waitFor(() -> pager.getAdapter() != null);
            View video = ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(0).getView();

            assertEquals("车行", ((TextView) video.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(View.GONE, video.findViewById(R.id.tvPhone).getVisibility());
            assertEquals(View.VISIBLE, video.findViewById(R.id.ivQrCode).getVisibility());
        }
    }

    /** While the card is still on its way, a tap on 分享 waits for it (the screen stays). */
    @Test
    public void theShareButtonWaitsForTheCard() throws Exception {
        try (McgjTestServer server = new McgjTestServer()) {
            // An incomplete hold keeps the share request unanswered, so the tap happens before the
            // card exists.
            server.hold = new CompletableFuture<>();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPYQShareActivity.class).putExtra("id", "12");
            VideoPYQShareActivity screen = Robolectric.buildActivity(VideoPYQShareActivity.class, intent).setup().get();
            screen.findViewById(R.id.tvWx).performClick();
            assertFalse(screen.isFinishing());
            // Completing hold before the try block closes the server lets the waiting request end.
            server.hold.complete(null);
        }
    }
}
