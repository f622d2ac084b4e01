/*
 * Static entry points, grouped in nested classes, that each perform one native action. Those that
 * take a reactHandler id answer by passing a map to Router.invokeCallback with that id. Privilege
 * reads account, host and permission data from the Sdk singletons. The two GPS routers request the
 * LOCATION permission through PermissionUtils, then start a LocationService whose AMap listener
 * supplies the reply. Other classes forward an analytics event or launch an external app, and
 * private helpers turn org.json objects and arrays into nested maps and lists by recursing through
 * convert.
 */
package com.wellevio.mcgj.rn;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.ch168module.utils.XpopupUtils;
import com.wellevio.mcgj.tower.HostUtils;
import com.wellevio.mcgj.utils.LocationService;
import com.lxj.xpopup.core.BasePopupView;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给RN调用原生模块的支持类
 */
public class RNNativeModuleSupport {


    public static final class Privilege {
        /**
         * Builds one flat map for reactHandler from the lazy-pattern AccountInfo, the host's H5
         * setting, and the host version name and app name, then adds one entry per permission
         * resource.
         */
        public static void getPrivilege(Activity activity, int reactHandler) {

            final Map<String, Object> infoMap = new HashMap<>();
            AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
            infoMap.put("userPhone", accountInfo.getUserPhone());
            infoMap.put("userId", accountInfo.getUserId());
            infoMap.put("userName", (String) accountInfo.getExtra("nickName"));
            infoMap.put("userToken", accountInfo.getToken());
            infoMap.put("storeId", accountInfo.getShopNo());
            infoMap.put("setting", HostUtils.getInstance().getHost().getH5Setting());
            infoMap.put("version", Sdk.getHostInfo().getVersionName());
            infoMap.put("saleId", (String) accountInfo.getExtra("saleId"));
            infoMap.put("saleName", (String) accountInfo.getExtra("saleName"));
            infoMap.put("appName", Sdk.getHostInfo().getAppName());

            //权限: 用下划线命令
            Object object = accountInfo.getExtra("resources");// 权限
            if (object instanceof List) {
                for (Object obj : (List<?>) object) {
                    if (obj != null) {
                        infoMap.put(obj.toString().replace("-", "_"), "1");
                    }
                }
            }
            // The whole map is delivered in one call to the callback registered under
            // reactHandler; if any getter above throws, nothing is sent.
            Router.invokeCallback(reactHandler, infoMap);
        }
    }



    public static final class MobStatRouter {

        /**

         * @param params_event 事件名

         * @param params 点击额外信息

         */

        public static void onEvent(String params_event, Map<String, String> params) {

            // Passes the event name and the extra click map straight to MobStat, with no checks.
            MobStat.onEvent(params_event, params);

        }

    }

    public static final class ReactNativeRouter {


        public static void open(Context context,
                                int distributor,
                                String ModuleName,
                                String initProps) {
        }
    }




    public static final class OpenWechatRouter {

        /**
         * Starts the launcher activity of the com.tencent.mm package as a new task.
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start it. If that package is absent,
         * startActivity throws ActivityNotFoundException, which is not caught here.
         */
        public static void open(Context context) {

            Intent intent = new Intent();

            ComponentName cmp = new ComponentName("com.tencent.mm",

                    "com.tencent.mm.ui.LauncherUI");

            intent.setAction(Intent.ACTION_MAIN);

            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.setComponent(cmp);

            context.startActivity(intent);

        }

    }







    public static final class GpsLatLonRouter {

