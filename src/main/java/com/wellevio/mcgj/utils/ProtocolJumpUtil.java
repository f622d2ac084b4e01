package com.wellevio.mcgj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.net.URLEncoder;
import java.util.Map;

public class ProtocolJumpUtil {

    /**
     * Both values are accepted when parsing; only C168_SCHEME is used when building.
     */
    interface Schemes {
        String C168_SCHEME = "wellevio";
        String DFC_SCHEME = "dfc";
    }

    /**
     * RN_REACT_NATIVE and REACT_NATIVE share one value, so only REACT_NATIVE appears as a switch
     * case.
     */
    interface Actions {
        String RN_REACT_NATIVE = "reactnative";
        String REACT_NATIVE = "reactnative";

        String BUSINESS_UN_DONE = "waitassign";
        String NEW_BUSINESS = "newBusiness";

        String CUSTOMER = "customer";
        String DATE_RANGE_PICKER_VC = "SCCDateRangePickerVC";

    }

    /**
     * Values accepted by checkAuthorities, together with the literal "page".
     */
    interface AUTHORITY {
        /**
         * get方式页面跳转
         */
        String PROTOCOL_AUTHORITY_GET = "get";
        /**
         * open方式页面跳转
         */
        String PROTOCOL_AUTHORITY_OPEN = "open";
        /**
         * open present回调方式页面跳转
         */
        String PROTOCOL_AUTHORITY_OPEN_PRESENT = "open.present";
        /**
         * 用于回调result的页面跳转方式
         */
        String PROTOCOL_AUTHORITY_OPENCALLBACK = "open_callback";
    }

    /**
     * @param context 打开页面的Context
     * @param uri     协议Uri
     */
    public static void parseProtocol(Context context, String uri) {
        parseProtocolLogicalUtil(context, uri);
    }


    /**
     * 解码协议并按 action 分发；未识别的 action 以原始协议交给 Router。
     */
    private static void parseProtocolLogicalUtil(Context context, String uri) {
        String decodedUri = Uri.decode(uri);
        if (TextUtils.isEmpty(decodedUri)) return;
        Uri contentUri = Uri.parse(decodedUri);

        String scheme = contentUri.getScheme();
        // A scheme outside Schemes, or none at all, drops the protocol without any action.
        if (!checkScheme(scheme)) return;

        String authority = contentUri.getAuthority();
        if (!checkAuthorities(authority)) return;

        // Null when the path is empty; that case is treated as an unknown action and goes to default.
        String action = contentUri.getLastPathSegment();

        // Matching is case-sensitive, so "ReactNative" goes to default.
        switch (action == null ? "" : action) {

            case Actions.REACT_NATIVE:
                // React Native protocols are forwarded in their decoded form.
                Router.start(context, decodedUri);
                break;
            case Actions.BUSINESS_UN_DONE:
                toNewBusinessUnDone(context, getTabIndex(contentUri));
                break;
            case Actions.NEW_BUSINESS:
                toNewBusiness(context, getTabIndex(contentUri));
                break;
            case Actions.CUSTOMER:
                toCustomer(context, contentUri.getQueryParameter("customerId"));
                break;
            case Actions.DATE_RANGE_PICKER_VC:
                toDatePickedVC(context, decodedUri);
                break;
            default:
                Router.start(context, uri);
                break;
        }

    }

    private static void toDatePickedVC(Context context, String uri) {
    }


    /**
     * Maps msgType to a tab. A missing value, "-1" or "0" gives 0, and every other value gives 1,
     * so msgType=7 yields 1.
     */
    private static int getTabIndex(Uri uri) {
        String type = uri.getQueryParameter("msgType");
        if (type == null) return 0;
        switch (type) {
            case "-1":
            case "0":
                return 0;
            case "1":
                return 1;
            default:
                return 1;
        }
    }


