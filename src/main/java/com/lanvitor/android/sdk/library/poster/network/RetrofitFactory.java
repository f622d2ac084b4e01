/*
 * Builds Retrofit clients with RxJava call adapters for four backends: the default API, Site, ERP
 * and OMS. Each getter asks CreativePosters for its host provider when it is called, and
 * HostProvider maps the SDK's current build type to the matching development, pre-release or
 * production base URL for that backend.
 */
package com.lanvitor.android.sdk.library.poster.network;

import com.lanvitor.android.sdk.library.poster.CreativePosters;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.fcnetwork.FCNetwork;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit 的构造类
 */
public class RetrofitFactory {


    // region 分页参数
    public static final int PAGE_SIZE = 10;
    // endregion

    // region 普通接口
    private static final String DEFAULT_SERVER_DEV = "http://203.0.113.10:10011"; // 测试地址
    private static final String DEFAULT_SERVER_PRE = "http://app.prepub.vendor.example"; // 预发地址
    private static final String DEFAULT_SERVER_PROD = "https://dfc.vendor.example"; // 正式地址

    // endregion

    // region Site 接口
    private static final String SITE_SERVER_DEV = "http://site.sqaproxy.vendor.example";
    private static final String SITE_SERVER_PRE = "http://site.prepub.vendor.example";
    private static final String SITE_SERVER_PROD = "http://site.vendor.example";

    // endregion

    // region ERP 接口
    private static final String ERP_SERVER_DEV = "http://erp-dev.sqaproxy.vendor.example";
    private static final String ERP_SERVER_PRE = "http://erp.prepub.vendor.example";
    private static final String ERP_SERVER_PROD = "http://erp.vendor.example";

    // endregion

    // region OMS 接口

    private static final String OMS_SERVER_DEV = "http://oms-dev.sqaproxy.vendor.example";
    private static final String OMS_SERVER_PRE = "http://oms.prepub.vendor.example";
    private static final String OMS_SERVER_PROD = "http://oms.vendor.example";

    // endregion

    public static Retrofit getDefaultInstance() {
        // The host is looked up on every call, so the base URL follows whatever build type
        // Sdk.getHostInfo() reports at that moment; the Rx adapter lets service methods return
        // Observables.
        return FCNetwork.getFCRetrofit(CreativePosters.getHostProvider().getDefaultHost(), RxJavaCallAdapterFactory.create());
    }

    public static Retrofit getSiteInstance() {
        // The Site, ERP and OMS clients differ from the default one only in which host getter
        // supplies the base URL.
        return FCNetwork.getFCRetrofit(CreativePosters.getHostProvider().getSiteHost(), RxJavaCallAdapterFactory.create());
    }

    public static Retrofit getErpInstance() {
        return FCNetwork.getFCRetrofit(CreativePosters.getHostProvider().getErpHost(), RxJavaCallAdapterFactory.create());
    }

    public static Retrofit getOmsInstance() {
        return FCNetwork.getFCRetrofit(CreativePosters.getHostProvider().getOmsHost(), RxJavaCallAdapterFactory.create());
    }

    /**
     * All four getters share one pattern: start from the DEV host, then overwrite it by build
     * type, e.g. PRE gives the prepub host and PROD the production host.
     */
    public static class HostProvider {
        public String getDefaultHost() {
            HostInfo hostInfo = Sdk.getHostInfo();
            // The DEV default covers any build type other than DEV, PRE or PROD; a null build type
            // throws NullPointerException at the switch instead.
            String host = DEFAULT_SERVER_DEV;
            switch (hostInfo.getBuildType()) {
                case DEV:
                    host = DEFAULT_SERVER_DEV;
                    break;
                case PRE:
                    host = DEFAULT_SERVER_PRE;
                    break;
                case PROD:
                    host = DEFAULT_SERVER_PROD;
                    break;
            }
            return host;
        }

        public String getSiteHost() {
            HostInfo hostInfo = Sdk.getHostInfo();
            // Same fallback as getDefaultHost: an unmatched build type keeps the Site dev host.
            String host = SITE_SERVER_DEV;
            switch (hostInfo.getBuildType()) {
                case DEV:
                    host = SITE_SERVER_DEV;
                    break;
                case PRE:
                    host = SITE_SERVER_PRE;
                    break;
                case PROD:
                    host = SITE_SERVER_PROD;
                    break;
            }
            return host;
        }

        public String getErpHost() {
            HostInfo hostInfo = Sdk.getHostInfo();
            // An unmatched build type keeps the ERP dev host.
            String host = ERP_SERVER_DEV;
            switch (hostInfo.getBuildType()) {
                case DEV:
                    host = ERP_SERVER_DEV;
                    break;
                case PRE:
                    host = ERP_SERVER_PRE;
                    break;
                case PROD:
                    host = ERP_SERVER_PROD;
                    break;
            }
            return host;
        }

        public String getOmsHost() {
            HostInfo hostInfo = Sdk.getHostInfo();
            // An unmatched build type keeps the OMS dev host.
            String host = OMS_SERVER_DEV;
            switch (hostInfo.getBuildType()) {
                case DEV:
                    host = OMS_SERVER_DEV;
                    break;
                case PRE:
                    host = OMS_SERVER_PRE;
                    break;
                case PROD:
                    host = OMS_SERVER_PROD;
                    break;
            }
            return host;
        }
    }
}
