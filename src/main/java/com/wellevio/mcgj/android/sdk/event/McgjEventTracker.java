/*
 * Static entry point for tracking events. init records the Application and interceptors and
 * obtains the EventAgent singleton. onEvent forwards to that agent once its client exists; before
 * that, it re-runs init and puts the event into containerQueue, which EventAgentTwo.initData
 * drains when a credential reply arrives. Interceptors supply extra fields that the agents merge
 * into events.
 */
package com.wellevio.mcgj.android.sdk.event;

import android.app.Application;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class McgjEventTracker {
    static String sAccessKeyId;
    static String sAccessKeySecret;
    private static EventAgent sAgent;
    static Application sApplication;
    static List<Interceptor> sInterceptors;
    static LinkedList<Map<String, String>> containerQueue = new LinkedList<>();

    public interface Interceptor {
        /**
         * A null return, as in this default, adds no fields.
         */
        default Map<String, String> onEvent() {
            return null;
        }
    }

    public static synchronized void init(Application application, Interceptor... interceptorArr) {
        synchronized (McgjEventTracker.class) {
            // A null Application makes init do nothing, which is also what happens when onEvent
            // retries init before any init with a real Application.
            if (application != null) {
                sInterceptors = Arrays.asList(interceptorArr);
                sApplication = application;
                sAgent = EventAgent.getInstance(application);
            }
        }
    }

    public static void onEvent(String str) {
        onEvent(str, (Map<String, String>) null);
    }

    public static void onEvent(String str, Map<String, String> map) {
        if (sAgent == null || sAgent.getClient() == null) {
            init(sApplication, (Interceptor[]) (sInterceptors == null ? null : sInterceptors.toArray(new Interceptor[0])));
            inQueue(str, map);
            return;
        }
        sAgent.onEvent(str, map);
    }

    /**
     * Puts the event name into the caller's own map under "eventName", or into a new map when none
     * is given; replay removes that key again.
     */
    static synchronized void inQueue(String str, Map<String, String> map) {
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        map.put("eventName", str);
        containerQueue.add(map);
    }

    static synchronized void inQueue(List<Map<String, String>> list) {
        containerQueue.addAll(list);
    }

    static synchronized void popQueue() {
        if (!containerQueue.isEmpty()) {
            containerQueue.removeFirst();
        }
    }

    @Deprecated
    private static void onEvent(List<Map<String, String>> list) {
    }
}