        /**
         * Requests the LOCATION permission group and, once it is granted, reports latitude and
         * longitude through reactHandler. Unlike GpsRouter, it shows a tip before asking and sends
         * nothing back on denial.
         */
        public static void openGpsLocation(final Activity activity, int reactHandler) {
            // Created before the request so that the callbacks below can reach it; it is started
            // only after permission is granted.
            final LocationService locationService = new LocationService(activity);

            BasePopupView pop=null;
            // True only when both coarse and fine location are already granted; the tip popup is
            // shown only when at least one of them is missing.
            Boolean isover23 = PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            if(!isover23){
                pop = XpopupUtils.getInstance().showPermissionTopTips(activity, "申请访问位置信息权限","我们需要获取您的位置信息，以便向您推荐本地车商、附近车商车源");
            }
            // Copied into a final local because pop is assigned twice above, and the anonymous
            // callback can only capture effectively final variables.
            final BasePopupView finalPop = pop;
            PermissionUtils.permission("LOCATION").callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    // Both outcomes clear the XpopupUtils state and dismiss the tip if one was
                    // shown, so the tip does not outlive the request.
                    XpopupUtils.getInstance().clear();
                    if(finalPop!=null){
                        finalPop.dismiss();
                    }
                    locationService.registerListener(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation amapLocation) {

                            Map<String, String> geoLocationInfo = new HashMap<>();
                            // A null location still triggers the callback, with an empty map.
                            // Otherwise the values are sent as strings, e.g. latitude 31.2304
                            // becomes "31.2304".
                            if (amapLocation != null) {
                                geoLocationInfo.put("lat", amapLocation.getLatitude() + "");
                                geoLocationInfo.put("lon", amapLocation.getLongitude() + "");
                            }
                            // Runs on every call of this listener, so reactHandler receives one
                            // map per location delivered.
                            Router.invokeCallback(reactHandler, geoLocationInfo);
                        }
                    });
                    locationService.start();
                }

                @Override
                public void onDenied() {
                    // On denial no callback is invoked, so reactHandler gets no reply.
                    XpopupUtils.getInstance().clear();
                    if(finalPop!=null){
                        finalPop.dismiss();
                    }
                }
            }).request();

        }

    }

    public static final class GpsRouter {

        /**
         * Follows the same permission flow as GpsLatLonRouter but without the tip popup. It
         * reports address fields and also answers on denial.
         */
        public static void openGpsLocation(final Activity activity, int reactHandler) {
            final LocationService locationService = new LocationService(activity);


            PermissionUtils.permission("LOCATION").callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    locationService.registerListener(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation amapLocation) {

                            Map<String, String> geoLocationInfo = new HashMap<>();
                            if (amapLocation != null) {
                                // Keys follow the caller's schema: province goes to state,
                                // district to subLocality, street to thoroughfare and street
                                // number to subThoroughfare.
                                geoLocationInfo.put("state", amapLocation.getProvince());
                                geoLocationInfo.put("city", amapLocation.getCity());
                                geoLocationInfo.put("subLocality", amapLocation.getDistrict());
                                // geopoint joins latitude and longitude with a comma, e.g.
                                // "31.2304,121.4737". street joins street and number with no
                                // separator, and a null part appears as the text "null".
                                geoLocationInfo.put("geopoint", amapLocation.getLatitude() + "," + amapLocation.getLongitude());
                                geoLocationInfo.put("street", amapLocation.getStreet() + amapLocation.getStreetNum());
                                geoLocationInfo.put("subThoroughfare", amapLocation.getStreetNum());
                                geoLocationInfo.put("thoroughfare", amapLocation.getStreet());
                            }
                            // As in GpsLatLonRouter, a null location sends an empty map.
                            Router.invokeCallback(reactHandler, geoLocationInfo);
                        }
                    });
                    locationService.start();
                }

                @Override
                public void onDenied() {
                    McgjToastUtil.show(activity, "此功能需要定位权限");
                    // An Object-valued map is used here so that isEnable is sent as a Boolean
                    // false rather than a string.
                    Map<String, Object> geoLocationInfo = new HashMap<>();
                    geoLocationInfo.put("isEnable", false);
                    Router.invokeCallback(reactHandler, geoLocationInfo);
                }
            }).request();

        }

    }

    public static final class RnRelogin {
        public static void open(Context context){
        }
    }


    private static Map<String, Object> jsonObject2Map(JSONObject jsonObject) {
        Map<String, Object> _map = new HashMap<String, Object>();
        if (null != jsonObject) {
            for (Iterator<String> iterator = jsonObject.keys();
                 iterator.hasNext(); ) {
                String key = iterator.next();
                try {
                    Object tempObject = jsonObject.get(key);
                    _map.put(key, convert(tempObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return _map;
    }

    private static List<Object> jsonArray2List(JSONArray jsonArray) {
        List<Object> objects = new ArrayList<>();
        if (null != jsonArray) {
            int _len = jsonArray.length();
            for (int i = 0; i < _len; i++) {
                try {
                    Object value = jsonArray.get(i);
                    objects.add(convert(value));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return objects;
    }

    private static Object convert(Object json) {
        if (json instanceof JSONObject)
            return jsonObject2Map((JSONObject) json);
        return (json instanceof JSONArray) ? jsonArray2List((JSONArray) json) : json;
    }


}
