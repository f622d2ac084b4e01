/*
 * Builds the wallet's Retrofit service on top of one shared OkHttp client. The static initializer
 * creates that client once. An application interceptor adds host, account and wallet headers to
 * each request, a network interceptor logs traffic at a level chosen by build type, and TLS uses a
 * trust manager that trusts what the system trusts. getWalletSpayService creates the service
 * lazily under a class lock. deleteServices clears it, so the next call builds a new one against
 * the base URL selected at that time.
 */
package com.lanvitor.android.sdk.wallet.network;

import android.util.Log;

import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.api.Constant;
import com.lanvitor.android.sdk.wallet.model_helper.MyWalletInfoModel;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.ext.HttpLoggingInterceptor;
import retrofit2.ext.OrgJsonResponseBodyConverters;
import retrofit2.ext.StandardResponseConverters;
import retrofit2.ext.X509TrustManagerImpl;

public class ServiceAccessor {

    /**
     * Header names handed to the logging interceptor through setSkippedHeaders; the list covers
     * transport and CORS headers such as Host, Date and Transfer-Encoding.
     */
    private static final String[] SKIPPED_HEADERS = {"Host", "Connection", "Accept-Encoding", "Server", "Date",
            "X-Powered-By", "Proxy-Connection", "Access-Control-Allow-Origin",
            "Access-Control-Allow-Headers", "Access-Control-Allow-Methods", "Transfer-Encoding"};

    /**
     * One client shared by every Retrofit instance built here: it keeps up to five idle
     * connections for 60 seconds, allows 5 s to connect and 15 s for each read and write.
     */
    private static final OkHttpClient NORMAL_CLIENT;

    static {
        // Common Header
        final Interceptor addCommonHeaderInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Values are read inside intercept on every request, so a new token, wallet type
                // or pay alias takes effect on the next call without rebuilding the client.
                String versionCode = "" + Sdk.getHostInfo().getVersionCode();

                // The same token feeds two headers: Authorization with a "Token token=" prefix and
                // Lanvitor-Security-Token as the bare value.
                String token = Sdk.getLazyPattern().getAccountInfo().getToken();
                String walletType = MyWalletInfoModel.getInstance().getMyWalletInfo().mWalletType;

                // header() replaces any value a service method already set for these names instead
                // of adding a second one.
                Request newRequest = chain.request().newBuilder()
                        .header("appscheme", Sdk.getHostInfo().getScheme())
                        .header("AppName", Sdk.getHostInfo().getAppName())
                        .header("AppBuild", versionCode)
                        .header("User-Agent", "Android_" + versionCode)
                        .header("Authorization", "Token token=" + token)
                        .header("Lanvitor-Security-Token", token)
                        .header("walletType", walletType)
                        .header("PayAlias", WalletSdk.getConfig().getPayAlias())
                        .build();

                return chain.proceed(newRequest);
            }
        };


        // The same trust manager supplies the SSL socket factory and is passed alongside it, so
        // OkHttp checks certificates with the manager the factory uses.
        final X509TrustManagerImpl x509TrustManager = new X509TrustManagerImpl.Builder()
                .trustWhatSystemTrust()
                .build();

        // NORMAL_CLIENT
        NORMAL_CLIENT = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(5, 60, TimeUnit.SECONDS))
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .writeTimeout(15000, TimeUnit.MILLISECONDS)
                .addInterceptor(addCommonHeaderInterceptor)
                .addNetworkInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.i(HttpLoggingInterceptor.class.getSimpleName(), message);
                    }
                }).setLevel(Sdk.getHostInfo().getBuildType().select(new BuildType.Selector<HttpLoggingInterceptor.Level>() {
                    // Dev, test and pre builds log at BODY level; only prod logs nothing.
                    @Override
                    public HttpLoggingInterceptor.Level onBuildTypeDev() {
                        return HttpLoggingInterceptor.Level.BODY;
                    }

                    @Override
                    public HttpLoggingInterceptor.Level onBuildTypeTest() {
                        return HttpLoggingInterceptor.Level.BODY;
                    }

                    @Override
                    public HttpLoggingInterceptor.Level onBuildTypePre() {
                        return HttpLoggingInterceptor.Level.BODY;
                    }

                    @Override
                    public HttpLoggingInterceptor.Level onBuildTypeProd() {
                        return HttpLoggingInterceptor.Level.NONE;
                    }
                })).setSkippedHeaders(Arrays.asList(SKIPPED_HEADERS)))
                .sslSocketFactory(x509TrustManager.createSSLSocketFactory(), x509TrustManager)
                .hostnameVerifier(OkHostnameVerifier.INSTANCE)
                .build();
    }


    /**
     * 主动销毁所有retrofit接口类
     */
    public static synchronized void deleteServices() {
        // Takes the same class lock as getWalletSpayService, so clearing cannot interleave with
        // construction.
        sWalletSpayService = null;
    }

    private static Retrofit createRetrofit(final String baseUrl) {
        // Retrofit uses the first converter factory that accepts a type, so the two custom
        // converters are tried before Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(new StandardResponseConverters())
                .addConverterFactory(new OrgJsonResponseBodyConverters())
                .addConverterFactory(GsonConverterFactory.create())
                .client(NORMAL_CLIENT)
                .build();
    }


    /**
     * 方法内部直接使用同步锁，方法外不需要同步锁，避免多次进入该同步代码块，在方法外层的话方法就被锁住了变得毫无意义
     */
    private static volatile WalletSpayService sWalletSpayService = null;

    public static WalletSpayService getWalletSpayService() {
        // The unlocked check serves the common case where the service already exists; the field is
        // volatile, so other threads see a fully built instance.
        if (sWalletSpayService == null) {

            synchronized (ServiceAccessor.class) {
                // 双重锁
                if (sWalletSpayService == null) {
                    // Prod, pre and dev all point to the same constant; only the custom URL comes
                    // from the SDK config, and select() decides which one is used.
                    BaseUrlSelector.Builder build = new BaseUrlSelector.Builder()
                            .setProdUrl(Constant.BASE_URL_MAIN)
                            .setPreUrl(Constant.BASE_URL_MAIN)
                            .setDevUrl(Constant.BASE_URL_MAIN)
                            .setCustomUrl(WalletSdk.getConfig().getWalletServerBaseUrl());

                    Retrofit retrofit = createRetrofit(build.build().select());

                    sWalletSpayService = retrofit.create(WalletSpayService.class);
                }
            }

        }

        return sWalletSpayService;
    }

}
