/*
 * Checks that FcRouterCallBack hands a route's result map to its React Native callback as one
 * call, with null first and a ReadableMap holding the same entries second. Arguments.createMap is
 * shadowed to return a JavaOnlyMap, so the conversion runs under Robolectric.
 */
package com.lanvitor.android.h5.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = FcRouterCallBackTest.ShadowArguments.class)
public class FcRouterCallBackTest {

    /** React Native's own maps are native and can't load here: a plain Java map stands in. */
    @Implements(Arguments.class)
    public static class ShadowArguments {
        @Implementation
        protected static WritableMap createMap() {
            return new JavaOnlyMap();
        }
    }

    @Test
    public void aRouteResultReachesTheReactNativeCaller() {
        // Each call to the callback lands here as its argument array, so the test can count calls
        // and inspect positions.
        List<Object[]> calls = new ArrayList<>();
        FcRouterCallBack callBack = FcRouterCallBack.getInstance(RuntimeEnvironment.getApplication(), calls::add, null);

        // A one-entry map is enough to show that entries are copied across by key.
        callBack.onResult(Collections.<String, Object>singletonMap("carId", "A1"));

        assertEquals(1, calls.size());
        // The first position stays null for a result; the converted map comes second.
        assertNull(calls.get(0)[0]);
        assertEquals("A1", ((ReadableMap) calls.get(0)[1]).getString("carId"));
    }
}
