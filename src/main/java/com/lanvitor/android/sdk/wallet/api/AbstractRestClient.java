/*
 * Wraps Retrofit and OkHttp into a small client that sends GET queries and form-encoded POSTs and
 * gets responses back as org.json objects. The constructor builds one OkHttpClient that adds
 * account and host headers to every request, logs bodies outside production and resolves relative
 * URLs against the subclass's getBaseUrl. requestObject, requestObjectList and doRequest each wrap
 * a caller's ResponseCallBack in a Retrofit callback. That callback parses the body into a
 * Response, turns its data into a model or a list and reports onSuccess or onFailure. Requests are
 * enqueued asynchronously, and a method constant other than GET or POST sends nothing.
 */
package com.lanvitor.android.sdk.wallet.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.wallet.api.model.JsonConvertable;
import com.lanvitor.android.sdk.wallet.api.model.ListResult;
import com.lanvitor.android.sdk.wallet.model_helper.MyWalletInfoModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.tls.OkHostnameVerifier;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.ext.HttpLoggingInterceptor;
import retrofit2.ext.OrgJsonResponseBodyConverters;
import retrofit2.ext.X509TrustManagerImpl;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Description：提供简单的get/post的网络请求服务
 */
public abstract class AbstractRestClient {

    private static final String TAG = "AbstractRestClient";
    /**
     * A page holding a non-zero multiple of this many items is taken to possibly have more; see
     * createListResult.
     */
    private static final int PAGE_SIZE = 40;  //每次分页加载的数据量，用来判断当前数据是否可继续加载
    /**
     * Shared empty map sent when the caller passes null params; null filtering only ever removes
     * entries from caller maps, never from this one.
     */
    private static final Map<String, Object> EMPTY_MAP = new HashMap<>();
    /**
     * Method selectors for requestObject, requestObjectList and doRequest; any other value sends
     * nothing.
     */
    final static int METHOD_GET = 0;
    final static int METHOD_POST = 1;

    private interface BasicHttpService {

        @GET
        Call<JSONObject> get(@Url String url, @QueryMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Call<JSONObject> post(@Url String url, @FieldMap Map<String, Object> params);
    }

    /**
     * Called from this class's constructor before subclass instance fields are initialized, so
     * implementations must not rely on those fields.
     */
    protected abstract String getBaseUrl();

    /**
     * Description：提供标准请求封装的callBack
     */
    public interface ResponseCallBack {
        /**
         * 请求失败
         *
         * @param errMessage 可能为空
         */
        void onFailure(Response errMessage, Throwable throwable);

        /**
         * 请求成功回调
         *
         * @param response
         */
        void onSuccess(Response response);
    }

    /**
     * Created once in the constructor and shared by every request from this client.
     */
    private final BasicHttpService mBasicHttpService;

    public AbstractRestClient() {

        // Runs for each outgoing request and reads the version, wallet type and token at that
        // moment, so a new token applies to later requests without rebuilding the client.
        Interceptor addCommonHeaderInterceptor = new Interceptor() {

            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                String versionCode = Sdk.getHostInfo().getVersionCode() + "";
                String walletType = MyWalletInfoModel.getInstance().getMyWalletInfo().mWalletType;

                Request request = chain.request();
                request = request.newBuilder()
                        .header("AppName", Sdk.getHostInfo().getAppName())
                        .header("AppBuild", versionCode)
                        .header("User-Agent", "Android_" + versionCode)
                        .header("Authorization", "Token token=" + Sdk.getLazyPattern().getAccountInfo().getToken())
                        .header("appscheme", Sdk.getHostInfo().getScheme())
                        .header("walletType", walletType)
                        .build();
                return chain.proceed(request);
            }
        };

