/*
 * Runs image uploads off the main thread: each uploadAsync call queues an UploadRunnable on a
 * fixed pool of four threads and passes it the Handler that will receive the result.
 */
package com.lanvitor.android.h5;

import android.os.Handler;

import com.lanvitor.android.h5.upload.UploadRunnable;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TowerHelper {
    private ExecutorService mTaskExecutor;

    public TowerHelper() {
        mTaskExecutor = Executors.newFixedThreadPool(4);
    }

    public void uploadAsync(List<String> takeImagePathsList, Handler handler) {
        mTaskExecutor.execute(new UploadRunnable(takeImagePathsList, handler));
    }
}
