/*
 * Wraps the AMap location client for a single high-accuracy location fix with address data, and
 * passes the province and city, or an error code and message, to the caller's OnLocationListener.
 * One shared helper is created lazily with double-checked locking on the class. When the fix
 * arrives, the callback stops and destroys the client, then clears the shared reference, so the
 * next getInstance call builds a new helper with a new client. Callers should therefore go through
 * getInstance for every request.
 */
package com.lanvitor.fengche.lib.base.view;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Description: 定位Helper
 */

public class LocationHelper {

    public interface OnLocationListener {
        void onGetLocation(int errorCode, String errorInfo, String province, String city);
    }

    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;
    //声明定位客户端
    private AMapLocationClient mLocationClient = null;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static LocationHelper sLocationHelper = null;


    private LocationHelper(Context context) {
        //初始化client
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        mLocationOption.setOnceLocation(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    public static LocationHelper getInstance(Context context) {
        // The outer check avoids locking once an instance exists. The inner check stops two
        // threads that both saw null from each creating a helper.
        if (sLocationHelper == null) {
            synchronized (LocationHelper.class) {
                if (sLocationHelper == null) {
                    sLocationHelper = new LocationHelper(context);
                }
            }
        }
        return sLocationHelper;
    }

    /**
     * Each call replaces the client's listener. Because the option is set to a single fix, the
     * callback fires once and then tears everything down.
     */
    public void getLocationInfo(final OnLocationListener locationListener) {
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        // Error code 0 means success. The listener then gets a null error message
                        // together with the province and city.
                        locationListener.onGetLocation(0, null, aMapLocation.getProvince(),aMapLocation.getCity());
                    } else {
                        locationListener.onGetLocation(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo(), null, null);
                    }
                }else{
                    // A null location is reported with code 9 and a fixed message, with null
                    // province and city.
                    locationListener.onGetLocation(9, "aMapLocation Object is Null", null,null);
                }
                // Order matters: the client is stopped, then destroyed, then the shared reference
                // is dropped.
                stopLocation();
                destroyLocation();
                destroy();
            }
        });
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 销毁
     */
    private void destroy(){
        if(mLocationOption != null){
            mLocationOption = null;
        }
        if(sLocationHelper != null){
            sLocationHelper = null;
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation(){
        if(mLocationClient != null){
            mLocationClient.stopLocation();
        }

    }

    /**
     * 销毁定位
     */
    private void destroyLocation(){
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }
}
