/*
 * Keeps the current user's permission ids in a CopyOnWriteArraySet behind the SDK's
 * PermissionInterface. generatorUserPermissions replaces the set's contents with the user's
 * resources, with hyphens turned into underscores, and hasPermission and getPermissions read that
 * same set.
 */
package com.wellevio.mcgj.bean;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;
import android.text.TextUtils;

import com.lanvitor.android.sdk.permissioncenter.PermissionInterface;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MCGJPermission implements PermissionInterface {
    private final CopyOnWriteArraySet<String> resourceArray = new CopyOnWriteArraySet<>();

    public void generatorUserPermissions(MCGJUser userPermission) {
        // A nil user leaves the existing permissions unchanged.
        if (userPermission.isNil()) {
            return;
        }

        Set<String> tempPermissionSet = new ArraySet<>();

        if (userPermission.getResources() != null) {
            for (String rawPermission : userPermission.getResources()) {
                tempPermissionSet.add(replaceCenterLineToBottom(rawPermission));
            }
        }

        // retainAll then addAll leaves exactly the new set, and ids kept across an update never
        // drop out in between, so concurrent hasPermission calls keep seeing them; e.g. {a_b, c}
        // with resources ["a-b", "d"] becomes {a_b, d}.
        resourceArray.retainAll(tempPermissionSet);
        resourceArray.addAll(tempPermissionSet);
    }

    @Override
    public boolean hasPermission(String resourceId) {
        return resourceArray.contains(resourceId);
    }

    @Override
    public Map<String, Integer> getPermissions() {
        Map<String, Integer> permissionMap = new ArrayMap<>();

        for (String mission : resourceArray) {
            permissionMap.put(mission, 1);
        }

        return permissionMap;
    }

    private String replaceCenterLineToBottom(String resource) {
        // Both the ASCII hyphen and the full-width hyphen become underscores, and a null or empty
        // id becomes an empty string that is still added to the set.
        return !TextUtils.isEmpty(resource) ? resource.replaceAll("[-－]", "_") : "";
    }
}
