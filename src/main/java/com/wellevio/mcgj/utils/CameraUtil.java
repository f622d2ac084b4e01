package com.wellevio.mcgj.utils;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Camera helpers of the identify (VIN) screen: the android.sdk.inventory.utils copy, reached under this
 * package, with the size choice by least height that this package's screen calls.
 */
public class CameraUtil extends com.wellevio.mcgj.android.sdk.inventory.utils.CameraUtil {
    private static final CameraUtil INSTANCE = new CameraUtil();

    public static CameraUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The smallest of the sizes whose height is at least minHeight; the tallest one when none is.
     */
    public Camera.Size getPropSizeForHeight(List<Camera.Size> sizes, int minHeight) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        List<Camera.Size> sorted = new ArrayList<>(sizes);
        Collections.sort(sorted, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size a, Camera.Size b) {
                return a.height != b.height ? Integer.compare(a.height, b.height) : Integer.compare(a.width, b.width);
            }
        });
        for (Camera.Size size : sorted) {
            if (size.height >= minHeight) {
                return size;
            }
        }
        return sorted.get(sorted.size() - 1);
    }
}
