/*
 * Lazily builds one shared Retrofit client for the site server, with the shared OkHttp client, a
 * standard-response Gson converter and RxJava call adapters. Its base URL comes from
 * CarBrandSelectNative's host provider; the nested HostProvider maps the host app's build type to
 * one of three fixed server addresses.
 */
package com.lanvitor.android.sdk.library.carbrandselect.network;

import com.lanvitor.android.sdk.library.carbrandselect.CarBrandSelectNative;
import com.lanvitor.android.sdk.network.retrofit.StandRespGsonConverterFactory;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitFactory {
    private static final String SITE_SERVER_DEV = "http://site.sqaproxy.example";
    private static final String SITE_SERVER_PROD = "https://site.example";
    private static final String SITE_SERVER_PRE = "http://site.prepub.example";

    /**
     * Cached client; it is built on the first getSiteInstance call and then reused.
     */
    private static Retrofit SITE_INSTANCE;

    public static Retrofit getSiteInstance() {
        if (SITE_INSTANCE == null) {
            SITE_INSTANCE = new Retrofit.Builder()
                    .client(SingleInstanceUtils.getOkhttpClientInstance())
                    .baseUrl(CarBrandSelectNative.getHostProvider().getSiteHost())
                    .addConverterFactory(StandRespGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return SITE_INSTANCE;
    }

    public static class HostProvider {
        public String getSiteHost() {
            String url;
            HostInfo hostInfo = Sdk.getHostInfo();
            // Each listed build type picks its own server, e.g. PROD gives SITE_SERVER_PROD.
            switch (hostInfo.getBuildType()) {
                case DEV:
                    url = SITE_SERVER_DEV;
                    break;
                case PRE:
                    url = SITE_SERVER_PRE;
                    break;
                case PROD:
                    url = SITE_SERVER_PROD;
                    break;
                // Any build type without its own case falls back to the dev server.
                default:
                    url = SITE_SERVER_DEV;
                    break;
            }
            return url;
        }
    }
}
