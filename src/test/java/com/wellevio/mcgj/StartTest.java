package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lanvitor.android.sdk.heatmap.lib.HeatMapService;
import com.lanvitor.android.sdk.library.poster.carsearch.CarSearchActivity;
import com.lanvitor.android.sdk.naughty.module.SCCRNAppDataBridgeModule;
import com.lanvitor.fengche.lib.base.retrofit.AddTokenInterceptor;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.activity.SplashActivity;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;
import com.wellevio.mcgj.tower.Host;
import com.wellevio.mcgj.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * The start, as Android runs it: the application from the manifest, its launcher activity, the privacy dialog
 * accepted as a user would, and the screen that the app goes on to (the guide on a first start, the main screen for
 * a signed-in user who saw it). What each screen shows (its texts, and a PNG)
 * is written to target/start/, as the README says; `mvn -B test -Dtest=StartTest` is the start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCheckCodeUtil.class, instrumentedPackages = "com.wellevio.mcgj.comapiprotect")
public class StartTest {

    private static final File OUT = new File("target/start");

    /** The preferences outlive a test (utilcode keeps them in statics): each test starts from a fresh install and leaves none. */
    @Before
    @After
    public void freshInstall() {
        SPStaticUtils.clear();
    }

    @Test
    public void theAppStartsShowsTheSplashScreenAndGoesOnToTheGuide() throws Exception {
        Intent next = startAndAcceptPrivacy("1-splash");

        // first start: the guide pages; on the last one the start button shows
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pages = guide.findViewById(R.id.guide_viewpager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView start = guide.findViewById(R.id.guide_start_button);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertTrue(start.getText().length() > 0);
        write("2-GuideActivity", guide.getWindow().getDecorView());
    }

    @Test
    public void aSignedInUserWhoSawTheGuideGoesOnToTheMainScreen() throws Exception {
        McgjDataSdk.saveLoginData(JSON.parseObject("{\"U\":\"u-token\",\"uid\":\"42\",\"name\":\"Li\",\"roles\":[],"
                + "\"dsc_token\":{\"shopCode\":\"S1\",\"iid\":\"1\",\"loginName\":\"li\",\"name\":\"Li\",\"id\":\"7\"}}",
                McgjLoginDataBean.class), "13800000000");
        SPStaticUtils.put("mcgj_guide_key", true);
        Intent next = startAndAcceptPrivacy("3-splash");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.radio_button0)).isChecked());
        write("4-MainActivity", main.getWindow().getDecorView());
        assertTrue(texts(main.getWindow().getDecorView(), new StringBuilder()).toString().contains("首页"));
    }

    /** The start (initNext) sets up the libraries that screens and pages use: each does a first job after it. */
    @Test
    public void theStartSetsUpTheLibrariesOfTheScreensAndPages() throws Exception {
        McgjDataSdk.saveLoginData(JSON.parseObject("{\"U\":\"u-token\",\"uid\":\"42\",\"name\":\"Li\",\"roles\":[],"
                + "\"dsc_token\":{\"shopCode\":\"S1\",\"iid\":\"1\",\"loginName\":\"li\",\"name\":\"Li\",\"id\":\"7\",\"token\":\"t-1\"}}",
                McgjLoginDataBean.class), "13800000000");
        SPStaticUtils.put("mcgj_guide_key", true);
        Application app = RuntimeEnvironment.getApplication();
        startAndAcceptPrivacy("5-splash");

        // the ch168 network: the related-car list asks this machine's server (host.json)
        assertFalse(Robolectric.buildActivity(MenDianSubmitCarPicRelatedActivity.class).setup().get().isFinishing());
        assertEquals(Host.INSTANCE.getServerHost(), NetworkSdk.mRetrofit.baseUrl().toString());

        // the poster library's cache: a car search is kept and listed the next time
        int before = searchHistoryRows();
        Activity search = Robolectric.buildActivity(CarSearchActivity.class).setup().get();
        EditText query = search.findViewById(com.lanvitor.android.sdk.library.R.id.base_toolbar_search_edit);
        query.setText("宝马");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("宝马", shadowOf(search).getResultIntent().getStringExtra("query"));
        assertTrue(searchHistoryRows() > before);

        // React Native: the pages' app data (their bridge's constants) answer the signed-in account
        Map<String, Object> appData = new SCCRNAppDataBridgeModule(new ReactApplicationContext(app)).getConstants();
        assertEquals("t-1", appData.get("userToken"));
        assertEquals("mcgj", appData.get("appName"));

        // the fengche library: its requests go to the market server of host.json with the account's token
        assertEquals(Host.INSTANCE.getMarketServerHost(), RetrofitFactory.getInstance().baseUrl().toString());
        assertEquals("t-1", AddTokenInterceptor.buildTokenMap().get("TT"));

        // the heat map: the device info that its car choice screen lays out by
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, HeatMapService.getDeviceInfoModel().screenWidth, 0);

        // WeChat: its answer to a share reaches WXEntryActivity, which shows the outcome
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(answer);
        shadowOf(Looper.getMainLooper()).idle();
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(com.wellevio.mcgj.android.sdk.uikit.R.id.message);
        assertEquals(app.getString(R.string.errcode_cancel), shown.getText().toString());
    }

    /** An app link whose last path segment has no dash opens the app: on a first start the guide gets the link's route. */
    @Test
    public void anAppLinkWithoutADashGoesOnToTheGuideWithItsRoute() throws Exception {
        Intent next = startAndAcceptPrivacy("6-splash", Uri.parse("https://a.app.example/gzt"));

        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mcgj://notifyenter/indexenter?code=gzt&title=&track=MCGJ_", next.getStringExtra("protocol"));
    }

    private static int searchHistoryRows() {
        Activity search = Robolectric.buildActivity(CarSearchActivity.class).setup().get();
        RecyclerView rows = search.findViewById(com.lanvitor.android.sdk.library.R.id.recycler_search_history_view);
        return rows.getAdapter().getItemCount();
    }

    /** Starts the app as Android does, accepts the privacy dialog and gives the intent of the screen it goes on to. */
    private static Intent startAndAcceptPrivacy(String name) throws Exception {
        return startAndAcceptPrivacy(name, null);
    }

    /** As startAndAcceptPrivacy, the app opened by a link (when not null), as Android opens it for an app link. */
    private static Intent startAndAcceptPrivacy(String name, Uri link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof McgjApplication);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);
        launch.setClassName(app, launchers.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (link != null) {
            launch.setAction(Intent.ACTION_VIEW).setData(link);
        }

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        write(name, splash.getWindow().getDecorView(), privacy.getWindow().getDecorView());

        privacy.findViewById(R.id.submit).performClick();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 30_000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash screen went nowhere", next);
        assertTrue(splash.isFinishing());
        return next;
    }

    private static void write(String name, View... roots) throws IOException {
        OUT.mkdirs();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < roots.length; i++) {
            View root = roots[i];
            texts(root, text);
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 320, 470);
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(new File(OUT, name + (i == 0 ? "" : "-dialog") + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        try (OutputStream out = new FileOutputStream(new File(OUT, name + ".txt"))) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static StringBuilder texts(View view, StringBuilder into) {
        if (view.getVisibility() != View.VISIBLE) return into;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }
}
