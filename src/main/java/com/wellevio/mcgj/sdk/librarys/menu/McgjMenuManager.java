/*
 * Loads a menu icon by joining a fixed prefix with the menu code, looking up the drawable id for
 * that name, and loading the drawable.
 */
package com.wellevio.mcgj.sdk.librarys.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ResourceUtils;

public class McgjMenuManager {

    /**
     * Icon命名定值
     */
    private static final String MCGJ_MENU_DEFAULT_KEY = "mcgj_menu_code_";

    /**
     * 获取menu图标，找不到时返回null
     */
    public static Drawable getIconDrawable(Context mContext, String code, int sfxs) {
        Drawable mDrawable = null;
        try {
            // For code "12" the name looked up is mcgj_menu_code_12. If the lookup or load throws,
            // the exception is caught and null is returned.
            mDrawable = ContextCompat.getDrawable(mContext, ResourceUtils.getDrawableIdByName(MCGJ_MENU_DEFAULT_KEY + code));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDrawable;
    }

}
