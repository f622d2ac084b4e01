/*
 * Exercises the React Native bridge package and RNManager. The tests cover the modules the package
 * creates and how the control module's trigger call hands a JS map to the host under the launching
 * intent's callback id. They also cover how protocol data is appended as a query string and how
 * the activity record list drops a collected entry. The host writes into two static records, which
 * each test clears before use.
 */
package com.lanvitor.android.sdk.naughty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lanvitor.android.sdk.naughty.core.SCCBridgePackage;
import com.lanvitor.android.sdk.naughty.module.SCCRNControlBridgeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SCCBridgePackageTest {

    /**
     * Static, so the host callback can write here and each test can read and clear it.
     */
    private static final Map<String, Object> handled = new HashMap<>();
    private static final List<String> protocols = new ArrayList<>();

    // RNManager takes only its first init (the app's start may have made it in this JVM), so the host keeps to
    // static records and the init is taken anew.
    private static void initManager() {
        ReflectionHelpers.setStaticField(RNManager.class, "sHasInit", false);
        RNManager.init(RuntimeEnvironment.getApplication(), false, "http://127.0.0.1:9", new RNManager.Interface() {
            @Override
            public void handleData(int callbackId, Map<String, Object> data) {
                // The callback id is stored under "id" beside the data's own keys, so a data key
                // named id would overwrite it.
                handled.put("id", callbackId);
                handled.putAll(data);
            }

            @Override
            public void parseProtocol(Activity activity, String protocol, Callback callback) {
                // Only the protocol string is kept, and the callback is never invoked.
                protocols.add(protocol);
            }
        });
    }

    @Test
    public void packageRegistersTheBridgeModulesThatJsCalls() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        List<String> names = new ArrayList<>();
        for (NativeModule module : new SCCBridgePackage().createNativeModules(context)) {
            names.add(module.getName());
        }
        // There are nine modules in all, and only three of their names are checked.
        assertEquals(9, names.size());
        assertTrue(names.contains("SCCRNControlBridge"));
        assertTrue(names.contains("SCCRNOpenVCBridge"));
        assertTrue(names.contains("SCCRNLifeCycleBridge"));
    }

    @Test
    public void triggerCallBackHandsJsDataToTheHostUnderTheLaunchId() {
        initManager();
        handled.clear();
        // The launching activity carries callback id 7, which the trigger call has to report.
        Intent intent = new Intent().putExtra(RNManager.KEY_CALLBACK_ID, 7);
        Activity activity = Robolectric.buildActivity(Activity.class, intent).create().get();
        // getCurrentActivity is overridden so the module sees this activity without a running
        // React instance.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication()) {
            @Override
            public Activity getCurrentActivity() {
                return activity;
            }
        };
        // A string, a double and a nested array check that each type converts to a plain Java
        // value. The array has to arrive as a List of size 2.
        JavaOnlyMap options = JavaOnlyMap.of("carId", "A1", "price", 3.0, "tags", JavaOnlyArray.of("x", "y"));

        // The callback argument is null, since the test only checks what the host receives.
        new SCCRNControlBridgeModule(context).SCCRNTriggleCallBack(options, null);

        assertEquals(7, handled.get("id"));
        assertEquals("A1", handled.get("carId"));
        assertEquals(3.0, handled.get("price"));
        assertEquals(2, ((List<?>) handled.get("tags")).size());
    }

    @Test
    public void mergeProtocolDataAppendsTheDataAsAQueryString() {
        initManager();
        protocols.clear();
        JavaOnlyMap data = JavaOnlyMap.of("q", "a b", "ids", JavaOnlyArray.of("1", "2"), "none", new JavaOnlyArray());

        // With a null activity and callback, the host only records the URL that was built.
        RNManager.mergeProtocolData(null, "mcgj://open/list", data, null);

        String url = protocols.get(0);
        assertTrue(url, url.startsWith("mcgj://open/list?"));
        assertTrue(url, url.contains("q=a+b"));
        // A space is encoded as + and a list repeats its key with [] for each element. The empty
        // list still leaves its key, but no trailing &.
        assertTrue(url, url.contains("ids[]=1&ids[]=2"));
        assertTrue(url, url.contains("none") && !url.endsWith("&"));
    }

    @Test
    public void anActivityStopsPastOneAlreadyCollected() {
        initManager();
        // The private record list is read by reflection and cleared, so it only holds this test's
        // activities.
        LinkedList<WeakReference<Activity>> records = ReflectionHelpers.getStaticField(RNManager.class, "sActivityRecords");
        records.clear();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        Activity second = Robolectric.buildActivity(Activity.class).create().start().get();
        // An activity started earlier and since collected.
        records.offerFirst(new WeakReference<Activity>(null));

        // After the first activity stops, only the second remains: both the stopped activity and
        // the collected entry at the head are gone from the list.
        first.stop();

        assertEquals(1, records.size());
        assertEquals(second, RNManager.getInstance().currentActivity());
    }
}
