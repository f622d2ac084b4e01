/*
 * Single callback, saveU, that receives an Android Context.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import android.content.Context;

public interface IDemoAppHelpFunctions {
    /**
     * 保存用户信息
     */
    void saveU(Context context);
}
