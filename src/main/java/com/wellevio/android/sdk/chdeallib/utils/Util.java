package com.wellevio.android.sdk.chdeallib.utils;

import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;

/**
 * 点击防抖、图片转字节、手机号分段等通用工具
 */
public class Util {
    /** Taps closer together than this are dropped. */
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = 0;

    /** True for a tap that is far enough from the last accepted one; that tap becomes the last. */
    public static synchronized boolean checkClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** "13812345678" becomes "138 1234 5678"; other text is returned as it is. */
    public static String separateTelephone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    public static void setMaxLength(EditText editText, int maxLength) {
        if (editText != null) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }
}
