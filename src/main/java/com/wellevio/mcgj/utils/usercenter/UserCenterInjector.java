/*
 * Reads a JSON-encoded user from the private "user" preferences, falls back to a new empty
 * MCGJUser when the value is missing or fails to parse, and records the chosen user in the runtime
 * environment. It then registers the user environment with UserCenter and a permission set built
 * from that same user with PermissionCenter, both under the key "MCGJ".
 */
package com.wellevio.mcgj.utils.usercenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellevio.mcgj.bean.MCGJPermission;
import com.wellevio.mcgj.bean.MCGJUser;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.permissioncenter.PermissionCenter;
import com.lanvitor.android.sdk.usercenter.UserCenter;

/**
 * 注入用户中心
 */
public class UserCenterInjector {

    public static void injectUserCenter(@Nullable Context pApplication) {
        Gson gson = new Gson();
        MCGJUser user;
        // 获取 token
        SharedPreferences userInfoSp = pApplication.getSharedPreferences("user", Context.MODE_PRIVATE);
        // The empty default sends a missing preferences file and a missing key down the same
        // branch as an empty stored value.
        String dscToken = "";
        if (userInfoSp != null) {
            dscToken = userInfoSp.getString("dsc_token", "");
        }
        // 注册用户
        if (TextUtils.isEmpty(dscToken)) {
            user = new MCGJUser();
            // 将用户标准信息设置为空
            MCGJAppRuntimeEnv.getENV().addScStandardInfoOfScUser(user);
        } else {
            // Any exception from parsing lands in the catch, which installs a blank user instead,
            // so startup continues with empty user info.
            try {
                user = gson.fromJson(dscToken, MCGJUser.class);
                // 将用户标准信息更新为解析出的用户信息对象
                MCGJAppRuntimeEnv.getENV().addScStandardInfoOfScUser(user);
            } catch (Exception e) {
                user = new MCGJUser();
                // 将用户标准信息设置为空
                MCGJAppRuntimeEnv.getENV().addScStandardInfoOfScUser(user);
                e.printStackTrace();
            }
        }
        // Registration passes the MCGJUserEnv singleton, not the local user object.
        UserCenter.getInstance().registerUser("MCGJ", MCGJUserEnv.getINSTANCE());
        // 生成用户权限
        UserCenterInjector.injectPermission(user);
    }



    /**
     * Builds a new permission object from the user on each call and registers it under the same
     * "MCGJ" key used for the user.
     */
    private static void injectPermission(@NonNull MCGJUser user) {
        // 注册权限
        MCGJPermission pMCGJPermission = new MCGJPermission();
        // 生成用户权限
        pMCGJPermission.generatorUserPermissions(user);
        PermissionCenter.getInstance().registerPermission("MCGJ", pMCGJPermission);
    }

}
