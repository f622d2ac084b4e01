package com.wellevio.paybag.utils;

import android.app.Activity;
import android.content.Context;

import java.io.UnsupportedEncodingException;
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
