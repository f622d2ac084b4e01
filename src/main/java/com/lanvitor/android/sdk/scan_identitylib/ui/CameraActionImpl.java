/*
 * Runs camera work on background threads and turns captured picture bytes into a recognised
 * identity. The bytes are written to the given file, and that file is then clipped to the given
 * rectangle, rotated, compressed and uploaded in turn. The upload's result is returned.
 */
package com.lanvitor.android.sdk.scan_identitylib.ui;

import android.util.Log;

import com.lanvitor.android.sdk.scan_identitylib.model.ImageOcr;
import com.lanvitor.android.sdk.scan_identitylib.utils.CameraUtil;
import com.lanvitor.android.sdk.scan_identitylib.utils.ImageUtil;
import com.lanvitor.android.sdk.scan_identitylib.utils.NetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraActionImpl implements ICameraAction {
    private static final String TAG = "CameraActionImpl";

    /**
     * Each call builds a new single-thread pool, so tasks from separate executeTask calls are not
     * queued behind one another.
     */
    private ExecutorService getExecutor() {
        return Executors.newFixedThreadPool(1);
    }

    @Override
    public void executeTask(Runnable task) {
        ExecutorService executor = getExecutor();
        executor.execute(task);
        // shutdown lets the submitted task finish and then ends the pool's thread, so each
        // per-call pool does not stay alive.
        executor.shutdown();
    }

    @Override
    public ImageOcr.Identity saveRectPic(byte[] data, File picFile, int left, int top, int right, int bottom) throws Exception {
        FileOutputStream fos = new FileOutputStream(picFile);
        try {
            fos.write(data);
        } finally {
            fos.close();
        }
        // The raw bytes must be fully written and closed before clipping. Each later step is
        // handed the same file in this order.
        CameraUtil.clipPic(picFile, left, top, right, bottom);
        CameraUtil.rotateImage(picFile);
        ImageUtil.compressBitmap(picFile);
        // Any exception from writing, processing or uploading reaches the caller, which in
        // CameraPreview.takePic runs the failure path.
        ImageOcr.Identity identity = NetUtils.uploadFile(picFile);
        Log.d(TAG, "Identity recognised");
        return identity;
    }
}