        // Trusts what the system trusts; the same manager backs both the socket factory and the
        // certificate check.
        X509TrustManagerImpl trustManager = new X509TrustManagerImpl.Builder()
                .trustWhatSystemTrust()
                .build();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .writeTimeout(15000, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(addCommonHeaderInterceptor)
                .addNetworkInterceptor(new HttpLoggingInterceptor()
                        .setLevel(Sdk.getHostInfo().getBuildType().select(new BuildType.Selector<HttpLoggingInterceptor.Level>() {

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
                        })))
                .sslSocketFactory(
                        trustManager.createSSLSocketFactory(), trustManager)
                .hostnameVerifier(OkHostnameVerifier.INSTANCE)
                .build();

        String baseline = getBaseUrl();
        // Retrofit resolves relative paths against the base URL, and without a trailing slash the
        // base's last segment would be replaced. For example, a base ending in "api" plus
        // "v1/banks" would lose "api".
        if (!baseline.endsWith("/")) {
            baseline += "/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(new OrgJsonResponseBodyConverters())
                .client(client)
                .baseUrl(baseline).build();

        mBasicHttpService = retrofit.create(BasicHttpService.class);
    }

    @NonNull
    private static Map<String, Object> removeInvalidEntries(@Nullable Map<String, Object> params) {
        if (params == null) {
            // Null params become the shared empty map, so Retrofit always gets a non-null map.
            params = EMPTY_MAP;
        } else {
            // Iterates over a copy of the entries so that removing from params does not break the
            // loop; the caller's own map is changed.
            for (Map.Entry<String, Object> v : new ArrayList<>(params.entrySet())) {
                if (v.getValue() == null || v.getKey() == null) {
                    params.remove(v.getKey());
                }
            }
        }
        return params;
    }

    /**
     * Enqueues at once and returns the Call so the caller can cancel it; the callback runs when
     * Retrofit delivers the result.
     */
    public Call<JSONObject> get(String url, Map<String, Object> params, Callback<JSONObject> callback) {
        Call<JSONObject> tCall = mBasicHttpService.get(url, removeInvalidEntries(params));
        tCall.enqueue(callback);
        return tCall;
    }

    public Call<JSONObject> post(String url, Map<String, Object> params, Callback<JSONObject> callback) {
        Call<JSONObject> tCall = mBasicHttpService.post(url, removeInvalidEntries(params));
        tCall.enqueue(callback);
        return tCall;
    }

    void requestObject(final Context context, int methodType, final String url, Map<String, Object> params,
                       final Class<? extends JsonConvertable> clazz, final ResponseCallBack callback) {

        Callback<JSONObject> handler = new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
                // A response that is not a success is reported with its envelope and no throwable.
                final Response resp = Response.fromJson(response.body());

                if (!resp.isSuccess()) {
                    callback.onFailure(resp, null);
                    return;
                }

                try {
                    //如果解析错误,导致异常需要向外抛,以便查看后台协议是否错误
                    if (resp.getData() == null || !(resp.getData() instanceof JSONObject)) {
                        Log.e(TAG, "Object not found.");
                        callback.onFailure(resp, null);
                    } else {
                        JSONObject json = (JSONObject) resp.getData();
                        // clazz needs an accessible no-argument constructor; any exception from
                        // creating it or from fromJson reaches onFailure along with the envelope.
                        resp.setModel((JsonConvertable) clazz.newInstance().fromJson(context, json));
                        callback.onSuccess(resp);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "create Object failed.", e);
                    callback.onFailure(resp, e);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Transport failures have no envelope, so errMessage is null.
                callback.onFailure(null, t);
            }
        };

        // Any other methodType sends nothing, and the callback is never called.
        if (methodType == METHOD_GET) {
            get(url, params, handler);
        } else if (methodType == METHOD_POST) {
            post(url, params, handler);
        }
    }

