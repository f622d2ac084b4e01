/*
 * Static entry point for the poster library. It keeps the host's ICreativePosters callback and two
 * replaceable providers, and forwards share, analytics, car-type and logout requests to the host.
 * init must run first to register the callback and initialise CacheDataUtil. Before that, the
 * forwarding methods do nothing and getCarTypeDict returns an empty list. The remaining helpers
 * read the application, the store number, the city code and the host app name from Sdk.
 */
package com.lanvitor.android.sdk.library.poster;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvitor.android.sdk.library.poster.network.RetrofitFactory;
import com.lanvitor.android.sdk.library.poster.util.cache.CacheDataUtil;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreativePosters {
    public static final String TAG = "CreativePosters";
    public static final int ROUTER_DEFAULT_REQUEST_CODE = -1;

    private static ICreativePosters mICreativePosters;
    private static ConfigProvider sConfigProvider;
    private static RetrofitFactory.HostProvider sHostProvider;

    public static final String EXTRA_DATA_CITY_CODE = "cityCode";

    /**
     * If no provider is set, a default ConfigProvider is created. Calling setConfigProvider(null)
     * makes the next call create a fresh default.
     */
    public static ConfigProvider getConfigProvider() {
        if (sConfigProvider == null) {
            sConfigProvider = new ConfigProvider();
        }
        return sConfigProvider;
    }

    public static void setConfigProvider(ConfigProvider configProvider) {
        sConfigProvider = configProvider;
    }

    /**
     * This is lazily defaulted the same way as the config provider.
     */
    public static RetrofitFactory.HostProvider getHostProvider() {
        if (sHostProvider == null) {
            sHostProvider = new RetrofitFactory.HostProvider();
        }
        return sHostProvider;
    }

    public static void setHostProvider(@NonNull RetrofitFactory.HostProvider hostProvider) {
        sHostProvider = hostProvider;
    }

    /**
     * A later call replaces the registered callback and runs CacheDataUtil.init again.
     */
    public static void init(@NonNull ICreativePosters iCreativePosters) {
        mICreativePosters = iCreativePosters;
        CacheDataUtil.init();
    }

    /**
     * 分享回调
     *
     * @param url       已生成的分享图片
     * @param shareType 分享的渠道
     */
    public static void onShare(String url, int shareType) {
        if (mICreativePosters != null) {
            mICreativePosters.onShare(url, shareType);
        }
    }

    /**
     * 分享统计等
     *
     * @param buryCode 埋点code
     * @param extra    其他参数
     */
    public static void onBury(String buryCode, Map<String, String> extra) {
        if (mICreativePosters != null) {
            mICreativePosters.onBury(buryCode, extra);
        }
    }

    /**
     * 获取预设车型
     *
     * @param carTypeDict {@link DictType} 车型
     */
    public static List<DictModel> getCarTypeDict(DictType carTypeDict) {
        if (mICreativePosters != null) {
            List<DictModel> list = mICreativePosters.getCarTypeDict(carTypeDict);
            // A null result from the host becomes an empty list, so callers can always iterate the
            // result.
            return list == null ? new ArrayList<DictModel>() : list;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 安全退出
     *
     * @param context context
     */
    public static void exitAccount(Context context) {
        if (mICreativePosters != null) {
            mICreativePosters.exitAccount(context);
        }
    }

    /**
     * 由宿主实现的回调
     */
    public interface ICreativePosters {
        List<DictModel> getCarTypeDict(DictType carTypeDict);

        void onBury(String buryCode, Map<String, String> extra);

        void onShare(String url, int shareType);

        void exitAccount(Context context);
    }


    public static Context getContext() {
        // Returns the Application object itself, which FCTitleBarConfig instead reaches through
        // getApplicationContext().
        return Sdk.getHostInfo().getApplication();
    }

    /**
     * 获取当前门店编号
     */
    public static String getStore() {
        return Sdk.getLazyPattern().getAccountInfo().getShopNo();
    }

    public static String getCityCode() {
        // The extra is cast to String. An absent key gives null, and a value stored with another
        // type throws ClassCastException.
        return (String) Sdk.getLazyPattern().getAccountInfo().getExtra(EXTRA_DATA_CITY_CODE);
    }

    public static boolean isDfcApp() {
        // TextUtils.equals makes a null app name compare as false instead of throwing.
        return TextUtils.equals(Sdk.getHostInfo().getAppName(), AppName.APP_DFC);
    }

    public static boolean isBraceApp() {
        return TextUtils.equals(Sdk.getHostInfo().getAppName(), AppName.APP_BRACE);
    }

    public static boolean isWellevio() {
        return TextUtils.equals(Sdk.getHostInfo().getAppName(), AppName.APP_CHE_HANG_168);
    }

    public static boolean isMcgj() {
        return TextUtils.equals(Sdk.getHostInfo().getAppName(), AppName.APP_MCGJ);
    }

    public static String getAppType(){
        String appName = Sdk.getHostInfo().getAppName();
        // Maps "dafengche" to "dfc", "wellevio" to "che168" and "mcgj" to "mcgj". Any other name,
        // including "brace", yields "".
        return TextUtils.equals(appName,AppName.APP_DFC) ? "dfc" :
                TextUtils.equals(appName,AppName.APP_CHE_HANG_168) ? "che168" :
                        TextUtils.equals(appName,AppName.APP_MCGJ) ? "mcgj" : "";
    }

    /**
     * wellevio
     * dafengche
     * brace
     * mcgj
     */
    public interface AppName {
        String APP_DFC = "dafengche";
        String APP_CHE_HANG_168 = "wellevio";
        String APP_BRACE = "brace";
        String APP_MCGJ = "mcgj";
    }

    /**
     * 部分host是可配置的
     */
    public static class ConfigProvider {
        /**
         * Returns a fixed upload URL. A subclass passed to setConfigProvider can override it to
         * supply a different host.
         */
        public String getUploadHost() {
            return "http://upload.example/upload/aliyun";
        }
    }
}
