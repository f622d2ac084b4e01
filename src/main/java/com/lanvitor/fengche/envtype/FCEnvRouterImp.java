/*
 * Looks up a key in the runtime env, returning empty text for an empty key or an empty or missing
 * value.
 */
package com.lanvitor.fengche.envtype;

import android.text.TextUtils;

public class FCEnvRouterImp {

    public static String obtainUserInfoByKey(String userKey){
        String result ;
        if(TextUtils.isEmpty(userKey)){
            result = "";
        }else{
            result = FCAppRuntimeEnv.getENV().getEnvValue(userKey);
            if(TextUtils.isEmpty(result)){
                result = "";
            }
        }
        return result;
    }
}
