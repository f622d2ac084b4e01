/*
 * Checks the JavaScript bridge of LBQDWebView by calling the call method of the object registered
 * as _dsbridge, as a page would. A method marked @JavascriptInterface receives the data, its
 * result carries code 0, and its handler's answer is evaluated as a call to the named page
 * callback. A method without the annotation, or a name with another namespace, gets code -1.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LBQDWebViewTest {

    public static class Api {
        Object received;

        @JavascriptInterface
        public void nativeSetTitle(Object data, LBQCompletionHandler<String> handler) {
            received = data;
            handler.complete("done");
        }

        public void notExposed(Object data, LBQCompletionHandler<String> handler) {
        }
    }

    /**
     * call is reached by reflection on the registered object's class, with setAccessible set so
     * the invoke works whatever that class's access.
     */
    private static String call(LBQDWebView webView, String method, String args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, args);
    }

    @Test
    public void aPageCallReachesTheExposedMethodAndItsAnswerGoesToThePageCallback() throws Exception {
        LBQDWebView webView = new LBQDWebView(RuntimeEnvironment.getApplication());
        Api api = new Api();
        webView.addJavascriptObject(api, null);

        // The args JSON holds data as a string and names the page callback cb1 through _dscbstub.
        String reply = call(webView, "nativeSetTitle", "{\"data\":\"{\\\"title\\\":\\\"T\\\"}\",\"_dscbstub\":\"cb1\"}");
        // Idling the main looper runs any work the bridge posted, such as evaluating the callback,
        // before the script is read below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("{\"title\":\"T\"}", api.received);
        assertTrue(reply.contains("\"code\":0"));
        // The handler's answer is wrapped with code 0 and passed to cb1.
        assertEquals("cb1({\"code\":0,\"data\":\"done\"})", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void aMethodThatIsNotExposedOrInAnotherNamespaceIsRefused() throws Exception {
        LBQDWebView webView = new LBQDWebView(RuntimeEnvironment.getApplication());
        webView.addJavascriptObject(new Api(), null);

        assertTrue(call(webView, "notExposed", "{\"data\":1}").contains("\"code\":-1"));
        // An object added under a null namespace is not reached by a name carrying another
        // namespace prefix.
        assertTrue(call(webView, "other.nativeSetTitle", "{\"data\":1}").contains("\"code\":-1"));
    }
}
