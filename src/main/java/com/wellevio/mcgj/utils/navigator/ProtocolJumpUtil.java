package com.wellevio.mcgj.utils.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.lanvitor.android.h5.utils.TowerMemCache;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.datepicker.DatePickerDialog;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @desc: 新协议跳转类，所有协议都走这个
 */
public class ProtocolJumpUtil {

    /**
     * Accepted URL schemes: checkScheme compares against both, while constructProtocol always
     * writes C168_SCHEME.
     */
    interface Schemes {
        String C168_SCHEME = "wellevio";
        String DFC_SCHEME = "dfc";
    }

    /**
     * Authorities accepted by checkAuthorities, which also accepts the literal "page"; only
     * PROTOCOL_AUTHORITY_OPEN is used when building URLs.
     */
    interface AUTHORITY {
        String PROTOCOL_AUTHORITY_GET = "get";
        String PROTOCOL_AUTHORITY_OPEN = "open";
        String PROTOCOL_AUTHORITY_OPENCALLBACK = "open_callback";
        String PROTOCOL_AUTHORITY_OPEN_PRESENT = "open.present";
    }

    /**
     * Last-path-segment values matched in parseProtocolLogicalUtil. RN_REACT_NATIVE holds the same
     * text as REACT_NATIVE, so the switch can carry only one case label for that text.
     */
    interface Actions {
        //去rn
        String REACT_NATIVE = "reactnative";
        String BUSINESS_UN_DONE = "waitassign";
        String NEW_BUSINESS = "newBusiness";
        String RN_REACT_NATIVE = "reactnative";
        String DATE_RANGE_PICKER_VC = "SCCDateRangePickerVC";
        String CUSTOMER = "customer";
    }


    public static void parseProtocol(Context context, String protocol) {
        parseProtocolLogicalUtil(context, protocol);
    }

    /**
     * Returns silently when the decoded text is empty, the scheme is not wellevio or dfc, or the
     * authority is not listed.
     */
    private static void parseProtocolLogicalUtil(Context context,
            String protocolEncode) {
        String protocolDecode;
        protocolDecode = Uri.decode(protocolEncode);
        // TextUtils.isEmpty is true for null and for "", so both end the call here.
        if (TextUtils.isEmpty(protocolDecode)) {
            return;
        }
        // The decoded text is parsed, so query values read later, such as msgType or customerId,
        // come from the decoded form.
        Uri protocolUri = Uri.parse(protocolDecode);
        String scheme = protocolUri.getScheme();
        if (!checkScheme(scheme)) {
            return;
        }
        String authority = protocolUri.getAuthority();
        if (!checkAuthorities(authority)) {
            return;
        }
        String lastMarker = protocolUri.getLastPathSegment();
        // A URL with no path has a null last segment; mapping it to "" keeps the String switch
        // from throwing NullPointerException and sends it to the default branch.
        switch (lastMarker == null ? "" : lastMarker) {
            case Actions.REACT_NATIVE:
                // The decoded text is passed here, while the default branch passes the original
                // encoded argument.
                Router.start(context, protocolDecode);
                break;
            case Actions.BUSINESS_UN_DONE:
                // getTabIndex reduces msgType to 0 or 1 before the helper is called.
                toNewBusinessUnDone(context, getTabIndex(protocolUri));
                break;
            case Actions.NEW_BUSINESS:
                toNewBusiness(context, getTabIndex(protocolUri));
                break;
            case Actions.DATE_RANGE_PICKER_VC:
                // The decoded text is both the TowerMemCache key and the source of the
                // startTimeStr and endTimeStr query values.
                toDatePickedVC(context, protocolDecode);
                break;
            case Actions.CUSTOMER:
                // getQueryParameter returns null when customerId is absent, and that null is
                // passed on as is.
                toCustomer(context, protocolUri.getQueryParameter("customerId"));
                break;
            default:
                Router.start(context, protocolEncode);
        }
    }

