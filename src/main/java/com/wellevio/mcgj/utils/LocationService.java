package com.wellevio.mcgj.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位服务: one AMap fix with its address (province, city, district, street), handed to the
 * registered listener.
 */
public class LocationService {

    private final AMapLocationClient mLocationClient;

    public LocationService(Context context) {
        // The application context, so a pending fix never keeps the calling activity.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 单次定位, with the address
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
    }

    public void registerListener(AMapLocationListener listener) {
        mLocationClient.setLocationListener(listener);
    }

    public void start() {
        mLocationClient.startLocation();
    }
}
