/*
 * Turns a Bitmap into Base64 JPEG text, and starts router pages that save an image from either
 * Base64 text or a URL.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.obvavo.ToastUtils;
import com.lanvitor.android.router.core.Router;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 主题：图片保存
 */

public class LBQBitmapUtil {

    // 将Bitmap 转换成base64的字符串
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting, and JPEG keeps no transparency.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                // Closing a ByteArrayOutputStream has no effect, so toByteArray below still
                // returns the written bytes.
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into long output, so the result is
                // multi-line.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when the bitmap is null or an IOException was thrown.
        return result;
    }


    /**
     * 路由工具类
     */
    public static class RouterUtil {

        public static void save(Context activity, int requestCode,
                                String base64) {
            // The Base64 text goes into the query as is, while saveUrl passes its url through
            // Uri.encode.
            Router.start(activity, "mcgj://saveToBase64/saveImageNew?base64="
                    + base64);
        }

        public static void saveUrl(Context activity, int requestCode,
                                   String url) {
            // A null url shows a short toast and starts no route, but an empty string is still
            // routed.
            if (url == null) {
                ToastUtils.showShort("未获取到图片的url");
            } else {
                Router.start(activity, "mcgj://saveToUrl/saveImageNew?url=" + Uri.encode(url));

            }
        }

    }

}
