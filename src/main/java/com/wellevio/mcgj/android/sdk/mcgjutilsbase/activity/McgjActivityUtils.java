/*
 * Searches the activity list kept by the utilcode library and matches pages by fully qualified
 * class name rather than by class, so the main page is found without referring to its class.
 */
package com.wellevio.mcgj.android.sdk.mcgjutilsbase.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

/**
 * 页面栈工具
 */
public class McgjActivityUtils {
    /**
     * 首页的类名
     */
    public static final String MCGJ_MAIN_ACTIVITY_NAME = "com.wellevio.mcgj.MainActivity";

    /**
     * 栈中的首页，没有时为 null
     */
    public static Activity getMcgjMainActivity() {
        List<Activity> activityList = ActivityUtils.getActivityList();
        if (activityList == null) {
            return null;
        }
        for (Activity activity : activityList) {
            // This is an exact name match, so a subclass of the main page does not match.
            if (TextUtils.equals(activity.getClass().getName(), MCGJ_MAIN_ACTIVITY_NAME)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 关闭除类名为 className 之外的所有页面
     */
    public static void finishAllActivityDesignatedWithName(String className) {
        List<Activity> activityList = ActivityUtils.getActivityList();
        if (activityList == null) {
            return;
        }
        for (Activity activity : activityList) {
            // Pages already finishing are skipped so that finish is not called on them again;
            // every page with the kept name survives, not just one of them.
            if (!TextUtils.equals(activity.getClass().getName(), className) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
