/*
 * Tests the shop share screen reached through the ch168shopshare route, with a McgjTestServer
 * answering /userOnlineShop/getShareData. Before each test, the privacy consent flag is stored and
 * the app's post-consent setup is run. The first test checks the poster built from the answer, the
 * clipboard, a WeChat share with no WeChat installed, and the link tab. The second holds the
 * answer back and taps share and save while it is pending.
 */
package com.wellevio.mcgj.activity.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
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

/** The shop share route opens the share screen, which shows the shop's poster from the server and shares it through WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class OnLineShopShareActivityTest {

    /** The app's setup after the privacy consent (the WeChat app id comes from it). */
    @Before
    public void appSetUp() {
        // The flag is stored before initNext runs, since per the doc comment that setup is where
        // the WeChat app id comes from.
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
    }

    @After
    public void clearPreferences() {
        // Clears the consent flag and anything else stored, so nothing carries into other tests.
        SPStaticUtils.clear();
    }

    @Test
    public void theShopShareRouteShowsTheShopPosterAndSharingItNeedsWeChat() throws Exception {
        // The answer holds one content line, a poster with shop name, phone and address, and one
        // quoted car.
        try (McgjTestServer server = new McgjTestServer().answer("/userOnlineShop/getShareData",
                "{\"pyq\":{\"content\":[\"本店新到好车\"],\"url\":{\"img_head\":\"\",\"no_vip_title\":\"车行的店铺\"},"
                        + "\"poster\":{\"shop_name\":\"车行\",\"tel\":\"13800000000\",\"address\":\"北京路1号\",\"qr\":\"\",\"img_head\":\"\","
                        + "\"quote_list\":[{\"show_model_name\":\"轩逸 2021款\",\"show_price_text\":\"10.9万\"}]}}}")) {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // buid=9 from the query must arrive as a string extra, as checked below.
            Router.start(from, "mcgj://open/ch168shopshare?fromUid=7&buid=9");
            Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
            assertEquals(OnLineShopShareActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("9", intent.getStringExtra("buid"));

            OnLineShopShareActivity screen = Robolectric.buildActivity(OnLineShopShareActivity.class, intent).setup().get();
            ViewPager pager = screen.findViewById(R.id.viewPager);
            // The pager gets its adapter only once the share data is in.
            McgjTestServer.waitFor(() -> pager.getAdapter() != null);
            // Item 0 is the poster page, and its fragment's view holds the poster fields.
            View poster = ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(0).getView();

            assertEquals("/userOnlineShop/getShareData", server.paths.get(0));
            assertEquals("分享朋友圈", ((TextView) screen.findViewById(R.id.title)).getText().toString());
            assertEquals(View.VISIBLE, poster.findViewById(R.id.scrollView).getVisibility());
            assertEquals("车行", ((TextView) poster.findViewById(R.id.tvShopName)).getText().toString());
            assertEquals("13800000000", ((TextView) poster.findViewById(R.id.tvPhone)).getText().toString());
            // The first content line fills the editable text.
            assertEquals("本店新到好车", ((TextView) poster.findViewById(R.id.editContent)).getText().toString());
            assertEquals(1, ((RecyclerView) poster.findViewById(R.id.hotCarList)).getAdapter().getItemCount());
            // The same content line was also copied to the clipboard when the data arrived.
            assertEquals("本店新到好车", ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

            // the share goes through the WeChat SDK, which finds no WeChat on this device
            screen.findViewById(R.id.tvWx).performClick();
            // The WeChat SDK finds no WeChat on the Robolectric device, so the screen only shows
            // this toast.
            assertEquals("该功能需要安装微信", ShadowToast.getTextOfLatestToast());

            // the link tab hides the save button
            screen.findViewById(R.id.tb2).performClick();
            // The second tab moves the pager to page 1.
            assertEquals(1, pager.getCurrentItem());
            assertEquals(View.GONE, screen.findViewById(R.id.tvSave).getVisibility());
        }
    }

    /** 分享 or 保存 tapped while the shop's share data is still on its way does nothing, and the screen stays. */
    @Test
    public void sharingOrSavingBeforeTheShareDataCameLeavesTheScreenOpen() throws Exception {
        try (McgjTestServer server = new McgjTestServer()) {
            // An uncompleted future keeps the share data from arriving until it is completed at
            // the end of the test.
            server.hold = new CompletableFuture<>();
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            Router.start(from, "mcgj://open/ch168shopshare?fromUid=7&buid=9");
            OnLineShopShareActivity screen = Robolectric.buildActivity(OnLineShopShareActivity.class,
                    shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
            // Waits until the request has been sent, so the taps below happen while its answer is
            // pending.
            McgjTestServer.waitFor(() -> server.paths.contains("/userOnlineShop/getShareData"));

            screen.findViewById(R.id.tvWx).performClick();
            screen.findViewById(R.id.tvSave).performClick();

            // Neither tap finished the screen.
            assertFalse(screen.isFinishing());
            // Releases the held answer so the server can close.
            server.hold.complete(null);
        }
    }
}
