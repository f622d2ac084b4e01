package com.melrenia.wellevio.authsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obvavo.ToastUtils;

/**
 * 吐丝封装类
 */
public class AuthToastUtil {

    /**
     * 显示要提示的内容
     */
    public static final void show(final Context context,
                                  final int id) {
        show(context, getString(context, id));
    }

    /**
     * Returns null for a null context; show() then displays nothing, because empty text is
     * skipped.
     */
    private static final String getString(final Context context,
                                          final int id) {
        if(null == context) {
            return null;
        }
        return context.getString(id);
    }

    /**
     * 显示要提示的内容
     */
    public static final void show(final Context context,
                                  final CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     *
     * 显示要提示的内容，并指定长短
     *
     */
    public static final void showLong(final Context context,
                                      final CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static final void show(final Context context,
                                   final CharSequence text,
                                   final int duration) {
        // Nothing is shown when the context is null or the text is null or empty.
        if(null != context &&
                !TextUtils.isEmpty(text)) {
            ToastUtils.showShort(text);
        }
    }

}
