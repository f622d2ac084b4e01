/*
 * Creates an implementation of the given Retrofit service interface by handing it to the supplied
 * Retrofit instance.
 */
package com.wellevio.android.sdk.chdeallib.common.network;

import retrofit2.Retrofit;

public class ApiManager {
    /**
     * 初始化 Api 服务
     **/
    public static  <T> T initApiServer(Class<T> clazz, Retrofit retrofit) {
        T api = retrofit.create(clazz);
        return api;
    }
}
