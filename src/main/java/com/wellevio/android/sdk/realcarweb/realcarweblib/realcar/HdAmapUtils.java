/*
 * Static helpers around AMap: fitting the camera to a set of points, converting dp to pixels,
 * finding the geographic center of points, and starting an asynchronous reverse geocode.
 * zoomToFitScale and getCenter both average the points as unit vectors on a sphere rather than
 * averaging raw degrees. Points on either side of the 180° meridian therefore give a center near
 * that meridian, not on the far side of the globe.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.realcar;

import android.content.Context;
import android.util.TypedValue;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

import java.util.List;

public class HdAmapUtils {

    /**
     * 地图缩放至可见所有markers
     * @param context
     * @param points
     * @param aMap
     * @param padding
     */
    public static void zoomToFitScale(Context context,List<LatLng> points,AMap aMap,int padding){
        // The bounds builder and the vector sums are filled in the same pass; each point becomes a
        // 3D unit vector built from its latitude and longitude in radians.
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        double x = 0, y = 0, z = 0;
        for (LatLng ll : points) {
            boundsBuilder.include(ll);
            double lngX = ll.longitude * Math.PI / 180;
            double latX = ll.latitude * Math.PI / 180;
            x += Math.cos(latX) * Math.cos(lngX);
            y += Math.cos(latX) * Math.sin(lngX);
            z += Math.sin(latX);
        }
        // The averaged vector is turned back into degrees. Example: lat 0/lng 0 and lat 0/lng 90
        // give x=0.5, y=0.5, z=0, so lng = atan2(0.5, 0.5) = 45° and lat = atan2(0, 0.707) = 0°.
        double x_avg = x / points.size();
        double y_avg = y / points.size();
        double z_avg = z / points.size();
        double lng = Math.atan2(y_avg, x_avg);
        double hyp = Math.sqrt(x_avg *  x_avg + y_avg * y_avg);
        double lat = Math.atan2(z_avg, hyp);
        LatLng centerLatLng = new LatLng(lat * 180 / Math.PI, lng * 180 / Math.PI);
        //移动中心点到所有点的中心，移动后再适应屏幕
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(centerLatLng));
        // Padding arrives in dp and is converted to pixels before the bounds update, so the same
        // value gives the same visual margin on any screen density.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), dp2px(context,padding)));

    }

    /**
     * Scales by the screen density and truncates toward zero: 120 dp at density 3.0 gives 360 px,
     * while 3.5 dp gives 10.5 and becomes 10.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }




    /**
     * 根据一组坐标点求取其中心点。
     *
     */
    public static LatLng getCenter(List<LatLng> list) {
        // A null or empty list is rejected with NullPointerException before any division by the
        // count.
        if (list == null || list.size() == 0) {
            throw new NullPointerException();
        }
        int total = list.size();
        double X = 0, Y = 0, Z = 0;
        for (LatLng lng : list) {
            double lat, lon, x, y, z;
            // Here lat holds the longitude in radians and lon the latitude, so x, y and z are the
            // same unit vector that zoomToFitScale builds.
            lat = lng.longitude * Math.PI / 180;
            lon = lng.latitude * Math.PI / 180;
            x = Math.cos(lon) * Math.cos(lat);
            y = Math.cos(lon) * Math.sin(lat);
            z = Math.sin(lon);
            X += x;
            Y += y;
            Z += z;
        }
        X = X / total;
        Y = Y / total;
        Z = Z / total;
        double Lng = Math.atan2(Y, X);
        double Lat = Math.atan2(Z, Math.sqrt(X * X + Y * Y));
        return new LatLng(Lat * 180 / Math.PI, Lng * 180 / Math.PI);

    }

    /**
     * 根据经纬度查询地址
     * @param context
     * @param location
     */
    public static void queryAddressByLatlng(Context context,AMapLocation location,GeocodeSearch.OnGeocodeSearchListener listener) {
        // Returns without waiting; the address arrives later through the listener's callback.
        LatLonPoint llp = new LatLonPoint(location.getLatitude(), location.getLongitude());//第一个参数为纬度值，即lat值；第二个参数为经度值，即lon值
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(listener);
        // The query covers a radius of 20 meters around the point, given in AMap's own coordinate
        // system.
        search.getFromLocationAsyn(new RegeocodeQuery(llp, 20, GeocodeSearch.AMAP));
    }

}
