/*
 * Holds one user's permission resource ids in a thread-safe set. generatorUserPermissions passes
 * each raw permission through FCEnvUtils.replaceCenterLineToBottom and replaces the set's contents
 * with the result. hasPermission, getPermissionArray and getPermissions all read that same shared
 * set.
 */
package com.lanvitor.fengche.envtype;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;

import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.sdk.userlibrary.IPermissionHolder;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PermissionHolderIMP implements IPermissionHolder<User> {

    private final CopyOnWriteArraySet<String> resourceArray = new CopyOnWriteArraySet<>();

    private PermissionHolderIMP() {
    }

    public static PermissionHolderIMP getInstance() {
        // A new holder is returned on every call, so each caller gets its own empty, independent
        // set.
        return new PermissionHolderIMP();
    }

    @Override
    public void generatorUserPermissions(User userPermission) {
        // A nil user leaves the current set as it is instead of clearing it.
        if (!userPermission.isNil()) {
            Set<String> tempPermissionSet = new ArraySet<>();// 权限中有连字符，统一替换成下划线
            for (String rawPermission : userPermission.getRawUserPermission()) {
                tempPermissionSet.add(FCEnvUtils.replaceCenterLineToBottom(rawPermission));
            }
            // retainAll and then addAll make the set equal the new permissions. For example, old
            // {a, b} and new {b, c} gives {b} after retainAll, then {b, c} after addAll.
            resourceArray.retainAll(tempPermissionSet);
            resourceArray.addAll(tempPermissionSet);
        }
    }

    @Override
    public @NonNull Set<String> getPermissionArray() {
        // Returns the field itself, so callers see later updates and clears.
        return resourceArray;
    }

    @Override
    public void clearOldPermissionResource() {
        resourceArray.clear();
    }

    @Override public boolean hasPermission(String resourceId) {
        return resourceArray.contains(resourceId);
    }

    @Override public Map<String, Integer> getPermissions() {
        Map<String, Integer> permissionMap = new ArrayMap<>();
        for (String mission : resourceArray) {
            // Each id maps to 1; the map only records which ids are present.
            permissionMap.put(mission, 1);
        }
        return permissionMap;
    }
}
