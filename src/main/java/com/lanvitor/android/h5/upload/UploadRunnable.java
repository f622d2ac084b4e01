/*
 * Starts an upload for each local file, all reporting to one UploadAsyncListener and so to one
 * UploadResult whose total is the number of paths. run only issues the calls; completion is
 * reported later through the Handler.
 */
package com.lanvitor.android.h5.upload;

import android.os.Handler;
import android.util.Log;

import com.lanvitor.fengche.lib.base.util.StringUtils;
import com.lanvitor.fengche.lib.base.util.UploadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class UploadRunnable implements Runnable {
    private static final String TAG = "Upload";

    private List<String> mLocalPaths;
    private UploadResult mUploadResult;
    private UploadUtils.AsyncPutObjectListener mListener;
    private OkHttpClient mOkHttpClient;

    public UploadRunnable(List<String> localPaths, Handler handler) {
        // Copying the paths fixes the total at construction, so later changes to the caller's list
        // do not alter the expected count.
        mLocalPaths = new ArrayList<String>(localPaths.size());
        mLocalPaths.addAll(localPaths);
        mUploadResult = new UploadResult(mLocalPaths.size());
        mListener = new UploadAsyncListener(mUploadResult, handler);
        // One client with 60-second connect, read and write timeouts is shared by every upload
        // this runnable starts.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public void run() {
        Log.d(TAG, "run: " + Thread.currentThread().getName());
        for (String url : mLocalPaths) {
            // The object name is the lowercased md5sum of the file plus .jpg, so two paths with
            // the same md5sum share a name.
            String objectName = StringUtils.md5sum(new File(url)).toLowerCase() + ".jpg";
            new UploadUtils(mOkHttpClient, objectName, url).asyncPutObjectFromLocalFile(mListener);
        }
    }
}
