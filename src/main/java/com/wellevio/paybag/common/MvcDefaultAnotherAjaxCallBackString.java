package com.wellevio.paybag.common;

import android.content.Context;

import com.wellevio.paybag.utils.GlobalUtils;

/**
 * The pay bag's answer handler: the app's MvcDefaultAnotherAjaxCallBackString, but the body is decrypted (when asked
 * to) through the host's parm listener.
 */
public abstract class MvcDefaultAnotherAjaxCallBackString extends com.wellevio.mcgj.utils.MvcDefaultAnotherAjaxCallBackString {
    private Boolean isDecryptStringFromServer = true;

    public MvcDefaultAnotherAjaxCallBackString(Context mContext) {
        super(mContext, false, false);
    }

    public MvcDefaultAnotherAjaxCallBackString(Context mContext, Boolean isDialogFinish) {
        super(mContext, isDialogFinish, false);
    }

    public MvcDefaultAnotherAjaxCallBackString(Context mContext, Boolean isDialogFinish, Boolean isDecryptStringFromServer) {
        super(mContext, isDialogFinish, false);
        this.isDecryptStringFromServer = isDecryptStringFromServer;
    }

    @Override
    public void onSuccess(String t) {
        // Runs outside the handler's try, so an exception here propagates and hitLoading is skipped.
        if (isDecryptStringFromServer) {
            t = GlobalUtils.getInstance().getParmListener().decryptStringFromServer(t);
        }
        super.onSuccess(t);
    }
}
