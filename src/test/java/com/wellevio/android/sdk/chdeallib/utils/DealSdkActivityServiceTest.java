/*
 * Checks that the service's start methods, and intents built by hand, open the expected deal
 * screens without those screens finishing at once. Each test runs under an app setup made in
 * @Before: saved login data, the privacy flag, then the application's initNext. Most tests go
 * through openNext. It takes the intent recorded on the launcher, checks its target, builds the
 * screen and drains the main looper before asserting. The last test drives the deal type chooser
 * that startCarDealActivity shows over the launcher, then follows the tap to the online deal
 * screen.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import static com.wellevio.mcgj.android.sdk.net.Room.hasRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCarForBranchActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCityActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.LogisticsPublishAddressActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealOfOnlineActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkCarDealBaseActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkPayActivity;
import com.wellevio.android.sdk.chdeallib.econtract.EContractListActivity;
import com.wellevio.android.sdk.chdeallib.entity.PennySelectBean;
import com.wellevio.android.sdk.chdeallib.findcar.activity.FindCarListActivity;
import com.wellevio.android.sdk.chdeallib.findcar.activity.PublishFindCarActivity;
import com.wellevio.android.sdk.chdeallib.market.activity.PublishBatchAddSelectModeActivity;
import com.wellevio.android.sdk.chdeallib.member.CarManagerActivity;
import com.wellevio.mcgj.McgjApplication;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The deal screens the app opens, under the app's own setup (a signed-in user who accepted the privacy terms), and
 * the deal type that it asks for on the way to a quote.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class DealSdkActivityServiceTest {

    /**
     * The launcher for every test. Each start made from it is recorded on its shadow and read back
     * by openNext.
     */
    private Activity from;

    /**
     * Login data and the flag are stored before initNext is called, and the launcher is built
     * last, so both initNext and the screens run against the stored state.
     */
    @Before
    public void signedInApp() {
        McgjDataSdk.saveLoginData(JSON.parseObject("{\"U\":\"u-token\",\"uid\":\"42\",\"name\":\"Li\",\"roles\":[],"
                + "\"dsc_token\":{\"shopCode\":\"S1\",\"iid\":\"1\",\"loginName\":\"li\",\"name\":\"Li\",\"id\":\"7\"}}",
                McgjLoginDataBean.class), "13800000000");
        SPStaticUtils.put(McgjUserSdk.MCGJ_PRIVATE_DIALOG_FLAG, true);
        ((McgjApplication) RuntimeEnvironment.getApplication()).initNext();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Pops the next recorded start and fails if it targets another class. It then builds the
     * screen through setup and returns it for the caller to inspect. If no start was recorded, the
     * intent is null and the call throws NullPointerException.
     */
    private Activity openNext(Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(expected, intent).setup().get();
        // Runs the work the screen posted during creation, so a screen that finishes itself from
        // posted work is caught by the next check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        return screen;
    }

    /**
     * Sends a hand-built intent through the launcher so it is recorded just like a service start.
     * setClass replaces any component already on the intent with the expected class.
     */
    private Activity open(Intent intent, Class<? extends Activity> expected) {
        from.startActivity(intent.setClass(from, expected));
        return openNext(expected);
    }

    /**
     * Reads the shared title bar. The screen must contain a TextView with id title_txt, or the
     * cast or findViewById result fails.
     */
    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_txt)).getText().toString();
    }

    @Test
    public void startPayOpensThePayScreenForTheOrder() {
        // Only the id argument is checked: "9" must arrive as the id extra.
        DealSdkActivityService.getInstance().startPay(from, "9", 1, 5);
        DealSdkPayActivity pay = (DealSdkPayActivity) openNext(DealSdkPayActivity.class);
        assertEquals("9", pay.getIntent().getStringExtra("id"));
    }

    @Test
    public void startDealActivityOpensTheQuoteWithNothingChosen() {
        DealSdkActivityService.getInstance().startDealActivity(from, 1);
        Activity quote = openNext(DealSdkCarDealBaseActivity.class);
        // The carId extra must be present and empty, not absent; getStringExtra returns null for a
        // missing key, which would fail this check.
        assertEquals("", quote.getIntent().getStringExtra("carId"));
    }

    @Test
    public void theFindCarListShowsMyFindCars() {
        assertEquals("我的寻车", title(open(new Intent(), FindCarListActivity.class)));
    }

    @Test
    public void thePublishFindCarScreenOpens() {
        assertEquals("发布寻车", title(open(new Intent(), PublishFindCarActivity.class)));
    }

    @Test
    public void theCityChoiceOpensFromTheWebPage() {
        assertEquals("选择地区", title(open(new Intent().putExtra("fromType", 1).putExtra("type", 1), ChooseCityActivity.class)));
    }

    @Test
    public void theBrandChoiceOpensFromTheWebPage() {
        assertEquals("选择品牌", title(open(new Intent().putExtra("type", 1), ChooseCarForBranchActivity.class)));
    }

    @Test
    public void theBatchSourceTypeChoiceOpens() {
        assertEquals("选择车源类型", title(open(new Intent(), PublishBatchAddSelectModeActivity.class)));
    }

    @Test
    public void theLogisticsAddressShowsTheTitleItIsGiven() {
        // The screen must take its title from the title extra, so any text passed in comes back
        // unchanged.
        assertEquals("发车地址", title(open(new Intent().putExtra("title", "发车地址"), LogisticsPublishAddressActivity.class)));
    }

    @Test
    public void startCarManagerActivityOpensTheInvitation() {
        DealSdkActivityService.getInstance().startCarManagerActivity(from);
        assertEquals("有奖邀请", title(openNext(CarManagerActivity.class)));
    }

    @Test
    public void startEContractListOpensTheContracts() {
        DealSdkActivityService.getInstance().startEContractList(from);
        assertEquals("电子合同", title(openNext(EContractListActivity.class)));
    }

    @Test
    public void startCarDealActivityOpensTheOnlineDealWithTheDealTypeTapped() {
        // Two deal types in the map shape the service reads; the second, with v "2", is the one
        // tapped below.
        List<Map<String, String>> types = Arrays.asList(type("即时交易", "1", "买家付款后卖家即可提现"),
                type("担保交易", "2", "交车后平台向卖家放款"));
        // This call starts no activity directly: the chooser is shown in the launcher's window, so
        // its views are looked up through the decor view.
        DealSdkActivityService.getInstance().startCarDealActivity(from, 1, "9", types);
        ViewGroup decor = (ViewGroup) from.getWindow().getDecorView();
        View guaranteed = decor.findViewById(R.id.rl_choose_db);

        assertEquals("担保交易", ((TextView) guaranteed.findViewById(R.id.tv_2)).getText().toString());
        // Both choice rows must take up space before one is tapped.
        assertTrue(hasRoom(decor.findViewById(R.id.rl_choose_js)) && hasRoom(guaranteed));
        // The tap must start the online deal screen. The screen gets modelId "9" from the service
        // call and a settleTypeBean whose v matches the tapped map, here "2".
        guaranteed.performClick();

        Intent deal = shadowOf(from).getNextStartedActivity();
        assertEquals(DealOfOnlineActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("9", deal.getStringExtra("modelId"));
        assertEquals("2", ((PennySelectBean.SelectBean.SettleTypeBean) deal.getSerializableExtra("settleTypeBean")).getV());
    }

    /**
     * Builds one deal type: t holds the shown name, v the value sent on, tip the hint text.
     */
    private static Map<String, String> type(String name, String value, String tip) {
        Map<String, String> type = new HashMap<>();
        type.put("t", name);
        type.put("v", value);
        type.put("tip", tip);
        return type;
    }
}
