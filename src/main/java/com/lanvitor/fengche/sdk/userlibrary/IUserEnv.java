package com.lanvitor.fengche.sdk.userlibrary;

/**
 * 用户环境：持有当前登录的用户
 *
 * @param <T> 用户数据结构
 */
public interface IUserEnv<T> extends IKeyGen {

    /**
     * @return 当前用户
     */
    T getUserExt();

    /**
     * 清空当前登录的用户
     */
    void clearUserExt();

    /**
     * 重新注入用户
     */
    void reInjectUserExt(T userInfo);
}
