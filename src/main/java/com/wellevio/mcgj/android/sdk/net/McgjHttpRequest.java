/*
 * Static entry points for form POSTs, uploads and downloads, each returning an RxJava Disposable.
 * Every method except getAsDownload and getPostParams forwards its arguments unchanged to the
 * matching method of McgjHttpRequestWithYilu, so request building and response parsing happen
 * there. Results and errors arrive through the given Consumers, and disposing the returned
 * Disposable cancels the request. getAsDownload and getPostParams carry their own logic instead of
 * delegating.
 */
package com.wellevio.mcgj.android.sdk.net;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.param.RxHttp;

public class McgjHttpRequest {

    private static final Map<String, Boolean> mPostUrlWhiteListMap = new HashMap<>(7);

    static {
        mPostUrlWhiteListMap.put("card/cardInfo", true);
        mPostUrlWhiteListMap.put("xcx/user-qr", true);
        //post删除车源视频
        mPostUrlWhiteListMap.put("carDealerVideo/delVideo", true);
        mPostUrlWhiteListMap.put("info/infoPbid", true);
    }

    //Rxjava默认封装使用
    public static <T> Disposable postFormEncryptDefault(final String url, final Map<String, ?> map,
                                                     Class<T> clz,
                                                     Consumer<? super T> onSuccess,
                                                     Consumer<? super Throwable> onError) {
        // The delegate turns values of any type into strings before sending. clz selects the type
        // the response is parsed into for onSuccess.
        return McgjHttpRequestWithYilu.postFormEncryptDefault(url, map, clz, onSuccess, onError);
    }

    //Rxjava默认封装使用(List)
    public static Disposable postFormEncryptListDefault(final String url, final Map<String, ?> map,
                                                        Class clz,
                                                        Consumer onSuccess,
                                                        Consumer<? super Throwable> onError) {
        // Same as above, but the delegate parses the response as a list of clz.
        return McgjHttpRequestWithYilu.postFormEncryptListDefault(url, map, clz, onSuccess, onError);
    }

    //Rxjava默认封装使用
    public static Disposable postFormDefault(final String url, final Map<String, String> params,
                                                     Class clz,
                                                     Consumer onSuccess,
                                                     Consumer<? super Throwable> onError) {
        // Takes string params as they are; no value conversion happens on this path.
        return McgjHttpRequestWithYilu.postFormDefault(url, params, clz, onSuccess, onError);
    }

    //Rxjava默认封装使用(List)
    public static Disposable postFormListDefault(final String url, final Map<String, String> params,
                                                        Class clz,
                                                        Consumer onSuccess,
                                                        Consumer<? super Throwable> onError) {
        return McgjHttpRequestWithYilu.postFormListDefault(url, params, clz, onSuccess, onError);
    }

    /**
     * The delegate sends the raw map and uses the URL without the handleMcgjUrl step that the
     * other form posts apply.
     */
    public static Disposable postFormEncryptWithLogin(final String url, final Map<String, ?> map,
                                                      Class clz,
                                                      Consumer onSuccess,
                                                      Consumer<? super Throwable> onError) {

        return McgjHttpRequestWithYilu.postFormEncryptWithLogin(url, map, clz, onSuccess, onError);
    }

    //不需要转转bean,直接返回JsonObject
    public static Disposable postFormEncryptJson(final String url, Map<String, ?> map,
                                                 Consumer<? super String> onSuccess,
                                                 Consumer<? super Throwable> onError) {

        // onSuccess receives the response body as a String instead of a parsed bean.
        return McgjHttpRequestWithYilu.postFormEncryptJson(url, map, onSuccess, onError);
    }


    //不需要转转bean,直接返回返回Json
    public static Disposable postFormJson(final String url, Map<String, String> params,
                                                 Consumer onSuccess,
                                                 Consumer<? super Throwable> onError) {
        return McgjHttpRequestWithYilu.postFormJson(url, params, onSuccess, onError);
    }

    public static Disposable postFormAsUpload(final String url,
                                              Consumer<Progress<String>> progress,
                                              Consumer onSuccess,
                                              Consumer<? super Throwable> onError,
                                              UpFile... upFiles) {
        // Upload with files only; the delegate adds no form fields.
        return McgjHttpRequestWithYilu.postFormAsUpload(url,progress,onSuccess,onError,upFiles);
    }

    public static Disposable postFormAsUpload(final String url, final Map<String, String> params,
                                              Consumer<Progress<String>> progress,
                                              Consumer onSuccess,
                                              Consumer<? super Throwable> onError,
                                              UpFile... upFiles) {
        // Upload with form fields added before the files; progress callbacks are delivered on the
        // main thread.
        return McgjHttpRequestWithYilu.postFormAsUpload(url,params,progress,onSuccess,onError,upFiles);
    }

    public static Disposable getAsDownload(String url,
                                           String destPath,
                                           Consumer<Progress<String>> progress,
                                           Consumer onSuccess,
                                           Consumer<? super Throwable> onError) {
        // Unlike the delegating methods, this builds the request directly and uses the url as
        // given, without the setDomainToBaseUrlYiLuIfAbsent step that
        // McgjHttpRequestWithYilu.getAsDownload adds. Progress callbacks run on the main thread,
        // and observeOn moves the final success or error there as well.
        return RxHttp.get(url)
                .asDownload(destPath, progress, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * Flattens values by string concatenation, so {"page": 1, "name": null} becomes {"page": "1",
     * "name": "null"}. A null map throws. The logic matches McgjHttpRequestWithYilu.getPostParams.
     */
    public static Map<String, String> getPostParams(final Map<String, ?> orgMap) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : orgMap.entrySet()) {
            map.put(entry.getKey(), entry.getValue() + "");
        }
        return map;
    }

}
