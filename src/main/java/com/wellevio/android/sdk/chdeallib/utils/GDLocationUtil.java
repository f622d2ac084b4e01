/*
 * Wraps one shared AMap location client held in static state. init creates and configures the
 * client. getCurrentLocation asks for location permission and starts locating, and the first
 * successful fix stops the client, is cached in sLocation and goes to the caller; getLocation
 * answers from that cache once it is set. init must run before any request, because with no client
 * the permission callback returns without calling either listener method.
 * unRegisterLocationListener detaches the latest listener and destroy releases the client.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obvavo.permissions.PermissionCheckUtil;

public class GDLocationUtil {

    /**
     * Shared by all callers; each call to init replaces it with a new client.
     */
    private static AMapLocationClient mlocationClient;
    public static AMapLocationClientOption mLocationOption;

    /**
     * Holds only the listener from the latest getCurrentLocation call, which is the one
     * unRegisterLocationListener removes.
     */
    private static AMapLocationListener listener1;
    /**
     * The last successful fix. No method here resets it, destroy included.
     */
    public static AMapLocation sLocation;

    public static void init(Context context) {
        mlocationClient = new AMapLocationClient(context);
        mLocationOption = new AMapLocationClientOption();
        // 设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        // Options are applied once, here, before any request starts the client.
        mlocationClient.setLocationOption(mLocationOption);

    }

    /**
     * result receives a successful fix; erro is called when permission is refused or when starting
     * the client throws.
     */
    public interface MyLocationListener {
        void result(AMapLocation aMapLocation);

        void erro();
    }

    /**
     * Once a successful fix has arrived, the cached sLocation is returned and no new request is made.
     */
    public static void getLocation(Context context, MyLocationListener listener) {
        if (sLocation == null) {
            getCurrentLocation(context, listener);
        } else {
            listener.result(sLocation);
        }
    }

    public static void getCurrentLocation(Context context, MyLocationListener listener) {
        // Contexts that aren't a FragmentActivity get no callback.
        if (context instanceof FragmentActivity) {

            PermissionCheckUtil.checkLocationPermission(((FragmentActivity)context), new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                @Override
                public void onSuccess() {
                    try {
                        // Without init there is no client, and this returns without notifying the
                        // listener.
                        if (mlocationClient == null) {
                            return;
                        }
                        //设置定位监听
                        listener1 = new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation aMapLocation) {
                                // Stops after the first successful fix, so the 10000 ms interval
                                // only applies until then. The fix is cached for getLocation.
                                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                                    mlocationClient.stopLocation();
                                    sLocation = aMapLocation;
                                    if (listener != null) {
                                        listener.result(aMapLocation);
                                    }
                                } else if (aMapLocation != null) {
                                    // A failed fix is only logged. The client keeps running and
                                    // nothing reaches the listener, so a request that never
                                    // succeeds never calls back.
                                    Log.e("TAG", "errCode" + aMapLocation.getErrorCode() + "---" + aMapLocation.getErrorInfo());
                                }

                            }
                        };
                        mlocationClient.setLocationListener(listener1);
                        mlocationClient.startLocation();
                    } catch (Exception e) {
                        // Any exception while setting the listener or starting the client is
                        // reported through erro.
                        e.printStackTrace();
                        if (listener != null) {
                            listener.erro();
                        }
                    }
                }

                @Override
                public void error() {
                    // Permission refused: reported through erro.
                    listener.erro();
                }
            });



        }
    }
    /**
     * Detaches listener1 only; it does not call stopLocation.
     */
    public static void unRegisterLocationListener(){
        if(mlocationClient!=null&&listener1!=null){
            mlocationClient.unRegisterLocationListener(listener1);
        }

    }

    /**
     * 销毁定位
     */
    public static void destroy() {
        // Releases the client; sLocation stays cached.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