    /**
     * Maps msgType in two steps: first "-1"→0, "0"→1, "1"→2, anything else→-1; then 0 and 1
     * collapse to 0 and every other value to 1. Traced: "0"→1→0, "1"→2→1, "abc"→-1→1. Without
     * msgType the second step is skipped and 0 is returned.
     */
    private static int getTabIndex(Uri protocolUri) {
        String goType = protocolUri.getQueryParameter("msgType");
        int intGoType = 0;
        if (goType != null) {
            switch (goType) {
                case "-1":
                    intGoType = 0;
                    break;
                case "0":
                    intGoType = 1;
                    break;
                case "1":
                    intGoType = 2;
                    break;
                default:
                    intGoType = -1;
                    break;
            }
            intGoType = intGoType == 0 || intGoType == 1 ? 0 : 1;
        }
        return intGoType;
    }


    /**
     * Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the flags
     * are added only in that case, together with SINGLE_TOP. addFlags changes the caller's intent
     * in place.
     */
    private static void startActivitySafe(Context context, Intent intent) {
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    //去金融的首页
    public static void toAuthHome(Context context) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("module","dfc_wallet_rn");
        // props is URL-encoded so its braces, quotes, colon and slash stay one query value,
        // because constructProtocol appends values raw; "{route:'/Home'}" becomes
        // "%7Broute%3A%27%2FHome%27%7D".
        params.put("props", URLEncoder.encode("{route:'/Home'}"));
        String protocol = ProtocolJumpUtil.constructProtocolOpen(Actions.REACT_NATIVE,params);
        Router.start(context, protocol);
    }

    /**
     * Builds a reactnative open URL for the guest module with guestId inlined unquoted into props;
     * customerId "7" gives {route:'/GuestDetail',guestId:7} before encoding.
     */
    private static void toCustomer(Context context, String customerId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("module","che168_guest");
        params.put("props", URLEncoder.encode("{route:'/GuestDetail',guestId:" + customerId + "}"));
        String protocol = ProtocolJumpUtil.constructProtocolOpen(Actions.REACT_NATIVE,params);
        Router.start(context, protocol);
    }

