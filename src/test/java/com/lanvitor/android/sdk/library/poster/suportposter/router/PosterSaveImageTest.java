/*
 * Checks that the poster save bridge writes one picture file. It initialises the SDK, marks
 * external storage mounted, fills an activity with a web view, and creates the plugin on an
 * emulation that records what it receives. Calling the subscribed save bridge with posterPageType
 * 2 must store a result for that bridge. It must also leave exactly one non-empty poster_ file in
 * the app's external pictures folder.
 */
package com.lanvitor.android.sdk.library.poster.suportposter.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.webkit.WebView;

import com.lanvitor.android.sdk.library.poster.PosterTowerPlugin;
import com.lanvitor.android.sdk.library.poster.suportposter.tower.TowerBridge;
import com.lanvitor.android.sdk.library.poster.suportposter.tower.interfaces.ITowerEmulation;
import com.lanvitor.android.sdk.library.poster.suportposter.tower.interfaces.SubscribeCallback;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The poster page's save bridge: the plugin routes it to PosterSaveImage, which saves the page's
 * picture to the pictures folder and answers the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PosterSaveImageTest {

    /**
     * PosterTowerPlugin is set up through static calls, so it is torn down after each test to keep
     * it from carrying into the next.
     */
    @After
    public void tearDown() {
        PosterTowerPlugin.onDestroy();
    }

    @Test
    public void theSaveBridgeSavesTheSinglePagesPictureAndAnswersThePage() {
        Application application = RuntimeEnvironment.getApplication();
        Sdk.init(application, BuildType.DEV, new Sdk.LazyInitial() {
            @Override
            public AccountInfo getAccountInfo() {
                return new AccountInfo("U1", "T1", "S100", "13800000000", Collections.<String, Object>emptyMap());
            }
        });
        // Marks external storage mounted, since the save writes to the app's external pictures
        // folder, which is checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(page);
        page.setContentView(webView);
        // a phone's width: Robolectric's web view takes no frame from layout
        webView.setRight(360);
        Page emulation = new Page();
        // Creating the plugin subscribes its bridges on the emulation, which keeps each callback
        // by bridge name for the call below.
        PosterTowerPlugin.onCreate(emulation, webView, webView);

        Map<String, String> data = new HashMap<>();
        // The value 2 is the case this test names the single page.
        data.put("posterPageType", "2");
        // The bridge is called directly, as the page would call it, and it answers through
        // setResult, which the emulation records in results.
        emulation.bridges.get(TowerBridge.BRIDGE_POSTER_SAVE_IMAGE).call(data);

        assertNotNull(emulation.results.get(TowerBridge.BRIDGE_POSTER_SAVE_IMAGE));
        File[] saved = application.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file is expected. If the folder was never created, listFiles returns null
        // and this line throws instead.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().startsWith("poster_") && saved[0].length() > 0);
    }

    /**
     * Records subscriptions and results by bridge name. A later subscribe or result under the same
     * name replaces the earlier one.
     */
    private static final class Page implements ITowerEmulation {
        final Map<String, SubscribeCallback> bridges = new HashMap<>();
        final Map<String, Map<String, Object>> results = new HashMap<>();

        @Override
        public void onCreate() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void subscribe(String bridge, SubscribeCallback subscribeCallback) {
            bridges.put(bridge, subscribeCallback);
        }

        @Override
        public void setResult(String bridge, Map<String, Object> result) {
            results.put(bridge, result);
        }
    }
}
