package com.lanvitor.android.sdk.permissioncenter;

import java.util.Map;

/**
 * The permissions of a channel's user, as the channel registers them with the PermissionCenter.
 */
public interface PermissionInterface {

    boolean hasPermission(String resourceId);

    Map<String, Integer> getPermissions();
}
