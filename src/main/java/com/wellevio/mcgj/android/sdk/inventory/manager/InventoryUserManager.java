/*
 * Returns the stored user id from shared preferences, or an empty string if none is saved.
 */
package com.wellevio.mcgj.android.sdk.inventory.manager;

import com.blankj.utilcode.util.SPStaticUtils;

public class InventoryUserManager {
    public static String getUid() {
        return SPStaticUtils.getString("USER_DATA_ID_KEY", "");
    }
}
