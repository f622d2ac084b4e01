/*
 * Checks LBQUrlParse splitting a url into the part before its query and a map of percent-decoded
 * query parameters.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LBQUrlParseTest {

    @Test
    public void splitsAPageUrlIntoAddressAndDecodedParams() {
        // This url has a fragment and a flag key with no value. The fragment is kept out of both
        // the address and the params, flag maps to an empty string, and the map ends up with three
        // keys.
        String url = "http://127.0.0.1:8080/page/a?nav=0&titleStr=%E6%A0%87%E9%A2%98&flag#top";

        assertEquals("http://127.0.0.1:8080/page/a", LBQUrlParse.getUrlHostAndPath(url));
        Map<String, String> params = LBQUrlParse.getUrlParams(url);
        assertEquals("0", params.get("nav"));
        assertEquals("标题", params.get("titleStr"));
        assertEquals("", params.get("flag"));
        assertEquals(3, params.size());
    }

    @Test
    public void aUrlWithoutQueryHasNoParams() {
        // A url with no query gives an empty map rather than null.
        assertTrue(LBQUrlParse.getUrlParams("http://127.0.0.1:8080/page").isEmpty());
        // A null url gives an empty string, not null.
        assertEquals("", LBQUrlParse.getUrlHostAndPath(null));
    }
}