    /**
     * Converts each element with a fresh clazz instance; optJSONObject yields null for an element
     * that is not an object, and that null is passed on to fromJson.
     */
    private List<Object> parseList(final Context context, JSONArray array, final Class<? extends JsonConvertable> clazz) throws Exception {
        int size = array.length();
        List<Object> result = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            try {
                JsonConvertable t = clazz.newInstance();
                final JSONObject o = array.optJSONObject(i);
                t = (JsonConvertable) t.fromJson(context, o);
                result.add(t);
            } catch (Exception e) {
                Log.e(TAG, "create Object failed.", e);
                // Rethrown so that one bad element fails the whole list instead of producing a
                // partial one.
                throw e;
            }
        }
        return result;
    }

    private ListResult<Object> createListResult(List<Object> objects){
        ListResult<Object> result = new ListResult<>();
        result.setList(objects);
        // For example, 40 or 80 items give hasMore true, while 35 or 0 give false; a last page of
        // exactly 40 therefore still reports more.
        result.setHasMore(result.getList().size() != 0 && result.getList().size() % PAGE_SIZE == 0);
        return result;
    }

    Call<JSONObject> requestObjectList(final Context context, int method, final String url,
                                       Map<String, Object> params,
                                       final Class<? extends JsonConvertable> clazz,
                                       final ResponseCallBack callback,
                                       final String... arrayName) {

        Callback<JSONObject> handler = new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
                Log.d(TAG, "requestObjectList<" + clazz.getSimpleName() + "> from URL<" + url + "> success. resp=" + response.toString());
                final Response resp = Response.fromJson(response.body());
                if (!resp.isSuccess() || resp.getData() == null) {
                    callback.onFailure(resp, null);
                    return;
                }

                try {
                    JSONArray array;
                    // Data may be the array itself or an object that holds the array under a key.
                    if(resp.getData() instanceof JSONArray){
                        array = (JSONArray) resp.getData();
                    }else {
                        JSONObject json = (JSONObject) resp.getData();
                        // 未指定数组名时取url最后一段作为数组名
                        String dataName;
                        if (arrayName.length > 0) {
                            dataName = arrayName[0];
                        } else {
                            // For example, the url "v1/banks/7/provinces" gives the key
                            // "provinces"; only the first arrayName is used.
                            dataName = url.substring(url.lastIndexOf('/') + 1);
                        }
                        array = json.getJSONArray(dataName);
                    }
                    ListResult<Object> listResult = createListResult(parseList(context, array, clazz));
                    // count and newOrderNum come from the top-level body, not from data; missing
                    // values give -1 and 0.
                    listResult.setTotal(response.body().optInt("count", -1));
                    listResult.setNewOrderNum(response.body().optInt("newOrderNum", 0));
                    resp.setModel(listResult);
                    callback.onSuccess(resp);
                } catch (Exception e) {
                    Log.e(TAG, "process error.", e);
                    callback.onFailure(resp, e);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                callback.onFailure(null, t);
            }
        };

        if (method == METHOD_GET) {
            return get(url, params, handler);
        } else if (method == METHOD_POST) {
            return post(url, params, handler);
        }
        // For an unknown method nothing is sent and null is returned instead of a Call.
        return null;
    }

    /**
     * Passes the envelope on without parsing its data; a null callback is allowed, and the result
     * is then discarded.
     */
    void doRequest(int method, final String url, Map<String, Object> params, final ResponseCallBack callback) {
        Callback<JSONObject> handler = new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
                if(callback != null) {
                    final Response resp = Response.fromJson(response.body());
                    if (resp.isSuccess()) {
                        callback.onSuccess(resp);
                    } else {
                        callback.onFailure(resp, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                if(callback != null) {
                    callback.onFailure(null, t);
                }
            }
        };

        if (method == METHOD_GET) {
            get(url, params, handler);
        } else if (method == METHOD_POST) {
            post(url, params, handler);
        }
    }

    /**
     * This overload takes a ResponseCallBack and goes through doRequest, while the other post
     * takes a Retrofit Callback and enqueues directly.
     */
    public void post(String url, Map<String, Object> params, final ResponseCallBack callback) {
        doRequest(METHOD_POST, url, params, callback);
    }
}
