/*
 * Robolectric shadow for AMapLocationClient. Construction and options do nothing, the listener is
 * kept, and startLocation hands it sNextLocation at once on the calling thread. sNextLocation is
 * static, so it keeps its value across tests until it is reassigned.
 */
package com.wellevio.mcgj.rn;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The AMap location client is a device (positioning): this shadow answers a start with the fix the
 * test sets.
 */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {

    /**
     * Read on each startLocation; it must be set before the location is started.
     */
    public static AMapLocation sNextLocation;

    private AMapLocationListener mListener;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    @Implementation
    protected void startLocation() {
        // setLocationListener has to run first, or mListener is still null here.
        mListener.onLocationChanged(sNextLocation);
    }
}
