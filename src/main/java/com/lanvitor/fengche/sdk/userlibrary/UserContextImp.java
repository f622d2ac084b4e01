/*
 * Keeps one shared registry in which user-environment and permission-holder implementations are
 * stored under the key each one reports through keyOfIMP, and later looked up by that key with a
 * type check. The registration methods return the same context, so calls can be chained.
 */
package com.lanvitor.fengche.sdk.userlibrary;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

/**
 * 作为用户环境初始类，提供了注册用户环境内容和权限描述内容：
 * <ol>
 * <li>{@link UserContext#registerUserEnv(IUserEnv)}</li>
 * <li>{@link UserContext#registerPermissionHolder(IPermissionHolder)}</li>
 * </ol>
 *
 * @param <K> 用户环境持有的用户标识符的类型
 * @param <V> 权限数据结构
 */
public class UserContextImp<K, V extends IUserPermissions> implements UserContext<K, V> {

    /**
     * Created as a raw type, so getInstance returns it under whatever K and V the caller asks for;
     * every caller shares this one registry.
     */
    private static final UserContextImp INSTANCE = new UserContextImp();

    private UserContextImp() {
    }

    @NonNull
    public static <K, V extends IUserPermissions> UserContextImp<K, V> getInstance() {
        return INSTANCE;
    }

    /**
     * 注册资源容器
     */
    private final ArrayMap<String, Object> INSTANCE_HOLDER = new ArrayMap<>();

    /**
     * ------------------------------ 注册 ------------------------------
     */

    @Override
    public UserContext<K, V> registerUserEnv(@NonNull IUserEnv<K> mImplementor) {

        // Stored under the implementor's own keyOfIMP value; registering again under an existing
        // key replaces the earlier entry, even if that entry was a permission holder.
        INSTANCE_HOLDER.put(mImplementor.keyOfIMP(), mImplementor);
        return this;
    }

    @Override
    public UserContext<K, V> registerPermissionHolder(@NonNull IPermissionHolder<V> permissionHolder) {
        // Shares the same map and key space as user environments, so a holder whose key matches an
        // environment's key replaces it.
        INSTANCE_HOLDER.put(permissionHolder.keyOfIMP(), permissionHolder);
        return this;
    }

    @Override
    public IUserEnv<K> getUserIMP(String key) {
        // Returns null both when nothing is stored under the key and when the key holds a
        // permission holder instead of a user environment.
        if (INSTANCE_HOLDER.containsKey(key) && INSTANCE_HOLDER.get(key) instanceof IUserEnv) {
            return (IUserEnv<K>) INSTANCE_HOLDER.get(key);
        }

        return null;
    }

    @Override
    public IPermissionHolder<V> getPermissionIMP(String key) {
        if (INSTANCE_HOLDER.containsKey(key) && INSTANCE_HOLDER.get(key) instanceof IPermissionHolder) {
            return (IPermissionHolder<V>) INSTANCE_HOLDER.get(key);
        }

        return null;
    }
}
