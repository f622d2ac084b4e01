// Stands in for the Aliyun short-video recorder SDK (com.aliyun.struct / com.aliyun.demo / com.aliyun.common), which no
// registry here serves. Written from its callers. Shows a short toast.
package com.aliyun.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
