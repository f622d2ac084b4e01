package com.lanvitor.android.sdk.network;

import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.ext.StandardResponseConverters;

/**
 * Retrofit services of the libraries. A library names each service's server once
 * ({@link #putServiceFactory}); {@link #getService} then gives one shared instance of it. The
 * host's configurations ({@link #addConfiguration}) go into every client built after they are
 * added.
 */
public final class NetworkSdk {

    private static final List<OnConfig> sConfigs = new CopyOnWriteArrayList<>();
    private static final Map<Class<?>, BaseUrlSelector> sServiceFactories = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> sServices = new ConcurrentHashMap<>();

    private NetworkSdk() {
    }

    public static void addConfiguration(OnConfig config) {
        if (config != null) {
            sConfigs.add(config);
        }
    }

    public static void putServiceFactory(Class<?> serviceClass, BaseUrlSelector baseUrlSelector) {
        sServiceFactories.put(serviceClass, baseUrlSelector);
        sServices.remove(serviceClass);
    }

    /**
     * @throws IllegalStateException when no server was put for the service
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> serviceClass) {
        Object service = sServices.get(serviceClass);
        if (service == null) {
            synchronized (sServices) {
                service = sServices.get(serviceClass);
                if (service == null) {
                    BaseUrlSelector selector = sServiceFactories.get(serviceClass);
                    if (selector == null) {
                        throw new IllegalStateException("No server set for " + serviceClass.getName()
                                + ": call NetworkSdk.putServiceFactory first");
                    }
                    service = newRetrofit(selector).create(serviceClass);
                    sServices.put(serviceClass, service);
                }
            }
        }
        return (T) service;
    }

    /**
     * A Retrofit for the selected server: answers in the standard shape are checked (a failed one
     * fails the call), other bodies are read by Gson.
     */
    public static Retrofit newRetrofit(BaseUrlSelector baseUrlSelector) {
        return new Retrofit.Builder()
                .baseUrl(baseUrlSelector.select())
                .client(newOkHttpClient())
                .addConverterFactory(new StandardResponseConverters())
                .addConverterFactory(GsonConverterFactory.create(SingleInstanceUtils.getGsonInstance()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private static OkHttpClient newOkHttpClient() {
        OkHttpClient.Builder builder = SingleInstanceUtils.getOkhttpClientInstance().newBuilder();
        for (OnConfig config : sConfigs) {
            config.onOkHttpConfig(builder);
        }
        return builder.build();
    }
}
