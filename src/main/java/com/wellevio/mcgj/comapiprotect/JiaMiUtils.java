/*
 * Gives app code one place to turn plain strings into protected server payloads and back, through
 * the native-backed singleton of the other package. Each call logs its input and output and uses
 * the application instance as the context.
 */
package com.wellevio.mcgj.comapiprotect;

import com.wellevio.mcgj.McgjApplication;
import com.melrenia.wellevio.authsdk.utils.LogUtil;

import java.util.Map;

/**
 * 类描述：加密工具类
 */
public class JiaMiUtils {

    public static String getParamsData(Map<String, Object> params) {
        // Returns an empty string whatever the map holds.
        return "";
    }

    public static String encryptStringToServer(String info) {
        LogUtil.i("TAG", "加密前：" + info);
        // This is the same-named CheckCodeUtil from com.misarel.comapiprotect, not the class in
        // this package, hence the fully qualified name.
        String obj = com.misarel.comapiprotect.CheckCodeUtil.getInstance(McgjApplication.getmInstance()).checkcode(info, 1);
        LogUtil.i("TAG", "加密后：" + obj);
        return obj;
    }

    public static String decryptStringFromServer(String message) {
        LogUtil.i("TAG", "解密前：" + message);
        String obj = com.misarel.comapiprotect.CheckCodeUtil.getInstance(McgjApplication.getmInstance()).decheckcode(message);
        LogUtil.i("TAG", "解密后：" + obj);
        return obj;
    }
}
