/*
 * Measures how long a fragment stays visible, using the hidden-state changes the caller passes in
 * together with the fragment. Showing the fragment stores a start time in whole seconds under a
 * page name built from its simple class name. Hiding it removes that entry and reports start, end
 * and duration through McgjEventTracker, tagged with the page-history store name.
 */
package com.wellevio.mcgj.android.sdk.event;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentActiveTime {
    public static final String KEY_STORE_NAME = "store_name_key_168";
    public static final String VAL_STORE_NAME_PAGE_HISTORY = "ch168_saas_tracking";
    private final Map<String, Long> activeTimeCache = new HashMap();

    String getPageName(Fragment fragment) {
        if (fragment == null) {
            return "";
        }
        return new StringBuffer("Andorid_Fragment_").append(fragment.getClass().getSimpleName()).toString();
    }

    public void onHiddenChanged(boolean z, Fragment fragment) {
        // Hiding without a recorded start, such as a second hide in a row, sends nothing. Example:
        // shown at 1000 s and hidden at 1065 s gives duration "65".
        if (z) {
            String pageName = getPageName(fragment);
            if (this.activeTimeCache.containsKey(pageName)) {
                Map hashMap = new HashMap();
                long longValue = this.activeTimeCache.get(pageName).longValue();
                this.activeTimeCache.remove(pageName);
                long currentTimeMillis = System.currentTimeMillis() / 1000;
                hashMap.put(KEY_STORE_NAME, VAL_STORE_NAME_PAGE_HISTORY);
                hashMap.put("page_name", pageName);
                hashMap.put("start_time", longValue + "");
                hashMap.put("end_time", currentTimeMillis + "");
                hashMap.put("duration", (currentTimeMillis - longValue) + "");
                McgjEventTracker.onEvent("MCGJ_PAGE_ACTIVE_TIME", hashMap);
                return;
            }
            return;
        }
        this.activeTimeCache.put(getPageName(fragment), Long.valueOf(System.currentTimeMillis() / 1000));
    }
}
