package com.wellevio.mcgj;

import static org.junit.Assert.assertEquals;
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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.activity.SplashActivity;
import com.wellevio.mcgj.comapiprotect.ShadowCheckCodeUtil;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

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

    /** Starts the app as Android does, accepts the privacy dialog and gives the intent of the screen it goes on to. */
    private static Intent startAndAcceptPrivacy(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof McgjApplication);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);
        launch.setClassName(app, launchers.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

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
