/*
 * Lists the calls MobStat forwards to its one static agent: user and platform stamps, page start
 * and end pairs, events, and flushing.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import java.util.Map;

/**
 * What MobStat hands its calls to.
 */
interface StatAgent {

    void setUserId(String userId);

    void setUserTag(String userTag);

    void setPlatform(String platform);

    void onPageStart(String pageId, int pageType);

    void onPageEnd(String pageId, int pageType);

    void onEvent(String eventId, Map<String, String> attrs);

    void uploadData();
}
