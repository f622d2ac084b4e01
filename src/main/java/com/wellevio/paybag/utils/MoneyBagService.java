package com.wellevio.paybag.utils;

import android.app.Activity;
import android.content.Context;

import com.wellevio.paybag.activity.pay.money.MoneySafeHintActivity;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The wallet's checks that run as the pay bag's web pages, opened through the host
 * (OnCallBackListener.startWebActivity) for a result: the pay password check, which hands back
 * "pwd" and "pwdOrderId", and the balance top-up. The server decides; without a host or an
 * Activity nothing opens.
 */
public class MoneyBagService {

    private static final MoneyBagService INSTANCE = new MoneyBagService();

    public static MoneyBagService getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for the pay password of an operation.
     *
     * @param params      the operation's request, sent along encrypted
     * @param type        "1" pay, "2" withdraw, "4" unbind a card
     * @param requestCode the code the result comes back with
     */
    public void chcekPwd(Context context, Map<String, Object> params, String type, int requestCode) {
        GlobalUtils global = GlobalUtils.getInstance();
        String data = global.getParmListener() == null ? "" : global.getParmListener().encryptionToServer(params);
        open(context, NetWorkUtils.BASE_HTML_URL + "safePwd/index.html?type=" + encode(type) + "&data=" + encode(data),
                requestCode);
    }

    /** Opens the balance top-up; the caller reloads when requestCode comes back. */
    public void checkInvest(Context context, int requestCode) {
        open(context, NetWorkUtils.BASE_HTML_URL + "invest/index.html", requestCode);
    }

    /**
     * Starts setting the pay password: the server opens a request (its number goes to callBack, to
     * be sent back with the result) and names the page that takes the password. The page answers
     * requestCode (256 when it is negative) with "pay_result_data_back".
     *
     * @param type "1" from the asset screen
     */
    public void setStartPWD(final Activity activity, String type, final MoneySafeHintActivity.DataCallBack callBack,
                            int requestCode) {
        final int code = requestCode < 0 ? 256 : requestCode;
        Map<String, Object> params = new HashMap<>();
        params.put("c", "wallet");
        params.put("m", "startSetPwd");
        params.put("type", type);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void hitLoading() {
                // The caller shows no loading for this request.
            }

            @Override
            public void success(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (callBack != null) {
                        callBack.callBack(json.optString("requestNo"));
                    }
                    open(activity, json.getString("url"), code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void open(Context context, String url, int requestCode) {
        GlobalUtils.OnCallBackListener host = GlobalUtils.getInstance().getOnCallBackListener();
        if (host != null && context instanceof Activity) {
            host.startWebActivity((Activity) context, url, requestCode);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
