package com.wellevio.mcgj.android.sdk.inventory.utils;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Test stand-in for the phone's camera, a device the test host lacks: Robolectric's ShadowCamera opens a camera but
 * knows no camera's info until a test adds one, so the VIN camera screens stop where they turn their preview
 * (CameraUtil.setCameraDisplayOrientation). Until a test adds cameras itself, the host has a phone's back camera:
 * id 0, mounted at 90 degrees. Registered for the tests and the screens-open run in robolectric.properties.
 */
@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {

    @Implementation
    protected static int getNumberOfCameras() {
        addBackCameraIfNone();
        return ShadowCamera.getNumberOfCameras();
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo cameraInfo) {
        addBackCameraIfNone();
        ShadowCamera.getCameraInfo(cameraId, cameraInfo);
    }

    private static void addBackCameraIfNone() {
        if (ShadowCamera.getNumberOfCameras() == 0) {
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            back.orientation = 90;
            addCameraInfo(0, back);
        }
    }
}
