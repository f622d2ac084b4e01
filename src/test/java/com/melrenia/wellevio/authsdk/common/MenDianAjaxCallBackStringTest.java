/*
 * Robolectric tests drive MenDianAjaxCallBackString's onSuccess and onFailure directly with canned
 * strings. handler() makes an instance whose success, hitLoading and error4 overrides each log to
 * the shared calls list. AuthUtils.setParmListener installs a listener whose decrypt step reverses
 * the dataCrypt string, matching how answer builds it.
 */
package com.melrenia.wellevio.authsdk.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melrenia.wellevio.authsdk.utils.AuthUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenDianAjaxCallBackStringTest {

    /**
     * There is one list per test instance; the expected strings give the order of callbacks across
     * all the handlers that a test makes.
     */
    private final List<String> calls = new ArrayList<>();

    private MenDianAjaxCallBackString handler() {
        return new MenDianAjaxCallBackString(RuntimeEnvironment.getApplication()) {
            @Override
            public void success(String result) {
                calls.add("success:" + result);
            }

            @Override
            public void hitLoading() {
                calls.add("hitLoading");
            }

            @Override
            protected void error4(String result, int type) {
                calls.add("error4:" + result);
            }
        };
    }

    /** The store server's answer: the payload, "encrypted" here by reversing it, in "dataCrypt". */
    private static String answer(String payload) throws Exception {
        return new JSONObject().put("dataCrypt", new StringBuilder(payload).reverse().toString()).toString();
    }

    @Test
    public void theDecryptedDataOrTheErrorReachesTheScreen() throws Exception {
        AuthUtils.setParmListener(new AuthUtils.OnParmListener() {
            @Override
            public String encryptionToServer(Map<String, Object> params) {
                return new JSONObject(params).toString();
            }

            @Override
            public String decryptStringFromServer(String dataCrypt) {
                return new StringBuilder(dataCrypt).reverse().toString();
            }
        });
        handler().onSuccess(answer("{\"error\":0,\"data\":[{\"id\":\"9\",\"company\":\"车行\"}]}"));
        handler().onSuccess(answer("{\"error\":4,\"msg\":\"请稍后再试\"}"));
        // A body that is not JSON yields hitLoading and nothing else, which is the sixth entry
        // below.
        handler().onSuccess("not json");

        // Each onSuccess logs hitLoading first; then error 0 passes the data array on to success
        // as a string, and error 4 passes msg to error4.
        assertEquals("[hitLoading, success:[{\"id\":\"9\",\"company\":\"车行\"}], hitLoading, error4:请稍后再试, hitLoading, hitLoading]",
                calls.toString());
    }

    @Test
    public void aFailedRequestTellsTheUser() {
        handler().onFailure(new java.io.IOException("refused"), 0, "refused");
        // A failure shows a toast and still calls hitLoading, but calls neither success nor
        // error4.
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        assertEquals("[hitLoading]", calls.toString());
    }
}
