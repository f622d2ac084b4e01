package com.wellevio.mcgj.utils.baiduasr;

import android.content.Context;

import com.wellevio.android.sdk.network.callback.IModelListener2;

/**
 * Base of the app's older audio upload: a subclass fetches the upload's temporary token and hands it
 * to the listener. (The customer module's AliyunUploadInterface, which its screens use, takes its own
 * listener type.)
 */
public abstract class AliyunUploadInterface {

    protected abstract void getSTSToken(Context context, IModelListener2 pListener);
}
