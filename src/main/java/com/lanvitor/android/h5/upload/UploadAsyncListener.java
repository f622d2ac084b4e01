/*
 * Counts the outcome of each upload callback into one shared UploadResult and, once successes plus
 * failures equal the total, hands that result to a Handler. Each callback updates the counters and
 * runs the finished check under the listener's own lock. So the message is sent by the callback
 * whose increment brings the sum to the total.
 */
package com.lanvitor.android.h5.upload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanvitor.fengche.lib.base.util.UploadUtils;

import java.lang.ref.WeakReference;

public class UploadAsyncListener implements UploadUtils.AsyncPutObjectListener {
    private static final String TAG = "Upload";

    private UploadResult mUploadResult;
    /**
     * Held weakly so a pending upload does not keep the Handler alive; if it has been collected,
     * the finished result is dropped.
     */
    private WeakReference<Handler> mHandlerRef;

    public UploadAsyncListener(UploadResult uploadResult, Handler handler) {
        mUploadResult = uploadResult;
        mHandlerRef = new WeakReference<>(handler);
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onSuccess(String url) {
        // The lock serialises concurrent callbacks on this shared listener, so no increment is
        // lost and the finished check sees every earlier update.
        synchronized (this) {
            mUploadResult.getRemoteUrls().add(url);
            mUploadResult.setSuccessCount(mUploadResult.getSuccessCount() + 1);
            Log.d(TAG, "Cur Thread:" + Thread.currentThread().getName() + " onSuccess: " + mUploadResult.getSuccessCount());
            dealResult();
        }
    }

    @Override
    public void onFailure(String url) {
        synchronized (this) {
            // The failed URL is not stored; only the counter rises, so getRemoteUrls ends with one
            // entry per success.
            mUploadResult.setFailedCount(mUploadResult.getFailedCount() + 1);
            Log.d(TAG, "Cur Thread:" + Thread.currentThread().getName() + " onFailure: " + mUploadResult.getFailedCount());
            dealResult();
        }

    }

    private void dealResult() {
        if (mUploadResult.isUploadFinished()) {
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            // The receiving Handler must match what 256 and read the result under the key
            // key_key_upload_result.
            msg.what = 256;
            bundle.putParcelable("key_key_upload_result", mUploadResult);
            msg.setData(bundle);
            if (null != mHandlerRef.get()) {
                mHandlerRef.get().sendMessage(msg);
            }
        }
    }
}
