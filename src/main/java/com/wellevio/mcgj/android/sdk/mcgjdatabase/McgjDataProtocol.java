/*
 * Checks a resource key against the cached permission list by delegating to the data manager.
 */
package com.wellevio.mcgj.android.sdk.mcgjdatabase;

/**
 * 数据库内容开放下
 */

public class McgjDataProtocol {

    //校验用户是否有这个权限
    public static boolean verify(String verifyKey) {
        return McgjDataSdk.checkUserRole(verifyKey);
    }

}
