/*
 * Exercises Router from parsing to result. An activity route starts its page for a result, with
 * the request code also stored as __RouterId__ and query values decoded. A route from the
 * application context starts a new task. A method route converts query strings to the declared
 * parameter types before calling the echo test module. Results reach the callback registered under
 * the router id until it is removed. Unknown routes and unconvertible arguments resolve to
 * ExceptionCallable. A protocol parser set by the app can rewrite protocols before the default
 * parser handles them.
 */
package com.lanvitor.android.router.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.wellevio.mcgj.ch168module.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The echo module's static record is cleared so no test reads arguments left by another.
        RouteModules$$routerTestEcho.lastArgs = null;
    }

    @Test
    public void homePageRouteStartsHomeActivityForResult() {
        // %20 in the query decodes to a space, so from arrives as "push msg".
        int requestCode = Router.start(activity, "mcgj://open/homePage?from=push%20msg");

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HomeActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // The same number serves as the request code and as the __RouterId__ extra.
        assertEquals(requestCode, started.intent.getIntExtra("__RouterId__", 0));
        assertEquals("push msg", started.intent.getStringExtra("from"));
    }

    @Test
    public void routeFromApplicationContextStartsInNewTask() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put("isSingle", true);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from an application
        // context, which has no task of its own; the params map becomes extras.
        Router.start(app, RouteIntent.createWithParams("homePage", "open", params));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(started.getBooleanExtra("isSingle", false));
    }

    @Test
    public void methodRouteCallsItsMethodWithConvertedArguments() {
        // tags carries a URL-encoded JSON array that must end up as the String[] {"x", "y"}; name
        // decodes to "a b".
        Router.parse("mcgj://echo/routerTestEcho?count=3&flag=true&name=a%20b&tags=%5B%22x%22%2C%22y%22%5D")
                .call(activity);

        Object[] args = RouteModules$$routerTestEcho.lastArgs;
        assertSame(activity, args[0]);
        // count comes back as the Integer 3, converted from the query text because its declared
        // type is int.
        assertEquals(3, args[2]);
        assertEquals(Boolean.TRUE, args[3]);
        assertEquals("a b", args[4]);
        assertArrayEquals(new String[]{"x", "y"}, (String[]) args[5]);
    }

    @Test
    public void resultReachesTheCallbackRegisteredUnderTheRequestCode() {
        final Map<String, Object>[] received = new Map[1];
        // The callback is kept under the router id that echo receives as its second argument.
        Router.parse("mcgj://echo/routerTestEcho?count=1").call(activity, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                received[0] = result;
            }
        });
        int routerId = (Integer) RouteModules$$routerTestEcho.lastArgs[1];

        // Invoking by that id delivers the map to the registered callback.
        Router.invokeCallback(routerId, Collections.<String, Object>singletonMap("status", "success"));
        assertEquals("success", received[0].get("status"));

        received[0] = null;
        // Once removed, the same id reaches nothing, so received stays null.
        Router.removeCallback(routerId);
        Router.invokeCallback(routerId, Collections.<String, Object>singletonMap("status", "again"));
        assertNull(received[0]);
    }

    @Test
    public void unknownRouteOrBadArgumentResolvesToExceptionCallable() {
        // An unknown module, an unknown method and a count that is not a number each give an
        // ExceptionCallable rather than throwing.
        assertTrue(Router.parse("mcgj://open/noSuchModule") instanceof ExceptionCallable);
        assertTrue(Router.parse("mcgj://noSuchMethod/homePage") instanceof ExceptionCallable);
        assertTrue(Router.parse("mcgj://echo/routerTestEcho?count=many") instanceof ExceptionCallable);
        // Router.start reports an unresolved route as -1 and starts nothing.
        assertEquals(-1, Router.start(activity, "mcgj://open/noSuchModule"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void protocolParserSetByTheAppMapsItsRoutes() {
        // setProtocolParser returns the previous parser; the parser is static, so the finally
        // block restores it to keep the rewrite out of later tests.
        Router.ProtocolParser old = Router.setProtocolParser(new Router.ProtocolParser() {
            @Override
            public RouteIntent[] parse(String protocolStr) throws Exception {
                // Maps the app's home protocol onto the built-in home route, then lets the default
                // parser do the rest.
                return Router.DEFAULT_PROTOCOL_PARSER.parse(protocolStr.replace("dfc://page/home", "mcgj://open/homePage"));
            }
        });
        try {
            Callable callable = Router.parse("dfc://page/home");
            assertTrue(callable instanceof ActivityCallable);
            // The resolved callable is identified by the module name of the route it declares.
            assertEquals("homePage", ((ActivityCallable) callable).getMethodInfo().declareModule().moduleName());
        } finally {
            Router.setProtocolParser(old);
        }
    }
}
