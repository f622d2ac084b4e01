/*
 * Keeps one process-wide registry that maps channel names to PermissionInterface implementations,
 * and answers permission queries by delegating to whichever implementation is registered for the
 * channel. A channel must be registered through registerPermission before its queries return
 * anything; for an unregistered channel, getPermissions gives null and hasPermission gives false.
 * The nested PermissionCenterRouter runs the same queries, packs the answer into a map with a
 * "result" entry of "0", passes it to Router.invokeCallback under the caller's request code, and
 * then returns it.
 */
package com.lanvitor.android.sdk.permissioncenter;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.channelmanagelibrary.ChannelManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限的管理类
 */
public class PermissionCenter {

    private static PermissionCenter instance;

    private PermissionCenter() {

    }


    /**
     * Creates the single instance on the first call and reuses it afterwards.
     */
    public static PermissionCenter getInstance() {
        if (instance == null) {
            instance = new PermissionCenter();
        }
        return instance;
    }

    /**
     * This is an instance field, but the constructor is private and only getInstance creates an
     * instance, so every registration and lookup shares this one manager.
     */
    private ChannelManager<PermissionInterface> channelManager = new ChannelManager<>();

    /**
     * 注册接口
     */
    public void registerPermission(String channelName, PermissionInterface permission) {
        channelManager.register(channelName, permission);
    }


    /**
     * 获取注册的接口
     */
    private PermissionInterface getRegisteredPermission(String channelName) {
        return channelManager.get(channelName, PermissionInterface.class);
    }


    public Map<String,Integer> getPermissions(String channel){
        PermissionInterface permissionInterface=getRegisteredPermission(channel);
        // Returns null when no implementation is registered for the channel.
        return  permissionInterface!=null?permissionInterface.getPermissions():null;
    }

    public boolean hasPermission(String channel,String resourceId){
        PermissionInterface permissionInterface=getRegisteredPermission(channel);
        // Returns false when the channel is unregistered, so a missing channel counts as no
        // permission.
        return  permissionInterface!=null&&permissionInterface.hasPermission(resourceId);
    }



    public static class PermissionCenterRouter{
        public static  boolean hasPermission(int requestCode,String channelName,String resourceId){
            boolean hasPermission=PermissionCenter.getInstance().hasPermission(channelName,resourceId);
            Map<String, Object> map = new HashMap<>();
            map.put("hasPermission",hasPermission);
            // "result" is "0" even when permission is denied; the answer itself is carried under
            // "hasPermission".
            map.put("result", "0");
            Router.invokeCallback(requestCode, map);
            return hasPermission;
        }
        public static Map<String,Integer> getPermissions(int requestCode,String channelName){
            Map<String,Integer> permissions=PermissionCenter.getInstance().getPermissions(channelName);
            Map<String, Object> map = new HashMap<>();
            // When the channel is unregistered, the "permissions" key is left out, but the
            // callback is still sent with "result" "0".
            if(permissions!=null){
                map.put("permissions",permissions);
            }
            map.put("result", "0");
            Router.invokeCallback(requestCode, map);
            return permissions;
        }
    }
}
