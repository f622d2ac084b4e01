/*
 * Fallback callback handed out by ActionQueue when nothing is queued. Each outcome method only
 * reads the engine context and discards it, so a result sent here has no visible effect.
 */
package com.wellevio.mcgj.android.sdk.share.callback;

import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack;

public class DefaultActionImp implements IShareActionCallBack {

    @Override
    public void onComplete() {
        McgjShareEngine.getContext();
    }

    @Override
    public void onError(String errorMessage) {
        McgjShareEngine.getContext();
    }

    @Override
    public void onCancel() {
        McgjShareEngine.getContext();
    }
}
