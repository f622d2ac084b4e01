package com.wellevio.mcgj.android.sdk.promotionmarket.utils;

import com.wellevio.mcgj.sdk.event.job.YiluBackJobUtil;

import java.util.Map;

/**
 * The broker's behaviour log (eventLog/putBLog): the map's "event" is the event key, its
 * "target_id" the article or car it is about.
 */
public class BLogEvent {

    private static final String PUT_B_LOG = "eventLog/putBLog";

    public static void onEvent(Map<String, String> map) {
        if (map == null) {
            return;
        }
        YiluBackJobUtil.onEventTargetId(map.get("event"), map.get("target_id"), PUT_B_LOG);
    }
}
