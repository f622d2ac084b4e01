package com.lanvitor.android.sdk.scan_identitylib.ui;

import com.lanvitor.android.sdk.scan_identitylib.model.ImageOcr;

import java.io.File;

/**
 * What the camera preview has done off the main thread: run tasks, and save, crop and read a
 * taken picture.
 */
public interface ICameraAction {

    void executeTask(Runnable task);

    /**
     * Saves the picture to the file, keeps the part inside the given bounds, and reads the card in
     * it.
     */
    ImageOcr.Identity saveRectPic(byte[] data, File picFile, int left, int top, int right, int bottom) throws Exception;
}
