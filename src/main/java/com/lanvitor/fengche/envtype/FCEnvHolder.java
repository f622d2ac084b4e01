/*
 * Collects the logged-in user's fields and app settings into a new map for a config module. The
 * user comes from UserContextImp, and the other values come from FCAppRuntimeEnv and
 * HostEnvContext. getInstance returns a new holder on every call, and the holder keeps no state.
 */
package com.lanvitor.fengche.envtype;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.sdk.userlibrary.UserContext;
import com.lanvitor.fengche.sdk.userlibrary.UserContextImp;

import java.util.Map;

public class FCEnvHolder {



    public static FCEnvHolder getInstance(){
        return new FCEnvHolder();
    }


    public Map<String, Object> makeRNConfigModule(){
        Map<String, Object> configMap = new ArrayMap<>();

        //1.user info
        UserContext<User , User>userContext = UserContextImp.getInstance();
        // User fields are added only when a holder is registered under UserHolderIMP's simple name
        // and its user is not nil; otherwise the map holds only the app keys.
        if(userContext.getUserIMP(UserHolderIMP.class.getSimpleName()) != null
        && !((User) userContext.getUserIMP(UserHolderIMP.class.getSimpleName()).getUserExt()).isNil()){
            User user  =  (User) userContext.getUserIMP(UserHolderIMP.class.getSimpleName()).getUserExt();
            configMap.put("userToken", user.getToken() );
            configMap.put("loginAccount", user.getLoginName());
            configMap.put("id", user.getId());
            configMap.put("iid", user.getIid());
            configMap.put("shopCode", user.getStore());
        }

        configMap.put("primaryColor", FCAppRuntimeEnv.getENV().getEnvValue("primaryColor"));
        configMap.put("appVersion", FCAppRuntimeEnv.getENV().getEnvValue("versionName"));
        configMap.put("appName", FCAppRuntimeEnv.getENV().getEnvValue("appName"));
        configMap.put("appScheme", FCAppRuntimeEnv.getENV().getEnvValue("appSchema"));
        // env is 1 for online, 2 for prepub, and 0 for anything else or when no env type is
        // registered.
        configMap.put("env", HostEnvContext.getInstance().getHostEnvType());

        // APP_VIN_SUPPORT is 1 only when channelName is exactly "dfc", and 0 otherwise, including
        // when the channel is missing.
        int isEnvVin = TextUtils.equals(FCAppRuntimeEnv.getENV().getEnvValue("channelName"), "dfc") ? 1 : 0;
        configMap.put("APP_VIN_SUPPORT", isEnvVin);

        return configMap;
    }
}
