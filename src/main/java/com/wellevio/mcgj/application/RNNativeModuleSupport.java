/*
 * Gives the React Native side static entry points for native features. These open RN screens,
 * handle a login timeout, launch WeChat, get a GPS fix, pick a date range, report stats and read
 * account privileges. JSON props are turned recursively into Maps and Lists before they are handed
 * to the RN manager. The asynchronous features send their results back as string maps through
 * Router.invokeCallback, using the request code the caller passed in.
 */
package com.wellevio.mcgj.application;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.wellevio.mcgj.utils.LocationService;
import com.facebook.react.ReactActivity;
import com.lanvitor.android.h5.utils.HostUtils;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.datepicker.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Router for native module
 */
public class RNNativeModuleSupport {

    /**
     * 公用方法
     */
    private static Map<String, Object> jsonObject2Map(JSONObject jsonObject) {
        // A null object gives an empty map. A key whose value cannot be read is logged and skipped
        // instead of failing the whole conversion.
        Map<String, Object> map = new HashMap<>();
        if (jsonObject != null) {
            for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                String key = iterator.next();
                try {
                    Object value = jsonObject.get(key);
                    map.put(key, convert(value));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * A null array gives an empty list. Unreadable slots are skipped, so later elements move to
     * lower indexes.
     */
    private static List<Object> jsonArray2List(JSONArray jsonArray) {
        List<Object> list = new ArrayList<>();
        if (jsonArray != null) {
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                try {
                    Object value = jsonArray.get(i);
                    list.add(convert(value));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Nested containers are converted recursively, so {"a":[{"b":1}]} becomes a Map where "a"
     * holds a List containing a Map with "b" set to 1. Any other value passes through as it is.
     */
    private static Object convert(Object value) {
        if (value instanceof JSONObject) {
            value = jsonObject2Map((JSONObject) value);
        } else if (value instanceof JSONArray) {
            value = jsonArray2List((JSONArray) value);
        }
        return value;
    }

    /**
     * react native
     */
    public static final class ReactNativeRouter {

        public static void open(Context context, int requestCode, String moduleName, String props) {
            // If props are empty, or are not a valid JSON object, the screen still opens, with
            // this empty map as its props.
            Map<String, Object> readableMap = new HashMap<>(2);
            if (!TextUtils.isEmpty(props)) {
                try {
                    JSONObject jsonObject = new JSONObject(props);
                    readableMap = jsonObject2Map(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The request code becomes the callback id, so a result from the RN screen can be sent
            // back to whoever asked for it.
            RNManager.getInstance()
                    .setCallBackId(requestCode)
                    .setComponentName(moduleName)
                    .setProps(readableMap)
                    .startActivity(context);

        }
    }

    /**
     * 公用登录超时处理
     */
    public static final class RnRelogin {

        /**
         * 登录超时后重新登录
         *
         * @param context Context of Activity or Service.
         */
        public static void open(Context context) {
            //强制Toast
            Toast.makeText(context, "登录超时!!", Toast.LENGTH_SHORT).show();

            // Both logout flags are set on the shared Global before an RN activity is finished. A
            // context that is not a ReactActivity only gets the flags and the toast.
            Global global = Global.getInstance();
            global.setLogout(true);
            global.setLogoutIndex(true);
            //销毁RN的activity
            if (context instanceof ReactActivity) {
                ((ReactActivity) context).finish();
            }
        }
    }

    /**
     * 跳转到微信页
     */
    public static final class OpenWechatRouter {

        public static void open(Context context) {
            Intent intent = new Intent();
            // This explicitly names WeChat's launcher activity. If that component is not
            // installed, startActivity throws ActivityNotFoundException.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets a context that is not an activity start this.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        }
    }

    /**
     * 注册一个GPS定位
     */
    public static final class GpsRouter {

        /**
         * @param activity    Activity used to start the location service.
         * @param requestCode Router callback id the location result is sent to.
         */
        public static void openGpsLocation(final Activity activity, int requestCode) {
            // The request code is copied into a final local so the anonymous listener can capture
            // it.
            final int fixedRequestCode = requestCode;
            final LocationService mLocationService = new LocationService(activity);
            mLocationService.registerListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    Map<String, String> map = new HashMap<>();
                    // A null location still triggers the callback, with an empty map.
                    if (aMapLocation != null) {
                        map.put("state", aMapLocation.getProvince());//省
                        map.put("city", aMapLocation.getCity());//市
                        map.put("subLocality", aMapLocation.getDistrict());//区
                        map.put("geopoint", aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());//纬度,经度
                        // Street and number are joined with no separator, so "Main St" plus "12"
                        // gives "Main St12".
                        map.put("street", aMapLocation.getStreet() + aMapLocation.getStreetNum());
                        map.put("subThoroughfare", aMapLocation.getStreetNum());
                        map.put("thoroughfare", aMapLocation.getStreet());//街道信息
                    }
                    // This is called on each location update delivered to this listener, always
                    // with the same callback id.
                    Router.invokeCallback(fixedRequestCode, map);
                }
            });
            mLocationService.start();
        }
    }

    /**
     * 跳转到日历页
     */
    public static final class DatePickerRouter {

        /**
         * startTime and endTime are epoch milliseconds in string form. They preselect a range only
         * when both are non-empty.
         */
        public static void openDatePicker(final Activity activity, int requestCode, final String startTime, final String endTime) {

            final int fixedRequestCode = requestCode;
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(activity);
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                Calendar cal = Calendar.getInstance();
                // A value that is not numeric throws NumberFormatException here, before the dialog
                // is shown.
                cal.setTimeInMillis(Long.valueOf(startTime));
                int startYear = cal.get(Calendar.YEAR);
                // Calendar months start at zero, so one is added to give the dialog months from 1
                // to 12. The reverse happens in the listener.
                int startMonth = cal.get(Calendar.MONTH) + 1;
                int startDay = cal.get(Calendar.DAY_OF_MONTH);
                cal.setTimeInMillis(Long.valueOf(endTime));
                int endYear = cal.get(Calendar.YEAR);
                int endMonth = cal.get(Calendar.MONTH) + 1;
                int endDay = cal.get(Calendar.DAY_OF_MONTH);
                datePickerDialog.setSelectedDate(startYear, startMonth, startDay, endYear, endMonth, endDay);
            }
            datePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                @Override
                public void onSelectCompleted(final int startYear, final int startMonth, final int startDay, final int endYear, final int endMonth, final int endDay) {
                    Calendar calendar = Calendar.getInstance();
                    // set(y,m,d,h,min,s) leaves milliseconds alone, so they are cleared here.
                    // Otherwise the current time's milliseconds would leak into both returned
                    // timestamps.
                    calendar.set(Calendar.MILLISECOND, 0);
                    calendar.set(startYear, startMonth - 1, startDay, 0, 0, 0);
                    Date startDate = calendar.getTime();

                    // The same calendar is reused for the end date. The milliseconds cleared above
                    // still apply, so both values fall on local midnight.
                    calendar.set(endYear, endMonth - 1, endDay, 0, 0, 0);
                    Date endDate = calendar.getTime();
                    // This pattern writes month and day without leading zeros, for example month 3
                    // and day 5 as "3月5日".
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月d日", Locale.US);
                    String startDateStr = simpleDateFormat.format(startDate);
                    String endDateStr = simpleDateFormat.format(endDate);
                    Map<String, String> map = new HashMap<>();
                    // The timestamps go back as decimal strings because the callback map holds
                    // only strings.
                    map.put("startDate", startDate.getTime() + "");
                    map.put("startDateStr", startDateStr);
                    map.put("endDate", endDate.getTime() + "");
                    map.put("endDateStr", endDateStr);
                    Router.invokeCallback(fixedRequestCode, map);
                }
            });
            datePickerDialog.setTitleBarBackgroundColor(Color.parseColor("#0073DD"));
            datePickerDialog.setTitleBarTitleTextColor(Color.parseColor("#ffffff"));
            datePickerDialog.setTitleBarLeftTextColor(Color.parseColor("#ffffff"));
            datePickerDialog.setTitleBarRightTextColor(Color.parseColor("#ffffff"));
            datePickerDialog.show();

        }
    }

    /**
     * 移动通界面事件统计统一上报
     */
    public static final class MobStatRouter {

        /**
         * @param eventType 事件类型
         * @param extra     事件参数
         */
        public static void onEvent(String eventType, Map<String, String> extra) {
            // The event type and the extra map are passed straight to MobStat, with no change.
            MobStat.onEvent(eventType, extra);
        }
    }

    /**
     * 获取一些特权消息
     */
    public static final class Privilege {


        /**
         * 获取特权
         *
         * @param activity Activity of Activity or Service.
         */
        public static void getPrivilege(Activity activity, int requestCode) {
            Map<String, String> result = new HashMap<>();
            // The account comes from the SDK's lazy pattern. Each field below is copied as it
            // stands, and extras are cast to String.
            AccountInfo account = Sdk.getLazyPattern().getAccountInfo();
            result.put("userPhone", account.getUserPhone());
            result.put("userId", account.getUserId());
            // An extra that is present but is not a String throws ClassCastException.
            result.put("userName", (String) account.getExtra("nickName"));
            result.put("userToken", account.getToken());
            result.put("storeId", account.getShopNo());
            result.put("setting", HostUtils.getInstance().getHost().getH5Setting());
            result.put("version", Sdk.getHostInfo().getVersionName());
            result.put("saleId", (String) account.getExtra("saleId"));
            result.put("saleName", (String) account.getExtra("saleName"));
            result.put("appName", Sdk.getHostInfo().getAppName());

            // Each non-null resource becomes a flag key with hyphens turned into underscores, so
            // "order-view" becomes "order_view" set to "1". A resource whose name matches a key
            // set above overwrites that key.
            Object resources = account.getExtra("resources");
            if (resources instanceof List) {
                List resourceList = (List) resources;
                for (Object res : resourceList) {
                    if (res != null) {
                        result.put(res.toString().replace("-", "_"), "1");
                    }
                }
            }
            /**回调*/
            Router.invokeCallback(requestCode, result);
        }

    }

}