    /**
     * From an Activity the intent starts in the current task. From any other context it gets
     * NEW_TASK, which Android requires outside an activity, plus SINGLE_TOP.
     */
    private static void startActivitySafe(Context context, Intent intent) {
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Builds an open protocol for the reactnative action with a module and URL-encoded props. The
     * one-argument URLEncoder.encode uses the platform default charset.
     */
    public static void toAuthHome(Context context) {
        ArrayMap<String, String> props = new ArrayMap<>();
        props.put("module", "dfc_wallet_rn");
        props.put("props", URLEncoder.encode("{route:'/Home'}"));
        String actions = constructProtocolOpen(Actions.REACT_NATIVE, props);
        Router.start(context, actions);
    }

    private static void toCustomer(Context context, String customerId) {
        ArrayMap<String, String> props = new ArrayMap<>();
        props.put("module", "che168_guest");
        // customerId is joined into the props text unquoted, so 42 gives
        // {route:'/GuestDetail',guestId:42} before encoding, and a null id gives guestId:null.
        props.put("props", URLEncoder.encode("{route:'/GuestDetail',guestId:" + customerId + "}"));
        String actions = constructProtocolOpen(Actions.REACT_NATIVE, props);
        Router.start(context, actions);
    }

    private static void toNewBusiness(Context context, int index) {
        ArrayMap<String, String> props = new ArrayMap<>();
        props.put("module", "che168_newbusiness");
        // Props carry type 2 and saler set to the user phone from the SDK's account info.
        props.put("props", URLEncoder.encode("{type:"+2+",saler:"+ Sdk.getLazyPattern().getAccountInfo().getUserPhone()+"}"));
        String actions = constructProtocolOpen(Actions.REACT_NATIVE, props);
        Router.start(context, actions);
    }

    private static void toNewBusinessUnDone(Context context, int index) {
        ArrayMap<String, String> props = new ArrayMap<>();
        props.put("module", "che168_newbusiness");
        // type 0 is the only prop for this page.
        props.put("props", URLEncoder.encode("{type:"+0+"}"));
        String actions = constructProtocolOpen(Actions.REACT_NATIVE, props);
        Router.start(context, actions);
    }

    /**
     * @param action
     * @param props
     * @return wellevio://open/{action}?key=value&...
     */
    private static String constructProtocolOpen(String action, Map<String, String> props) {
        return constructProtocol(AUTHORITY.PROTOCOL_AUTHORITY_OPEN, action, props);
    }

    /**
     * @param authority
     * @param action
     * @param props
     * @return wellevio://{authority}/{action}?key=value&...
     */
    private static String constructProtocol(String authority, String action, Map<String, String> props) {
        String url = Schemes.C168_SCHEME + "://" + authority + "/" + action;
        StringBuilder stringBuilder = new StringBuilder();
        if (props != null) {
            for (String key : props.keySet()) {
                // The builder is still empty before the first pair, so "&" goes before every pair
                // except the first.
                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append("&");
                }
                stringBuilder.append(key);
                stringBuilder.append("=");
                // A key with a null or empty value still appears, as "key=".
                if (!TextUtils.isEmpty(props.get(key))) {
                    stringBuilder.append(props.get(key));
                }
            }
            // The query is added only when at least one pair was written, so an empty or null map
            // yields no "?".
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                url += "?" + stringBuilder.toString();
            }
        }
        return url;
    }


    private static boolean checkScheme(String scheme) {
        return TextUtils.equals(scheme, Schemes.DFC_SCHEME) || TextUtils.equals(scheme, Schemes.C168_SCHEME);
    }

    /**
     * TextUtils.equals is null-safe, so a null authority fails every comparison and returns false.
     */
    private static boolean checkAuthorities(String authoritiy) {
        return TextUtils.equals(authoritiy, AUTHORITY.PROTOCOL_AUTHORITY_GET) || TextUtils.equals(authoritiy, "page") ||
                TextUtils.equals(authoritiy, AUTHORITY.PROTOCOL_AUTHORITY_OPEN) || TextUtils.equals(authoritiy, AUTHORITY.PROTOCOL_AUTHORITY_OPENCALLBACK) ||
                TextUtils.equals(authoritiy, AUTHORITY.PROTOCOL_AUTHORITY_OPEN_PRESENT);
    }
}