    /**
     * props joins the constant type 2 with the current account's user phone from
     * Sdk.getLazyPattern(), inlined unquoted as saler.
     */
    private static void toNewBusiness(Context context, int type) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("module","che168_newbusiness");
        params.put("props", URLEncoder.encode("{type:" + 2 + ",saler:" + Sdk.getLazyPattern().getAccountInfo().getUserPhone() + "}"));
        String protocol = ProtocolJumpUtil.constructProtocolOpen(Actions.REACT_NATIVE,params);
        Router.start(context, protocol);
    }
    /**
     * Same module as toNewBusiness, but props holds only the constant type 0.
     */
    private static void toNewBusinessUnDone(Context context, int type) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("module","che168_newbusiness");
        params.put("props", URLEncoder.encode("{type:" + 0 + "}"));
        String protocol = ProtocolJumpUtil.constructProtocolOpen(Actions.REACT_NATIVE,params);
        Router.start(context, protocol);
    }

    private static void toDatePickedVC(Context context, String protocol) {
        // The dialog is shown only when a Tower is cached under this exact protocol text;
        // otherwise the call does nothing.
        Tower<Map, Object> tower = TowerMemCache.getInstance().getTower(protocol);
        if (tower != null) {
            Uri protocolUri = Uri.parse(protocol);
            String startTimeStr = protocolUri.getQueryParameter("startTimeStr");
            String endTimeStr = protocolUri.getQueryParameter("endTimeStr");
            DatePickerDialog dialog = DatePickerDialog.newInstance(
                    context,
                    2016, 1, 1,
                    2027, 12, 31);
            // A preselected range is set only when both times are present. Each is read by
            // Long.valueOf as epoch milliseconds, which throws NumberFormatException on
            // non-numeric text.
            if (!TextUtils.isEmpty(startTimeStr) && !TextUtils.isEmpty(endTimeStr)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(Long.valueOf(startTimeStr));
                int startYear = calendar.get(Calendar.YEAR);
                // Calendar months start at 0, so 1 is added; March reads as 2 and is passed as 3,
                // matching the listener below, which subtracts 1.
                int startMonth = calendar.get(Calendar.MONTH) + 1;
                int startDay = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.setTimeInMillis(Long.valueOf(endTimeStr));
                int endYear = calendar.get(Calendar.YEAR);
                int endMonth = calendar.get(Calendar.MONTH) + 1;
                int endDay = calendar.get(Calendar.DAY_OF_MONTH);
                dialog.setSelectedDate(startYear, startMonth, startDay, endYear, endMonth, endDay);
            }
            dialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {

                @Override
                public void onSelectCompleted(int startYear,
                                              int startMonth,
                                              int startDay,
                                              int endYear,
                                              int endMonth,
                                              int endDay) {
                    Calendar calendar = Calendar.getInstance();
                    // The six-argument set does not touch milliseconds, so they are zeroed first;
                    // both dates become exact midnights in the default time zone, and the second
                    // set keeps that zero because it reuses the calendar.
                    calendar.set(Calendar.MILLISECOND, 0);
                    calendar.set(startYear, startMonth - 1, startDay, 0, 0, 0);
                    Date startDate = calendar.getTime();
                    calendar.set(endYear, endMonth - 1, endDay, 0, 0, 0);
                    Date endDate = calendar.getTime();

                    // M and d carry no padding, so 5 March 2020 formats as 2020年3月5日.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日", Locale.US);
                    String startDateStr = sdf.format(startDate);
                    String endDateStr = sdf.format(endDate);
                    // The map holds epoch milliseconds as strings under startDate and endDate and
                    // the formatted text under the Str keys; setResult hands it to the cached
                    // Tower.
                    HashMap<String, String> result = new HashMap<>(4);
                    result.put("startDate", startDate.getTime() + "");
                    result.put("startDateStr", startDateStr);
                    result.put("endDate", endDate.getTime() + "");
                    result.put("endDateStr", endDateStr);
                    tower.setResult(result);
                }
            });
            dialog.setTitleBarBackgroundColor(Color.parseColor("#0073DD"));
            dialog.setTitleBarTitleTextColor(Color.parseColor("#ffffff"));
            dialog.setTitleBarLeftTextColor(Color.parseColor("#ffffff"));
            dialog.setTitleBarRightTextColor(Color.parseColor("#ffffff"));
            dialog.show();
        }
    }

    private static String constructProtocolOpen(String detailAction, Map<String, String> parameterMap) {
        return constructProtocol(AUTHORITY.PROTOCOL_AUTHORITY_OPEN, detailAction, parameterMap);
    }

    private static String constructProtocol(String actionType, String detailAction, Map<String, String> parameterMap) {
        String rootUrl = Schemes.C168_SCHEME + "://" + actionType + "/" + detailAction;
        StringBuilder strBuilder = new StringBuilder();
        if (parameterMap != null) {
            for (String key : parameterMap.keySet()) {
                // The builder is empty only before the first pair, so every later pair gets a
                // leading "&".
                if (!TextUtils.isEmpty(strBuilder.toString())) {
                    strBuilder.append("&");
                }
                strBuilder.append(key).append("=");
                if (!TextUtils.isEmpty(parameterMap.get(key))) {
                    strBuilder.append(parameterMap.get(key));
                }
            }
            if (!TextUtils.isEmpty(strBuilder.toString())) {
                rootUrl = rootUrl + "?" + strBuilder.toString();
            }
        }
        return rootUrl;
    }

    /**
     * TextUtils.equals accepts null, so a URL without a scheme gives false.
     */
    private static boolean checkScheme(String scheme) {
        return TextUtils.equals(scheme, Schemes.DFC_SCHEME)
                || TextUtils.equals(scheme, Schemes.C168_SCHEME);
    }

    /**
     * Exact, case-sensitive match against five values; "page" is accepted here though it has no
     * constant in AUTHORITY.
     */
    private static boolean checkAuthorities(String authorities) {
        return TextUtils.equals(authorities, AUTHORITY.PROTOCOL_AUTHORITY_GET)
                || TextUtils.equals(authorities, "page")
                || TextUtils.equals(authorities, AUTHORITY.PROTOCOL_AUTHORITY_OPEN)
                || TextUtils.equals(authorities, AUTHORITY.PROTOCOL_AUTHORITY_OPENCALLBACK)
                || TextUtils.equals(authorities, AUTHORITY.PROTOCOL_AUTHORITY_OPEN_PRESENT);
    }
}
