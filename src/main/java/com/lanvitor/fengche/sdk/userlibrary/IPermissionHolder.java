package com.lanvitor.fengche.sdk.userlibrary;

import android.support.annotation.NonNull;

import com.lanvitor.android.sdk.permissioncenter.PermissionInterface;

import java.util.Set;

/**
 * 权限信息资源池，存储用户权限信息数据
 *
 * @param <T> 持有用户权限信息数据结构
 */
public interface IPermissionHolder<T extends IUserPermissions> extends IKeyGen, PermissionInterface {

    /**
     * 提供方案接入自定义权限资源。
     *
     * @param permissions 权限数据结构
     */
    void generatorUserPermissions(T permissions);

    /**
     * @return 返回给定用户的权限数据集
     */
    @NonNull
    Set<String> getPermissionArray();


    /**
     * 清空老的权限信息数据
     */
    void clearOldPermissionResource();
}
