/*
 * Opens the car-picture selection screen chosen by carPageType. For "0" and "2" it starts an
 * activity and passes the request code and selection arguments as extras. For "1", the dfc host
 * gets the used-car activity, while the wellevio and mcgj hosts get a QR code selection route
 * whose result is passed back through the router callback under ResultKey names. Missing or
 * unknown page types, and unsupported host or picType cases, only write an error to the log.
 * startActivitySafe adds task flags when the context is not an Activity.
 */
package com.lanvitor.android.sdk.library.poster.suportposter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.library.poster.CreativePosters;
import com.lanvitor.android.sdk.library.poster.PosterTowerPlugin;
import com.lanvitor.android.sdk.library.poster.carchoice.carentry.CarChoiceEntryActivity;
import com.lanvitor.android.sdk.library.poster.carchoice.newcar.SCNewCarChoiceActivity;
import com.lanvitor.android.sdk.library.poster.carchoice.usedcar.SCUsedCarChoiceActivity;
import com.lanvitor.android.sdk.library.poster.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 品牌海报路由协议：车图选择模块
 */
public class PosterCarSelection {

    /**
     * Values matched by the switch on carPageType. Any other non-empty value falls to the default
     * branch and is only logged.
     */
    public interface CarPageType {
        String PAGE_CHOICE_CAR_ENTRY = "0"; // 统一车图选择入口
        String PAGE_CHOICE_USED_CAR = "1";  // 旧车图选择入口
        String PAGE_CHOICE_TANGECHE = "2";  // 新车图选择入口
    }

    /**
     * Here only CHOICE_QR_CODE is checked, on the used-car path for wellevio and mcgj. Elsewhere
     * picType is only forwarded as an extra.
     */
    public interface PicType {
        String CHOICE_CAR_PIC = "0";        // 仅选车图
        String CHOICE_QR_CODE = "1";        // 需要选择二维码
    }

    /**
     * Keys of the result map sent to Router.invokeCallback after the QR code route answers.
     */
    public interface ResultKey {
        /**
         * 二维码图片地址
         */
        String KEY_QR_CODE_URL = "qrCodeUrl";

        /**
         * 二维码跳转页面(扫描二维码跳转地址)
         */
        String KEY_SHARE_URL = "shareUrl";

        /**
         *  选择的车图地址
         */
       String KEY_CAR_PIC_URL = "carPicUrl";

        /**
         * 营销文案
         */
        String KEY_COPY = "copy";
    }

    /**
     * 千人千面 车图选择
     *
     * @param requestCode 路由请求码
     * @param carPageType 车图选择入口 {@link CarPageType}
     * @param picType 是否需要选择专属二维码 {@link PicType}
     * @param brandCode 品牌code
     * @param posterId 品牌海报ID
     */
    public static void onOpenCarSelectionNative(final Context context,
                                                final int requestCode,
                                                final String carPageType,
                                                final String picType,
                                                final String brandCode,
                                                final String posterId) {
        // The request code is registered before the page type is validated, so invalid calls
        // register it too.
        PosterTowerPlugin.addRouterResquestCode(requestCode);
        if (!TextUtils.isEmpty(carPageType)) {
            switch (carPageType) {
                case CarPageType.PAGE_CHOICE_CAR_ENTRY: {
                    // 统一车图选择入口
                    Intent it = new Intent(context, CarChoiceEntryActivity.class);
                    // The unified entry screen is the only one, besides the dfc used-car screen,
                    // that also receives store and city from CreativePosters.
                    it.putExtra("param_router_resquest_code", requestCode);
                    it.putExtra("param_pic_type", picType);
                    it.putExtra("param_brand_code", brandCode);
                    it.putExtra("posterId", posterId);
                    it.putExtra("store_id", CreativePosters.getStore());
                    it.putExtra("city_code", CreativePosters.getCityCode());
                    startActivitySafe(it, context);
                }
                break;
                case CarPageType.PAGE_CHOICE_TANGECHE: {
                    // 新车图选择入口
                    Intent it = new Intent(context, SCNewCarChoiceActivity.class);
                    // The new-car screen gets the same extras except store and city.
                    it.putExtra("param_router_resquest_code", requestCode);
                    it.putExtra("param_pic_type", picType);
                    it.putExtra("param_brand_code", brandCode);
                    it.putExtra("posterId", posterId);
                    startActivitySafe(it, context);

                }
                break;
                case CarPageType.PAGE_CHOICE_USED_CAR: {
                    // 旧车图选择入口
                    if (CreativePosters.isDfcApp()) {
                        Intent it = new Intent(context, SCUsedCarChoiceActivity.class);
                        it.putExtra("param_router_resquest_code", requestCode);
                        it.putExtra("param_pic_type", picType);
                        it.putExtra("param_brand_code", brandCode);
                        it.putExtra("posterId", posterId);
                        it.putExtra("list_type", "zaishou"); // 标识-车库列表
                        it.putExtra("store_id", CreativePosters.getStore());
                        it.putExtra("city_code", CreativePosters.getCityCode());
                        startActivitySafe(it, context);
                    } else if (CreativePosters.isWellevio() || CreativePosters.isMcgj()) {
                        if(TextUtils.equals(picType, PicType.CHOICE_QR_CODE)) {
                            // 选择二维码
                            Router.parse("wellevio://open/poster168CarQRCodeSelection" + (TextUtils.isEmpty(brandCode) ? "" : ("?brandCode=" + brandCode))).call(context, new Callback() {
                                @Override
                                public void onResult(Map<String, Object> result) {
                                    // Route result values are turned into strings with
                                    // StringUtil.objectToString and forwarded, answering the
                                    // original request code with no car picture entry.
                                    String qrCodeUrl = StringUtil.objectToString(result.get("qrCodeUrl"));
                                    String shareUrl = StringUtil.objectToString(result.get("shareUrl"));
                                    String copy = StringUtil.objectToString(result.get("copy"));
                                    Map<String, String> resultMap = new HashMap<>();
                                    resultMap.put(ResultKey.KEY_QR_CODE_URL, qrCodeUrl); // 二维码地址
                                    resultMap.put(ResultKey.KEY_SHARE_URL, shareUrl);  // 二维码分享地址
                                    resultMap.put(ResultKey.KEY_COPY, copy);
                                    Router.invokeCallback(requestCode, resultMap);
                                }
                            });
                        } else {
                            // wellevio and mcgj support only QR code selection on this path. Plain
                            // car-picture selection is only logged.
                            Log.e("CreativePosters", "功能不支持该应用");
                        }
                    } else {
                        Log.e("CreativePosters", "功能不支持该应用");
                    }
                }
                break;
                default: {
                    Log.e("CreativePosters", "协议参数值错误，请确认后重新传入");
                }
            }
        } else {
            Log.e("CreativePosters", "协议参数缺失");
        }
    }

    public static void startActivitySafe(Intent intent, Context context) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        // Because setFlags replaces the intent's flags, any flags set earlier are lost.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        context.startActivity(intent);
    }

}
