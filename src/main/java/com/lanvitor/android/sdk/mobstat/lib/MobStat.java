package com.lanvitor.android.sdk.mobstat.lib;

import com.lanvitor.android.sdk.mobstat.lib.entry.EventEntry;
import com.lanvitor.android.sdk.mobstat.lib.entry.PageEntry;

import java.util.Map;

/**
 * Statistics of the app: events and page stays, stamped with the user and platform, go to the
 * upload library (its EventPlugin and PagePlugin must be registered there).
 */
public final class MobStat {

    /**
     * Sees every entry before it is submitted: it may change it, or return null to drop it.
     */
    public interface Interceptor {
        EventEntry onEvent(EventEntry entry);

        PageEntry onPageEvent(PageEntry entry);
    }

    static volatile Interceptor sInterceptor;

    private static final StatAgent sAgent = new UploadAgent();

    private MobStat() {
    }

    public static void setInterceptor(Interceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void setUserId(String userId) {
        sAgent.setUserId(userId);
    }

    public static void setUserTag(String userTag) {
        sAgent.setUserTag(userTag);
    }

    public static void setPlatform(String platform) {
        sAgent.setPlatform(platform);
    }

    public static void onEvent(String eventId) {
        sAgent.onEvent(eventId, null);
    }

    public static void onEvent(String eventId, Map<String, String> attrs) {
        sAgent.onEvent(eventId, attrs);
    }

    public static void onPageStart(String pageId, int pageType) {
        sAgent.onPageStart(pageId, pageType);
    }

    public static void onPageEnd(String pageId, int pageType) {
        sAgent.onPageEnd(pageId, pageType);
    }

    /**
     * Submits the pages still open, e.g. when the app goes away.
     */
    public static void uploadData() {
        sAgent.uploadData();
    }
}
