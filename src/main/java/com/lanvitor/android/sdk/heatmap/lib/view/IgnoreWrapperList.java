/*
 * Decides whether a layout resource name, a view or a screen component should be left alone
 * instead of wrapped. Three query methods check their input against built-in tables and against
 * one shared static list that the registration methods append to at runtime. Layout names are
 * matched either exactly or by suffix. Each such entry carries an SDK limit, so it stops applying
 * from that API level up. Views are matched by class name or by assignability, and components by
 * exact runtime class name; a registration affects only queries made after it.
 */
package com.lanvitor.android.sdk.heatmap.lib.view;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.view.View;

import com.lanvitor.android.sdk.heatmap.lib.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class IgnoreWrapperList {
    private static final String TAG = "HeatMap-" + IgnoreWrapperList.class.getName();

    /** View完整路径带包名前缀、布局名全名，例如：oppo:layout/oppo_text_selection_float_panel。 */
    private static String[] LAYOUT_RES_NAME_FULL = new String[] {
            "oppo:layout/oppo_text_selection_float_panel", /* OPPO */
            "oppo:layout/oppo_text_insertion_float_panel", /* OPPO */

            "nubia:layout/nubia_text_list_float_panel", /* 努比亚 */
            "nubia:layout/nubia_text_selection_float_panel", /* 努比亚 */
            "nubia:layout/nubia_text_insertion_float_panel", /* 努比亚 */

            "androidhwext:layout/text_edit_action_popup_text_emui", /* HUAWEI */

            "android.miui:layout/text_edit_action_popup_text", /* XIAOMI */

            "android:layout/le_layout_text_popup_arrow_left", /* LETV */
            "android:layout/le_layout_text_popup_arrow_right", /* LETV */
            "android:layout/le_text_selection_popup_text", /* LETV */

            "android:layout/select_dialog_material",
    };

    /** 与LAYOUT_RES_NAME_FULL一一对应的系统版本限制，当前版本低于该值时屏蔽。 */
    private static int[] LAYOUT_RES_NAME_FULL_API = new int[] {
            Integer.MAX_VALUE, /* OPPO */
            Integer.MAX_VALUE, /* OPPO */

            Integer.MAX_VALUE, /* 努比亚 */
            Integer.MAX_VALUE, /* 努比亚 */
            Integer.MAX_VALUE, /* 努比亚 */
            Integer.MAX_VALUE, /* 华为 */
            Integer.MAX_VALUE, /* xiaomi */
            Integer.MAX_VALUE, /* letv */
            Integer.MAX_VALUE, /* letv */
            Integer.MAX_VALUE, /* letv */
            Integer.MAX_VALUE,
    };

    /** View名称，屏蔽【layout/**】形式的布局，例如【layout/abc_screen_simple_overlay_action_mode】，
     * 按后缀匹配，注意不要写得过于宽泛，否则会屏蔽掉想要保留的布局。 */
    private static String[] LAYOUT_RES_NAME_SUFFIX = new String[] {
            "layout/design_layout_snackbar_include",
            "layout/design_layout_snackbar",

            "layout/abc_screen_simple_overlay_action_mode",
            "layout/abc_screen_simple",

            "layout/textview_hint",

            "layout/text_edit_action_popup_text",   /* 粘贴复制弹窗 */

            "layout/tw_floating_popup_button",

            "layout/floating_popup_container", /* 三星弹窗容器 */
            "layout/floating_popup_overflow_button", /* 三星弹窗 */
            "layout/floating_popup_overflow_list_item", /* 三星弹窗 */
            "layout/floating_popup_overflow_image_list_item", /* 三星弹窗 */
            "layout/floating_popup_menu_button", /* 三星弹窗 */


            "layout/text_drag_thumbnail",

            "layout/view_bottom_confirm_thin_btn",
    };

    /** 与LAYOUT_RES_NAME_SUFFIX一一对应的系统版本限制，当前版本低于该值时屏蔽。 */
    private static int[] LAYOUT_RES_NAME_SUFFIX_API = new int[] {
            Integer.MAX_VALUE,
            Integer.MAX_VALUE,

            21, /* 21及以上版本不屏蔽 */
            21,
            Integer.MAX_VALUE,
            Integer.MAX_VALUE,
            Integer.MAX_VALUE,
            Integer.MAX_VALUE, /* 三星弹窗容器 */
            Integer.MAX_VALUE, /* 三星弹窗 */
            Integer.MAX_VALUE, /* 三星弹窗 */
            Integer.MAX_VALUE, /* 三星弹窗 */
            Integer.MAX_VALUE, /* 三星弹窗 */
            Integer.MAX_VALUE,
            Integer.MAX_VALUE,
    };

    /** 顶层布局类名直接屏蔽，这里一律不统计。 */
    private static String[] TOP_LAYOUT_CLASS = new String[] {
            "android.support.design.internal.SnackbarContentLayout",
            "android.support.design.widget.Snackbar$SnackbarLayout",
            "android.support.design.widget.BaseTransientBottomBar$SnackbarBaseLayout",

            "com.lanvitor.fengche.lib.car.widget.snackbar.TSnackbar",
            "com.lanvitor.fengche.lib.car.widget.snackbar.TSnackbar$SnackbarLayout",

            "com.lanvitor.fengche.lib.car.widget.DateMaxMinPicker",
    };

    /** 为了屏蔽一些代码不规范问题的布局文件，按布局全名完全匹配。 */
    private static String[] UGLY_CODE_LAYOUT_LIST = new String[] {
            "com.lanvitor.cheniu:layout/bar_standard",
    };

    /**
     * One runtime registration. Each add method fills only the fields its kind needs and leaves
     * the rest null or zero, and each query tells the kinds apart by which fields are non-null.
     * Only addNotWrapperInfo(Class) sets two name fields, classInfo and className.
     */
    private static class NotWrapperItem {
        public Class classInfo;
        public String className;
        public String componentClass;
        public String fullResName;
        /**
         * The entry applies only while Build.VERSION.SDK_INT is below this value; the one-argument
         * overloads store Integer.MAX_VALUE, which no SDK_INT reaches, so the entry applies on
         * every version.
         */
        public int fullResSdkLimit;
        public String suffixResName;
        public int suffixResSdkLimit;
    }

    /**
     * Shared by all three queries and appended to by every registration method. Entries are never
     * removed here, duplicates are kept, and each query scans the list in insertion order.
     */
    private static List<NotWrapperItem> sNotWrapperItem = new ArrayList<NotWrapperItem>();

    /**
     * Returns true at the first match of four checks, in this order: exact full names from the
     * built-in table, suffixes from the built-in table, registered entries, then the exact-match
     * list that has no SDK limit. A null name returns false. Example: on API 19,
     * "android:layout/abc_screen_simple" ends with "layout/abc_screen_simple" and 19 < 21, so it
     * is ignored; from API 21 that entry is skipped and the result is false unless another check
     * matches.
     */
    public static boolean isIgnoreLayoutResName(String layoutResName) {
        // 当前SDK版本
        int curVersion = Build.VERSION.SDK_INT;
        if (layoutResName != null) {
            int length;
            String suffix;
            int sdkLimit;

            // 带包名前缀的控件名称。
            length = LAYOUT_RES_NAME_FULL.length;
            for (int i = 0; i < length; i++) {
                suffix = LAYOUT_RES_NAME_FULL[i];
                // Names and limits are read at the same index, so a new name needs its limit at
                // the same position in the paired array; a shorter limit array would throw
                // ArrayIndexOutOfBoundsException.
                sdkLimit = LAYOUT_RES_NAME_FULL_API[i];

                if (curVersion < sdkLimit && layoutResName.equals(suffix)) {
                    return true;
                }
            }

            // 部分不带包名前缀的控件名称例如"layout/xxx"。
            length = LAYOUT_RES_NAME_SUFFIX.length;
            for (int i = 0; i < length; i++) {
                suffix = LAYOUT_RES_NAME_SUFFIX[i];
                sdkLimit = LAYOUT_RES_NAME_SUFFIX_API[i];
                // Because this is endsWith, "layout/abc_screen_simple" does not match
                // "layout/abc_screen_simple_overlay_action_mode", since the longer name ends
                // differently; each of the two needs its own entry.
                if (curVersion < sdkLimit && layoutResName.endsWith(suffix)) {
                    return true;
                }
            }

            // 自己添加的屏蔽项。
            for (NotWrapperItem item : sNotWrapperItem) {
                // fullResName takes precedence. suffixResName is consulted only when fullResName
                // is null; fullResName is matched exactly and suffixResName with endsWith, each
                // against the SDK limit stored beside it.
                if (item.fullResName != null) {
                    if (curVersion < item.fullResSdkLimit && layoutResName.equals(item.fullResName)) {
                        return true;
                    }
                }
                else if (item.suffixResName != null) {
                    if (curVersion < item.suffixResSdkLimit && layoutResName.endsWith(item.suffixResName)) {
                        return true;
                    }
                }
            }

            // 屏蔽特殊布局文件相关联的控件。
            length = UGLY_CODE_LAYOUT_LIST.length;
            // Unlike the earlier tables, these names carry no SDK limit and are matched exactly on
            // every version.
            for (int i = 0; i < length; i++) {
                final String uglyLayout = UGLY_CODE_LAYOUT_LIST[i];
                if (layoutResName.equals(uglyLayout)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tests the view's runtime class in three passes. First its exact name is compared with the
     * built-in top-level class list. Next, registered classInfo is tested with isAssignableFrom,
     * so subclasses of a registered class also match. Last, registered className is compared by
     * exact name. A null view returns false, and entries registered by name alone never match
     * subclasses.
     */
    public static boolean isIgnoreLayoutClass(View view) {
        if (view != null) {
            final String className = view.getClass().getName();
            int length = TOP_LAYOUT_CLASS.length;
            for (int i = 0; i < length; i++) {
                String classFullPath = TOP_LAYOUT_CLASS[i];
                if (classFullPath.equals(className)) {
                    return true;
                }
            }

            for (NotWrapperItem item : sNotWrapperItem) {
                if (item.classInfo != null) {
                    if (item.classInfo.isAssignableFrom(view.getClass())) {
                        return true;
                    }
                }
            }

            // 先用classInfo没有再用className替换
            for (NotWrapperItem item : sNotWrapperItem) {
                if (item.className != null) {
                    if (item.className.equals(className)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Compares the object's exact runtime class name with the componentClass entries. Those come
     * from notWrapFragment, notWrapActivity and notWrapComponent. A subclass of a registered class
     * has a different name and is not matched, and a null object returns false.
     */
    public static boolean isDoNotWrapperClass(Object obj) {
        if (obj != null) {
            // 自己添加的屏蔽项。
            for (NotWrapperItem item : sNotWrapperItem) {
                if (item.componentClass != null) {
                    String className = obj.getClass().getName();
                    if (item.componentClass.equals(className)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /** 增加一个不需要Wrapper的布局名称（控件名称）。
     * @param name 类名称。
     */
    public static void addNotWrapperInfo(String name) {
        // Only className is set, so this entry is reached only by the exact-name pass of
        // isIgnoreLayoutClass.
        NotWrapperItem item = new NotWrapperItem();
        item.className = name;
        sNotWrapperItem.add(item);
    }

    /** 增加一个不需要Wrapper的布局名称（控件名称）。
     * @param classInfo 类信息。
     */
    public static void addNotWrapperInfo(Class classInfo) {
        // Setting both fields lets isIgnoreLayoutClass match subclasses through classInfo and the
        // exact class through className; a null classInfo throws NullPointerException at
        // getName().
        NotWrapperItem item = new NotWrapperItem();
        item.classInfo = classInfo;
        item.className = classInfo.getName();
        sNotWrapperItem.add(item);
    }

    /**
     * 增加一个不需要Wrapper的布局名称（控件名称）。和系统API没有关系
     * @param layoutNameFull View完整路径带包名前缀、布局名全名，例如android:layout/text_drag_thumbnail
     */
    public static void notWrapLayoutFull(String layoutNameFull) {
        // Integer.MAX_VALUE is above every SDK_INT, so the layout is ignored on all versions.
        notWrapLayoutFull(layoutNameFull, Integer.MAX_VALUE);
    }

    /**
     * 增加一个不需要Wrapper的布局名称（控件名称）。
     * @param layoutNameFull View完整路径带包名前缀、布局名全名，例如android:layout/text_drag_thumbnail
     * @param sdkVersionLimit 系统版本控制，当前版本低于该版本号时屏蔽该布局
     */
    public static void notWrapLayoutFull(String layoutNameFull, int sdkVersionLimit) {
        // Matched with equals only while SDK_INT < sdkVersionLimit; for example, a limit of 21
        // ignores the layout on API 19 and 20 but not from 21 on.
        NotWrapperItem item = new NotWrapperItem();
        item.fullResName = layoutNameFull;
        item.fullResSdkLimit = sdkVersionLimit;
        sNotWrapperItem.add(item);
    }

    /**
     * 增加一个不需要Wrapper的布局名称（控件名称）。
     * @param layoutNameSuffix 布局名称例如【layout/xxx】
     */
    public static void notWrapLayoutSuffix(String layoutNameSuffix) {
        // Same as the full-name variant: with the maximum limit the suffix applies on every
        // version.
        notWrapLayoutSuffix(layoutNameSuffix, Integer.MAX_VALUE);
    }

    /**
     * 增加一个不需要Wrapper的布局名称（控件名称）。
     * @param layoutNameSuffix 布局名称例如【layout/xxx】
     * @param sdkVersionLimit 系统版本控制，当前版本低于该版本号时屏蔽该布局
     */
    public static void notWrapLayoutSuffix(String layoutNameSuffix, int sdkVersionLimit) {
        // Matched with endsWith, so "layout/foo" hits both "android:layout/foo" and
        // "app:layout/foo".
        NotWrapperItem item = new NotWrapperItem();
        item.suffixResName = layoutNameSuffix;
        item.suffixResSdkLimit = sdkVersionLimit;
        sNotWrapperItem.add(item);
    }

    /** 增加一个不需要Wrapper的Fragment。
     * @param fragmentCls Fragment类型。
     */
    public static void notWrapFragment(Class fragmentCls) {
        // Accepts subclasses of either the framework or the support-library Fragment. Null or any
        // other class is logged and dropped without adding an entry.
        if (fragmentCls == null || !(Fragment.class.isAssignableFrom(fragmentCls)
            || android.support.v4.app.Fragment.class.isAssignableFrom(fragmentCls))) {
            Logger.w(TAG, "Invalid class type -> " + fragmentCls);
            return;
        }
        NotWrapperItem item = new NotWrapperItem();
        item.componentClass = fragmentCls.getName();
        sNotWrapperItem.add(item);
    }

    /** 增加一个不需要Wrapper的Activity。
     * @param activityCls Activity类型。
     */
    public static void notWrapActivity(Class activityCls) {
        // Null or a class that is not an Activity is logged and not registered.
        if (activityCls == null || !(Activity.class.isAssignableFrom(activityCls))) {
            Logger.w(TAG, "Invalid class type -> " + activityCls);
            return;
        }
        NotWrapperItem item = new NotWrapperItem();
        item.componentClass = activityCls.getName();
        sNotWrapperItem.add(item);
    }

    /**
     * 增加一个不需Wrapper的Activity及Fragment。
     * @param className Activity及Fragment名称。--大小写需一致
     */
    public static void notWrapComponent(String className) {
        // No type check is made here, and any string is stored. isDoNotWrapperClass compares it
        // case-sensitively with getClass().getName(), so only a fully qualified class name can
        // match.
        NotWrapperItem item = new NotWrapperItem();
        item.componentClass = className;
        sNotWrapperItem.add(item);
    }

}
