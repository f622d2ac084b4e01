/*
 * Stand-in for XXPermissions' com.hjq.permissions.OnPermissionCallback (not served here).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * @param permissions the granted ones
     * @param all         whether every asked permission was granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the denied ones
     * @param never       whether one of them was denied for good (the system no longer asks)
     */
    void onDenied(List<String> permissions, boolean never);
}
