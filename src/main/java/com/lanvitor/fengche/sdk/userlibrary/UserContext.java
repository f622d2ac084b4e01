package com.lanvitor.fengche.sdk.userlibrary;

import android.support.annotation.NonNull;

/**
 * 用户环境容器：注册并按 key 取出用户环境和权限资源池
 *
 * @param <K> 用户环境持有的用户数据结构
 * @param <V> 权限数据结构
 */
public interface UserContext<K, V extends IUserPermissions> {

    UserContext<K, V> registerUserEnv(@NonNull IUserEnv<K> mImplementor);

    UserContext<K, V> registerPermissionHolder(@NonNull IPermissionHolder<V> permissionHolder);

    /**
     * @return the user environment registered under the key, or null
     */
    IUserEnv<K> getUserIMP(String key);

    /**
     * @return the permission holder registered under the key, or null
     */
    IPermissionHolder<V> getPermissionIMP(String key);
}
