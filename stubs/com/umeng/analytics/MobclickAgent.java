// Stands in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which no registry here serves.
// Written from its callers: it keeps the page and session calls in memory and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static PageMode sPageMode = PageMode.AUTO;
    private static final List<String> sOpenPages = new ArrayList<>();
    private static int sResumedCount;

    public static void setPageCollectionMode(PageMode mode) {
        sPageMode = mode;
    }

    public static synchronized void onPageStart(String pageName) {
        sOpenPages.add(pageName);
    }

    public static synchronized void onPageEnd(String pageName) {
        sOpenPages.remove(pageName);
    }

    public static synchronized void onResume(Context context) {
        sResumedCount++;
    }

    public static synchronized void onPause(Context context) {
        if (sResumedCount > 0) {
            sResumedCount--;
        }
    }
}
