/*
 * Builds and runs the RxHttp requests that McgjHttpRequest delegates to. The form-post methods
 * pass the url and string params through McgjAbstractParam.handleMcgjUrl, add the same params as
 * form fields, turn the decoder off and pick a response parser by shape: bean, list or raw JSON.
 * Every builder here calls setDomainToBaseUrlYiLuIfAbsent. Methods that take a Map of any values
 * first flatten it with getPostParams and then reuse the string-param method. Every result is
 * observed on the Android main thread, and the caller disposes the returned Disposable to cancel.
 */
package com.wellevio.mcgj.android.sdk.net;

import com.wellevio.mcgj.android.sdk.net.param.McgjAbstractParam;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.param.RxHttp;

public class McgjHttpRequestWithYilu {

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

        // Flattening comes first because postFormDefault and handleMcgjUrl accept only String
        // values; after that, this path is identical to postFormDefault.
        Map<String, String> params = McgjHttpRequestWithYilu.getPostParams(map);
        return postFormDefault(url, params, clz, onSuccess, onError);
    }

    //Rxjava默认封装使用(List)
    public static Disposable postFormEncryptListDefault(final String url, final Map<String, ?> map,
                                                        Class clz,
                                                        Consumer onSuccess,
                                                        Consumer<? super Throwable> onError) {

        Map<String, String> params = McgjHttpRequestWithYilu.getPostParams(map);
        return postFormListDefault(url, params, clz, onSuccess, onError);
    }

    //Rxjava默认封装使用
    public static Disposable postFormDefault(final String url, final Map<String, String> params,
                                                     Class clz,
                                                     Consumer onSuccess,
                                                     Consumer<? super Throwable> onError) {


        // handleMcgjUrl runs before addAll and receives the same params map object.
        // asMcgjYiLuResponse parses the reply into clz before it reaches onSuccess.
        return RxHttp.postMcgj(McgjAbstractParam.handleMcgjUrl(true, url, false, params))
                .setDomainToBaseUrlYiLuIfAbsent()
                .addAll(params)
                .setDecoderEnabled(false)
                .asMcgjYiLuResponse(clz)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    //Rxjava默认封装使用(List)
    public static Disposable postFormListDefault(final String url, final Map<String, String> params,
                                                        Class clz,
                                                        Consumer onSuccess,
                                                        Consumer<? super Throwable> onError) {


        // Identical to postFormDefault except for asMcgjYiLuResponseList, which parses a list of
        // clz.
        return RxHttp.postMcgj(McgjAbstractParam.handleMcgjUrl(true, url, false, params))
                .setDomainToBaseUrlYiLuIfAbsent()
                .addAll(params)
                .setDecoderEnabled(false)
                .asMcgjYiLuResponseList(clz)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    public static Disposable postFormEncryptWithLogin(final String url, final Map<String, ?> map,
                                                      Class clz,
                                                      Consumer onSuccess,
                                                      Consumer<? super Throwable> onError) {

        // Differs from the other posts in four ways: the url goes to postMcgjEncrypt untouched
        // with no handleMcgjUrl, map values are added without string conversion, the decoder
        // setting is left as is, and asMcgjYiLuLoginResponse parses the reply.
        return RxHttp.postMcgjEncrypt(url)
                .setDomainToBaseUrlYiLuIfAbsent()
                .addAll(map)
                .asMcgjYiLuLoginResponse(clz)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    //不需要转转bean,直接返回JsonObject
    public static Disposable postFormEncryptJson(final String url, Map<String, ?> map,
                                                 Consumer onSuccess,
                                                 Consumer<? super Throwable> onError) {

        // Values are flattened to strings, then postFormJson sends them.
        Map<String, String> params = McgjHttpRequestWithYilu.getPostParams(map);
        return postFormJson(url, params, onSuccess, onError);
    }


    //不需要转转bean,直接返回返回Json
    public static Disposable postFormJson(final String url, Map<String, String> params,
                                                 Consumer onSuccess,
                                                 Consumer<? super Throwable> onError) {
        // asMcgjYiLuResponseJson skips bean mapping and hands the response to onSuccess as JSON
        // text.
        return RxHttp.postMcgj(McgjAbstractParam.handleMcgjUrl(true, url, false, params))
                .setDomainToBaseUrlYiLuIfAbsent()
                .addAll(params)
                .setDecoderEnabled(false)
                .asMcgjYiLuResponseJson()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }
    public static Disposable postFormAsUpload(final String url,
                                              Consumer<Progress<String>> progress,
                                              Consumer<? super String> onSuccess,
                                              Consumer<? super Throwable> onError,
                                              UpFile... upFiles) {
        // The varargs are copied into a List for addFile. With no files the list is empty and the
        // form carries no file parts; a null array passed in place of the varargs throws at
        // upFiles.length.
        List<UpFile> files = new ArrayList<>();
        if (upFiles.length > 0) {
            for (UpFile upFile : upFiles) {
                files.add(upFile);
            }
        }
        // handleMcgjUrl gets a fresh empty map because this overload has no form fields. asUpload
        // reports progress on the main thread.
        return RxHttp.postForm(McgjAbstractParam.handleMcgjUrl(true, url, false, new HashMap<String, String>()))
                .setDomainToBaseUrlYiLuIfAbsent()
                .addFile(files)
                .asUpload(progress, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    public static Disposable postFormAsUpload(final String url, final Map<String, String> params,
                                              Consumer<Progress<String>> progress,
                                              Consumer<? super String> onSuccess,
                                              Consumer<? super Throwable> onError,
                                              UpFile... upFiles) {
        List<UpFile> files = new ArrayList<>();
        if (upFiles.length > 0) {
            for (UpFile upFile : upFiles) {
                files.add(upFile);
            }
        }
        // params goes to handleMcgjUrl first, and its form fields are then added before the files.
        return RxHttp.postForm(McgjAbstractParam.handleMcgjUrl(true, url, false, params))
                .setDomainToBaseUrlYiLuIfAbsent()
                .addAll(params)
                .addFile(files)
                .asUpload(progress, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    public static Disposable getAsDownload(String url,
                                           String destPath,
                                           Consumer<Progress<String>> progress,
                                           Consumer onSuccess,
                                           Consumer<? super Throwable> onError) {
        // Unlike McgjHttpRequest.getAsDownload, this applies setDomainToBaseUrlYiLuIfAbsent before
        // downloading to destPath. Both progress and the final result reach the main thread.
        return RxHttp.get(url)
                .setDomainToBaseUrlYiLuIfAbsent()
                .asDownload(destPath, progress, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * Turns each value into its String form by concatenation, so Integer 5 becomes "5" and null
     * becomes "null". Keys are kept, a null map throws, and the input map is left unmodified.
     */
    public static Map<String, String> getPostParams(final Map<String, ?> orgMap) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : orgMap.entrySet()) {
            map.put(entry.getKey(), entry.getValue() + "");
        }
        return map;
    }

}
