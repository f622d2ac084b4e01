/*
 * Static bridge handlers that an embedded web page calls to reach native features: request
 * signing, device and version values, title bar and loading control, sharing, analytics events,
 * routing, a date picker, clipboard, HTTP posts, key-value storage and several car and customer
 * selectors. Most handlers take the hosting Context and downcast it to MCGJIH5CallBack or
 * MCGJH5Activity; when the cast does not apply they do nothing. Most return an empty string at
 * once. Handlers that finish later send their results back through Router.invokeCallback with the
 * caller's requestCode. putSp, getSp, delSp and nativecallselectCalcCar all use the same
 * "mcgjH5Storge" preferences file. Exceptions are caught and dropped in most handlers, so a
 * failure shows up only as a missing effect or callback.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.protocol;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MapUtils;
import com.wellevio.mcgj.android.sdk.ch168.carbrandselector.CarBrandSelector;
import com.wellevio.mcgj.android.sdk.carbrandselector.bean.SelectResult;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjH5Sdk;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjH5Utils;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.jockey.MCGJIH5CallBack;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.ui.MCGJH5Activity;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.launcher.ActivityLauncher;
import com.wellevio.mcgj.android.sdk.quotationshare.bean.ShareCardBean;
import com.wellevio.mcgj.android.sdk.quotationshare.ui.QuotationDataShareActivity;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.model.ShareModel;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.sdk.librarys.job.BackJobUtil;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.datepicker.DatePickerDialog;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class MCGJH5BridgeProtocol {

    public static final String REFRESH_HOME_URL = "mcgj://notifyenter/indexenter?code=reload_index";

    /**
     * Builds a signed query string: it merges the page's parameters with the SDK's base
     * parameters, hashes a sorted, normalised form of them and appends "&sign=<hash>". The result
     * is URL-encoded, and any failure gives "". Example: postParams "b=2&a=1" and base parameters
     * "c=3" give the hash input "a1b2c3" plus the fixed suffix, and the return value is the
     * encoding of "b=2&a=1&c=3&sign=<hash>".
     */
    public static String sign(Context context, String postParams) {
        try {
            // If the whole string cannot be decoded, the error is ignored and the raw postParams
            // are used as they are.
            postParams = URLDecoder.decode(postParams,"utf-8");
        } catch (Exception e) {

        }
        try {
            // Base parameters come from McgjH5Utils.getAbsoluteUrl. The page's own parameters are
            // placed in front of them, but order only matters for the returned string, since the
            // hash input is sorted.
            String url = McgjH5Utils.getAbsoluteUrl(context, "?", false);
            if (!TextUtils.isEmpty(postParams)) {
                url = new StringBuffer().append(postParams).append("&").append(url).toString();
            }
            String[] params = url.split("\\&");
            for (int i = 0; i < params.length; i++) {
                try {
                    // Only segments that contain '%' are decoded. The hash is therefore computed
                    // over decoded values, while the returned string keeps the segments as they
                    // were joined.
                    if (params[i].contains("%")) {

                        params[i] = URLDecoder.decode(params[i], "utf-8");
                    }
                } catch (Exception e) {

                }
                // Every '=' is removed, including any inside a value, so "a=1" becomes "a1" before
                // sorting.
                params[i] = params[i].replaceAll("=", "");
            }
            // Sorting the "key+value" strings makes the hash independent of parameter order.
            // Identical segments stay as duplicates and are hashed twice.
            Arrays.sort(params);
            String sign = "";
            for (int i = 0; i < params.length; i++) {
                sign += params[i];
            }
            // The MD5 input is the sorted segments joined with no separator, followed by the fixed
            // suffix string.
            String a = McgjH5Utils.md5(sign + "SIGN_SALT_PLACEHOLDER");
            Map map = new HashMap<>();
            map.put("params", url);
            map.put("sign", a);
            // The unsorted joined parameters are returned, not the sorted hash input, with the
            // hash appended as the last parameter, all URL-encoded as UTF-8.
            return URLEncoder.encode(new StringBuffer().append(url).append("&sign=").append(a).toString(), "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    /*
     * 以下为h5Interface提供的参数
     * */
    public static Map<String, String> getVersion(Context context) {
        try {
            // Gives the API version and the version code as strings, taken from the registered SDK
            // interface. Any exception returns null instead of a map.
            Map<String, String> map = new HashMap<>();
            map.put("api", McgjH5Sdk.getsMcgjH5Interface().Get_API_VERSION());
            map.put("code", McgjH5Sdk.getsMcgjH5Interface().Get_VerisonCode(context) + "");
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    public static Map<String, String> getDevice(Context context) {
        try {
            // Always reports the same fixed device value, whatever the context.
            Map<String, String> map = new HashMap<>();
            map.put("device", "2");

            return map;
        } catch (Exception e) {
            return null;
        }
    }

    public static Map<String, String> getU(Context context) {
        try {
            // Wraps the interface's Get_Cookie_U value under key "u". Any exception returns null.
            Map<String, String> map = new HashMap<>();
            map.put("u", McgjH5Sdk.getsMcgjH5Interface().Get_Cookie_U());

            return map;

        } catch (Exception e) {
            return null;
        }
    }

    /*
     * 以下为view设置相关的
     * */

    public static String changeTitle(Context context, String title) {
        try {
            // Passes null as the first argument of onReceivedTitle, so the host receives only the
            // title text.
            if (context instanceof MCGJIH5CallBack) {
                ((MCGJIH5CallBack) context).onReceivedTitle(null, title);
            }
        } catch (Exception e) {

        }
        return "";
    }

    public static String loading(Context context, String str, boolean cancel, boolean isLoading) {
        try {
            // A single handler serves both directions: isLoading true shows the indicator with the
            // given text and cancel flag, and false hides it.
            if (context instanceof MCGJIH5CallBack) {
                if (isLoading) {
                    ((MCGJIH5CallBack) context).showLoading(str, cancel);
                } else {
                    ((MCGJIH5CallBack) context).hideLoading();
                }
            }
        } catch (Exception e) {

        }
        return "";
    }

    /*
     * 以下为发起分享相关的
     * */
    public static String share(Context context, String description, String title, String content, String shareUrl, String imgUrl, int content_type,
                               String tempUrl, String miniProgramOriginID, String miniProgramPath, String miniProgramType) {
        try {
            // The share engine is initialised on every call, before the model is built.
            McgjShareEngine.initShareEngine(context);
            ShareModel shareModel = new ShareModel();
            shareModel.setLinkUrl(shareUrl);
            // 小程序类型
            if (!TextUtils.isEmpty(miniProgramType)) {
                // A non-numeric miniProgramType throws here. That is caught below, so nothing is
                // shared at all.
                shareModel.setMiniProgramType(Integer.parseInt(miniProgramType));
            }
            shareModel.setMiniProgramOriginID(miniProgramOriginID);
            shareModel.setMiniProgramPath(miniProgramPath);
            shareModel.setSummary(content);
            shareModel.setTitle(title);
            // When imgUrl is empty the icon falls back to tempUrl.
            shareModel.setIconUrl(TextUtils.isEmpty(imgUrl) ? tempUrl : imgUrl);
            // content_type 2 picks the circle share. Any other value shares to a friend, as a mini
            // program only when miniProgramPath is non-empty.
            if (content_type == 2) {
                McgjShareEngine.shareToWeChatCircle(context, shareModel, null);
            } else {
                if (TextUtils.isEmpty(miniProgramPath)) {
                    McgjShareEngine.shareToWeChatFriend(context, shareModel, null);
                } else {
                    McgjShareEngine.shareMiniProgramToWeChatFriend(context, shareModel, null);
                }
            }
        } catch (Exception e) {

        }
        return "";
    }

    /*
     * 打点相关
     * */
    public static String mobStatsc(Context context, String param) {
        try {
            // Sends a named analytics event with no attributes.
            MobStat.onEvent(param);
        } catch (Exception e) {

        }
        return "";
    }

    public static String mobstatschaveparams(Context context, String param, String params) {
        try {
            // params must be a JSON object; Gson turns it into the attribute map. Malformed JSON
            // throws, and the event is not sent.
            MobStat.onEvent(param, new Gson().fromJson(params, Map.class));
        } catch (Exception e) {

        }
        return "";
    }

    public static String mobStat168(Context context, String param, String id) {
        try {
            // An empty or null id records a plain event; otherwise the event is recorded with the
            // id as its target.
            if (TextUtils.isEmpty(id)) {
                BackJobUtil.onEvent(param);
            } else {
                BackJobUtil.onEventTargetId(param, id);
            }
        } catch (Exception e) {

        }
        return "";

    }

    /*
     * 以下为标题栏按钮相关
     * */
    public static String hasLeftButton(Context context, String title, boolean open) {
        try {

            // The host interface takes the flag first and the title second, which is the reverse
            // of this method's parameter order.
            if (context instanceof MCGJIH5CallBack) {
                ((MCGJIH5CallBack) context).hasLeftButton(open, title);
            }
        } catch (Exception e) {

        }
        return "";
    }

    public static String hasRightButton(Context context, String url, boolean flag) {
        try {

            if (context instanceof MCGJIH5CallBack) {
                ((MCGJIH5CallBack) context).hasRightButton(flag, url);
            }
        } catch (Exception e) {

        }
        return "";
    }

    //关掉窗口
    public static String finish(final Context context) {
        try {

            // Closes the hosting screen only when the context is an Activity; other contexts are
            // ignored.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {

        }
        return "";
    }

    /*
     *  以下为view相关
     * */
    public static String goOtherView(Context context, String url) {
        try {
            // Hands any URI to the system as a view intent. If no app can handle it, the exception
            // is swallowed and nothing opens.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
        }
        return "";
    }

    public static String openWechat(Context context) {
        try {

            PackageManager packageManager = context.getPackageManager();// 获取packagemanager
            // getLaunchIntentForPackage returns null when the package is not installed. The
            // getComponent call below then throws, is caught, and nothing opens.
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");// 获取微信的启动Intent
            Intent intent1 = new Intent(Intent.ACTION_MAIN);
            intent1.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the context is not an
            // Activity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setComponent(intent.getComponent());
            context.startActivity(intent1);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Reports whether a guide should be shown ("1" or "0") and can mark it as seen. Flags are
     * stored per id in the "show_videos_home_alert" preferences and default to shown.
     */
    public static String isShowGuide(Context context, String url) {
        String isShow = "1";
        try {

            String[] params = url.split("&");
            // Fixed positions are used, not key lookups: the code is the single character at index
            // 5 of the first '&' segment, and the id is everything from index 4 of the second.
            // Example: "code=0&xyz=123" gives code "0" and id "123".
            String code =  params[0].substring(5, 6);
            String id = params[1].substring(4, params[1].length());
            SharedPreferences sp = context.getSharedPreferences("show_videos_home_alert", Context.MODE_PRIVATE);
            // The flag is read before it may be cleared. With code "0" the first call still
            // returns "1", and later calls for that id return "0".
            boolean showState = sp.getBoolean(id, true);
            if (TextUtils.equals("0", code)) {
                sp.edit().putBoolean(id, false).commit();
            }
            isShow = showState ? "1" : "0";
        } catch (Exception e) {
            // Fewer than two segments, or segments that are too short, throw here and give ""
            // rather than "1" or "0".
            return "";
        }
        return isShow;
    }

    public static String changeStatusBarLightOrNo(Context context, int isLight) {
        // 0-false, 1-true
        try {
            if (context instanceof MCGJH5Activity) {
                MCGJH5Activity activity = (MCGJH5Activity) context;
                // Only 0 selects the non-light theme; every other value selects the light one.
                if (isLight == 0) {
                    activity.changeThemeToNoLight();
                } else {
                    activity.changeThemeToLight();
                }
            }
        } catch (Exception e) {

        }
        return "";
    }

    /*
     * 以下为发送广播相关
     * */
    public static String sendBroadcast(Context context) {
        try {

            // LocalBroadcastManager delivers only to receivers registered with it inside this app
            // process. The action string comes from the SDK interface.
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent();
            intent.setAction(McgjH5Sdk.getsMcgjH5Interface().Get_WEBVIEW_CHANGED());
            localBroadcastManager.sendBroadcast(intent);
        } catch (Exception e) {

        }
        return "";
    }

    /*
     * 日期相关
     * */
    public static String openSCDate(final Context context, final int requestCode, final String start, final String end) {
        try {

            // The dialog is created and shown inside runOnUiThread, because bridge calls may
            // arrive off the main thread. Contexts other than MCGJH5Activity get no dialog.
            if (context instanceof MCGJH5Activity) {
                ((MCGJH5Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(context);
                        Calendar calendar = Calendar.getInstance();
                        long startTime = 0;
                        long endTime = 0;
                        try {
                            // start and end are Unix times in seconds. If start fails to parse,
                            // both stay 0; if only end fails, start keeps its value and end stays
                            // 0.
                            startTime = Long.parseLong(start);
                            endTime = Long.parseLong(end);
                        } catch (Exception e) {

                        }
                        // A range is preselected only when startTime is non-zero; otherwise the
                        // dialog opens with its own default. Hiding weeks in the month view is
                        // also applied only in this branch.
                        if (startTime != 0) {
                            calendar.setTimeInMillis(startTime * 1000);
                            int y1 = calendar.get(Calendar.YEAR);
                            // Calendar.MONTH counts from 0, so one is added to give the 1-based
                            // month the dialog is given.
                            int m1 = calendar.get(Calendar.MONTH) + 1;
                            int d1 = calendar.get(Calendar.DAY_OF_MONTH);

                            calendar.setTimeInMillis(endTime * 1000);
                            int y2 = calendar.get(Calendar.YEAR);
                            int m2 = calendar.get(Calendar.MONTH) + 1;
                            int d2 = calendar.get(Calendar.DAY_OF_MONTH);

                            datePickerDialog.setSelectedDate(y1, m1, d1, y2, m2, d2);
                            datePickerDialog.setWeekShownInMonthView(false);
                        }


                        /**
                         * 日期选择回调
                         */
                        datePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                            @Override
                            public void onSelectCompleted(int firstYear, int firstMonth, int firstDay, int lastYear, int lastMonth, int lastDay) {
                                // The dialog reports 1-based months. The "y/m/d" string parses
                                // with "yyyy/MM/dd" even without leading zeros, and both dates
                                // become midnight in the default time zone.
                                String start = String.valueOf(firstYear) + "/" + firstMonth + "/" + firstDay;
                                String end = String.valueOf(lastYear) + "/" + lastMonth + "/" + lastDay;
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                                try {
                                    Date startDate = simpleDateFormat.parse(start);
                                    Date endDate = simpleDateFormat.parse(end);
                                    Map map = new HashMap();
                                    map.put("start", McgjH5Utils.getSecondTimestampTwo(startDate));
                                    map.put("end", McgjH5Utils.getSecondTimestampTwo(endDate));
                                    // The page receives "start" and "end" as second-based
                                    // timestamps from getSecondTimestampTwo. A parse failure sends
                                    // no callback.
                                    Router.invokeCallback(requestCode, map);
                                } catch (ParseException e) {

                                }

                            }

                            // Cancelling sends no callback, so the page receives nothing for this
                            // requestCode.
                            @Override
                            public void onCancel() {

                            }
                        });
                        // 显示
                        datePickerDialog.show();
                    }

                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    //复制相关
    public static String clipboard(final Context context, final String text) {
        try {
            // Replaces the primary clip with plain text under the label "text".
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", text);
            cm.setPrimaryClip(clipData);
        } catch (Exception e) {

        }
        return "";
    }

    //发起POST请求
    public static String httpPost(final Context context, final int requestCode, final String url, final String postParams) {
        // Turns "a=1&b=2" into a map and posts it through the hosting activity, which handles the
        // response and requestCode. Nothing here catches exceptions.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(postParams)) {
            String[] paramsArray = postParams.split("&");
            for (String paramStr : paramsArray) {
                // Only segments that split into exactly two parts are kept. "c=" splits to ["c"]
                // because trailing empty strings are dropped, and "d=x=y" gives three parts, so
                // both are skipped. Values are not URL-decoded, and a repeated key keeps its last
                // value.
                String[] NVValues = paramStr.split("=");
                if (NVValues.length == 2) {
                    params.put(NVValues[0], NVValues[1]);
                }
            }
        }
        if (context instanceof MCGJH5Activity) {
            MCGJH5Activity activity = (MCGJH5Activity) context;
            activity.postHttp(url, params, requestCode);
        }
        return "";
    }

    public static String callselectcar2(final Context context, final int requestCode, final String templateId) {
        // The toast is shown even when the context is not an MCGJH5Activity and no selector opens.
        McgjToastUtil.show(context, "二级品牌选择");
        if (context instanceof MCGJH5Activity) {
            // Opens a two-level brand and series selector with totals shown. templateId is sent as
            // the JSON object {"templateId": value} in the extra brand parameter.
            CarBrandSelector.init((MCGJH5Activity) context)
                    .setSelectorLevel(2)
                    .setShowBrandTotal(true)
                    .setShowSerieTotal(true)
                    .setShowModelTotal(true)
                    .setExtraBrandParam(GsonUtils.toJson(MapUtils.newHashMap(Pair.create("templateId", templateId))))
                    .start(new ActivityLauncher.Callback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // A callback is sent only for RESULT_OK with a "select_result" extra;
                            // cancelling sends nothing.
                            if (resultCode == Activity.RESULT_OK && data.hasExtra("select_result")) {
                                SelectResult selectResult = data.getParcelableExtra("select_result");
                                String psId = selectResult.getPsId();
                                String pbId = selectResult.getPbId();
                                String name = selectResult.getPbName();
                                String psName = selectResult.getPsName();
                                // The brand name "不限品牌" becomes an empty name. Otherwise the
                                // series name is used, so "name" ends up either "" or psName.
                                // Example: pbName "A" and psName "A X" give "A X".
                                if ("不限品牌".equals(name)) {
                                    name = "";
                                } else if (!name.equals(psName)) {
                                    name = psName;
                                }
                                Map map = new HashMap();
                                map.put("bid", pbId);
                                map.put("sid", psId);
                                map.put("name", name);
                                Router.invokeCallback(requestCode, map);
                            }
                        }
                    });
        }
        return "";
    }

    /**
     * Stores a string under key in the "mcgjH5Storge" preferences, which are shared with getSp,
     * delSp and the calculator car selector. Contexts other than MCGJH5Activity store nothing.
     */
    public static String putSp(final Context context, final int requestCode, final String key, final String value) {
        try {
            if (context instanceof MCGJH5Activity) {
                MCGJH5Activity activity = (MCGJH5Activity) context;
                SharedPreferences sp = activity.getSharedPreferences("mcgjH5Storge", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, value);
                // commit writes synchronously, so a getSp that follows sees the value.
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads a stored value and returns it to the page under "content" through
     * Router.invokeCallback on the UI thread.
     */
    public static String getSp(final Context context, final int requestCode, final String key) {
        try {
            if (context instanceof MCGJH5Activity) {
                final MCGJH5Activity activity = (MCGJH5Activity) context;
                SharedPreferences sp = activity.getSharedPreferences("mcgjH5Storge", Context.MODE_PRIVATE);
                // A missing key reads as "", the same as a key cleared by delSp.
                final String content = sp.getString(key, "");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map map = new HashMap();
                        Object obj;
                        try {
                            // Stored JSON comes back as a parsed object or array. Text that
                            // fastjson rejects is passed back unchanged as a string.
                            obj = JSON.parse(content);
                        } catch (Exception e) {
                            obj = content;
                        }
                        map.put("content", obj);
                        Router.invokeCallback(requestCode, map);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Clears a key by writing an empty string instead of removing it, so getSp afterwards reads ""
     * just as for a key never stored.
     */
    public static String delSp(final Context context, final int requestCode, final String key) {
        try {
            if (context instanceof MCGJH5Activity) {
                MCGJH5Activity activity = (MCGJH5Activity) context;
                SharedPreferences sp = activity.getSharedPreferences("mcgjH5Storge", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, "");
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Opens the calculator's brand selector through the router with empty parameters and reshapes
     * its result for the page.
     */
    public static String nativecallselectCalcCar(final Context context, final int requestCode) {

        if (context instanceof MCGJH5Activity) {
            MCGJH5Activity activity = (MCGJH5Activity) context;
            Map map = new HashMap();
            RouteIntent routeIntent = RouteIntent.createWithParams("calc", "selectCarBrand", map);
            Router.parse(routeIntent).call(activity, new Callback() {
                @Override
                public void onResult(Map<String, Object> result) {

                    // The selector's "data" entry must be a JSON string; it is parsed with Gson
                    // into a map. Results without "data" send no callback.
                    if (result.containsKey("data")) {
                        LogUtils.v("H5Car", (String) result.get("data"));
                        Map data = new Gson().fromJson((String) result.get("data"), Map.class);
                        Map map = new HashMap();

                        map.put("carId", data.get("carId"));
                        map.put("mId", data.get("mId"));
                        map.put("carName", data.get("carName"));
                        map.put("carPrice", data.get("carPrice"));
                        map.put("modelInt", data.get("modelInt"));
                        map.put("guidePrice", data.get("guidePrice"));
                        // calcPrice, displacement and seat become "" when absent. The other fields
                        // are copied as they are and may be null.
                        map.put("calcPrice", data.get("calcPrice") != null ? (String) data.get("calcPrice") : "");
                        map.put("displacement", data.get("displacement") == null ? "" : (String) data.get("displacement"));
                        map.put("seat", data.get("seat") != null ? (String) data.get("seat") : "");
                        // The raw selection JSON is also saved under "carInfo", so the page can
                        // read it later with getSp.
                        SharedPreferences sp = ((MCGJH5Activity) context).getSharedPreferences("mcgjH5Storge", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("carInfo", (String) result.get("data"));
                        editor.commit();
                        Router.invokeCallback(requestCode, map);
                    }
                }
            });
        }

        return "";
    }

    /**
     * Starts the customer manager route with the calculator and archives flags set. The selected
     * customer's four fields are returned to the page.
     */
    public static String nativecallselectcustomermanager(final Context context, final int requestCode) {
        final MCGJH5Activity activity;
        if (context instanceof MCGJH5Activity) {
            activity = (MCGJH5Activity) context;
            Map map = new HashMap();
            map.put("isFromCalculator", true);
            map.put("isFromArchives", true);
            RouteIntent routeIntent = RouteIntent.createWithParams("mcgj_customer_manager_path", "open", map);
            // Router.start returns the request code the route was started with. The activity keys
            // its result callback on it, and the callback checks it again before using the data.
            final int customerCode = Router.start(activity, routeIntent);
            activity.startActivityForResultAndCallBack(customerCode, new MCGJH5Activity.IStartActivityForResultCallBack() {
                @Override
                public void callback(Intent data, int resultRequestCode, int resultCode) {

                    // Only a matching code with RESULT_OK sends a callback, and missing extras
                    // arrive as null values.
                    if (resultRequestCode == customerCode && resultCode == Activity.RESULT_OK) {
                        String customerId = data.getStringExtra("customerId");
                        String phone = data.getStringExtra("phone");
                        String name = data.getStringExtra("name");
                        String gender = data.getStringExtra("gender");
                        Map map = new HashMap();
                        map.put("customerId", customerId);
                        map.put("phone", phone);
                        map.put("name", name);
                        map.put("gender", gender);
                        Router.invokeCallback(requestCode, map);
                    }
                }
            });
        }
        return "";

    }

    /**
     * Opens the calculator settings page at url. When that page returns RESULT_OK, the page
     * receives isShuaXin "1"; any other result sends nothing.
     */
    public static String nativecallselectcalcsetting(final Context context, final int requestCode, String url) {
        if (context instanceof MCGJH5Activity) {
            MCGJH5Activity activity = (MCGJH5Activity) context;
            Map map = new HashMap();
            map.put("url", url);
            map.put("title", "计算器设置");
            RouteIntent routeIntent = RouteIntent.createWithParams("mcgjcalc", "open", map);
            final int customerCode = Router.start(activity, routeIntent);
            activity.startActivityForResultAndCallBack(customerCode, new MCGJH5Activity.IStartActivityForResultCallBack() {
                @Override
                public void callback(Intent data, int resultRequestCode, int resultCode) {

                    if (resultRequestCode == customerCode && resultCode == Activity.RESULT_OK) {
                        Map map = new HashMap();
                        map.put("isShuaXin", "1");
                        Router.invokeCallback(requestCode, map);
                    }
                }
            });
        }
        return "";
    }

    /**
     * Parses data as a ShareCardBean with fastjson and opens the quotation share screen in
     * "type_detail" mode.
     */
    public static String nativecallselectbaijiadetail(final Context context, final int requestCode, final String data, final String type, final String title) {
        if (context instanceof MCGJH5Activity) {
            MCGJH5Activity activity = (MCGJH5Activity) context;
            Boolean shuoshuomanjia = false;
            // Only the exact string "1" sets the boolean; any other value leaves it false.
            if (type.equals("1")) {
                shuoshuomanjia = true;
            } else {
                shuoshuomanjia = false;
            }
            QuotationDataShareActivity.startQutationDataActivity(activity, JSONObject.parseObject(data, ShareCardBean.class), "type_detail", shuoshuomanjia, title);
        }
        return "";
    }

    /**
     * Decodes url and hands it to the router. In every path except the trading one, the H5
     * container is closed.
     */
    public static String nativetransactionPub(final Context context, final int requestCode, final String url) {
        if (context instanceof MCGJH5Activity) {
            final MCGJH5Activity h5ContainerActivity = (MCGJH5Activity) context;
            String realUrl;
            try {
                realUrl = URLDecoder.decode(url, "utf-8");
                // A decoded URL that is empty or lacks the "mcgj" prefix closes the container
                // without routing.
                if (realUrl.isEmpty() || !realUrl.startsWith("mcgj")) {
                    h5ContainerActivity.finish();
                    return "";
                }
                // For trading routes the container stays open until the route reports code
                // "success"; it then closes with no transition animation. Any other result leaves
                // it open.
                if (realUrl.contains("code=trading")) {
                    Router.parse(realUrl).call(context, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> stringObjectMap) {

                            if (stringObjectMap != null && stringObjectMap.get("code") != null && TextUtils.equals("success", (String) stringObjectMap.get("code"))) {
                                h5ContainerActivity.finish();
                                h5ContainerActivity.overridePendingTransition(0, 0);
                            }
                        }
                    });
                } else {
                    // Other routes are started and the container closes at once, without waiting
                    // for a result.
                    Router.start(context, realUrl);
                    h5ContainerActivity.finish();
                }
            } catch (Exception e) {
                // A decode or routing exception also closes the container.
                h5ContainerActivity.finish();
            }
        }
        return "";
    }

    /**
     * Passes params unchanged to the online deal car brand route and forwards its result map to
     * the page.
     */
    public static String nativecallselecttransactioncar(final Context context, final int requestCode, final String params) {
        if (context instanceof MCGJH5Activity) {
            System.out.println(params);
            MCGJH5Activity activity = (MCGJH5Activity) context;
            Map map = new HashMap();
            map.put("params", params);
            RouteIntent routeIntent = RouteIntent.createWithParams("onlineDealCarBrand", "open", map);
            Router.parse(routeIntent).call(activity, new Callback() {
                @Override
                public void onResult(Map<String, Object> stringObjectMap) {

                    // The whole result map is forwarded as it is, but only when it contains
                    // "data".
                    if (stringObjectMap.containsKey("data")) {
                        Router.invokeCallback(requestCode, stringObjectMap);
                    }
                }
            });
        }
        return "";
    }

    public static String goPay(final Context context, final int requestCode, final String payInfo, final int payType) {
        return "";
    }

}
