/*
 * Holds the process-wide network setup and sends form POSTs to the selected backend. init must run
 * first: it builds the shared OkHttpClient with the request-rewriting interceptor and a body-level
 * logger, stores context, user cookie, host app and environment, and picks the base URL. post then
 * checks that context and cookie are set, signals start, queues the call and hands the reply to
 * DefaultObserver on the Android main thread. getInstance creates the singleton, whose constructor
 * installs a global RxJava error handler.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.network;

import android.content.Context;
import android.text.TextUtils;

import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.RealCarLogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class RealCarOkhttpUtil {
    /**
     * volatile so a thread that sees a non-null value in getInstance also sees the fully built
     * object.
     */
    private static volatile RealCarOkhttpUtil okHttpUtil = null;
    /**
     * api版本号
     */
    public static final String version = "7";
    /**
     * 平台标识
     */
    public static String PLATFORM_N = "ch168";
    private static Context global;
    /**
     * Empty until init or setCookie_u stores a value; post sends nothing while it is empty.
     */
    private static String Cookie_u = "";
    /**
     * Null until init builds it; every post call goes through this one client.
     */
    private static OkHttpClient client;
    /**
     * 域名
     */
    private static String BASE_URL = "";
    /**
     * 环境类型
     */
    private static int mEnvironmentType = 1;
    /**
     * 宿主app
     */
    private static int mHostAppType = 1;
    /**
     * APP版本
     */
    public static String APP_VERSION = "";

    public static int getEnvironmentType() {
        return mEnvironmentType;
    }


    /**
     * The annotation only checks constants at compile time, so any int is stored; BASE_URL is
     * chosen only in init, so calling this later does not change the host.
     */
    public static void setEnvironmentType(@EnvironmentTypeEnum int environmentType) {
        mEnvironmentType = environmentType;
    }

    public static int getHostAppType() {
        return mHostAppType;
    }

    public static void setHostAppType(@TheHostAppTypeEnum int hostAppType) {
        mHostAppType = hostAppType;
    }

    /**
     * Installs a single global RxJava error handler for the whole process; a later setErrorHandler
     * call replaces it.
     */
    private RealCarOkhttpUtil() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                if (e instanceof UndeliverableException) {
                    // Unwraps UndeliverableException so the checks below judge the real cause.
                    e = e.getCause();
                }

                // IO and socket errors, interrupts and any type not named below are ignored;
                // NullPointer, IllegalArgument and IllegalState exceptions go to the current
                // thread's uncaught handler.
                if (!(e instanceof IOException) && !(e instanceof SocketException)) {
                    if (e instanceof InterruptedException) {
                        return;
                    }

                    if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                        Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    } else if (e instanceof IllegalStateException) {
                        Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Lazily creates the single instance; init does not call it, so the RxJava handler is
     * installed only once some code calls getInstance.
     */
    public static RealCarOkhttpUtil getInstance() {
        if (okHttpUtil == null) {
            synchronized (RealCarOkhttpUtil.class) {
                if (okHttpUtil == null) {
                    synchronized (RealCarOkhttpUtil.class) {
                        okHttpUtil = new RealCarOkhttpUtil();
                    }
                }
            }
        }
        return okHttpUtil;
    }

    /**
     * Sets every static the class keeps; calling it again builds a new client and overwrites all
     * of them. PLATFORM_N becomes mcgj only for DEVELOP and ch168 otherwise.
     */
    public static void init(Context context, String cookieU, @EnvironmentTypeEnum int environmentType, @TheHostAppTypeEnum int hostAppType, String appVersion, ChDealLibConfigure.EncryptionCallBackListener encryptionCallBackListener) {
        APP_VERSION = appVersion;
        PLATFORM_N=environmentType==EnvironmentTypeEnum.DEVELOP?"mcgj":"ch168";
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                RealCarLogUtil.i("OkHttp====message" + message);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // RealCarInterceptor is added first and so runs outermost: the logging interceptor sees
        // the rewritten, possibly encrypted request and the reply before decryption.
        client = new OkHttpClient.Builder()
                .addInterceptor(new RealCarInterceptor(encryptionCallBackListener))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS)
                .build();

        setGlobal(context);
        setCookie_u(cookieU);
        setHostAppType(hostAppType);
        setEnvironmentType(environmentType);
        // PRODUCTIONTEST shares the PRODUCTION host, a setting: the system property "realcar.server"
        // (no trailing slash), else this machine. LOCAL and unknown values fall back to the
        // DEVELOP host.
        switch (environmentType) {
            case EnvironmentTypeEnum.DEVELOP:
               BASE_URL = "http://sctest-finance.example";
                break;
            case EnvironmentTypeEnum.PRETEST:
                BASE_URL = "http://finance.prepub.example";
                break;
            case EnvironmentTypeEnum.PRODUCTION:
                BASE_URL = System.getProperty("realcar.server", "http://localhost:8080");
                break;
            case EnvironmentTypeEnum.PRODUCTIONTEST:
                BASE_URL = System.getProperty("realcar.server", "http://localhost:8080");
                break;
            default:
                BASE_URL = "http://sctest-finance.example";
                break;
        }

    }

    public static Context getGlobal() {
        return global;
    }

    public static void setGlobal(Context global) {
        RealCarOkhttpUtil.global = global;
    }

    public static String getCookie_u() {
        return Cookie_u;
    }

    public static void setCookie_u(String cookie_u) {
        Cookie_u = cookie_u;
    }

    public void post(String url, FormBody formBody, final RealCarHttpCallBack realCarHttpCallBack) {
        if (getGlobal() == null) {
            System.out.println("请初始化");
        } else if (TextUtils.isEmpty(getCookie_u())) {
            System.out.println("请初始化U");
        } else {
            // showStart runs on the calling thread, before the request is queued.
            realCarHttpCallBack.showStart();
            Request request = new Request.Builder().url(BASE_URL + url).post(formBody).build();
            // OkHttp runs the call on its own worker threads; both outcomes are moved to the
            // Android main thread through RxJava before the callback sees them.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e1) {
                    // The exception text only triggers the main-thread delivery; the callback
                    // always receives the fixed failure message.
                    Observable.just(String.valueOf(e1.getMessage()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(String value) {
                                    // A throwing callback is only printed, so its exception does
                                    // not leave the observer.
                                    try {
                                        realCarHttpCallBack.onFailure("请求失败");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    try {
                                        realCarHttpCallBack.onFailure("请求失败");
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the body the interceptor rebuilt, which is already decrypted when an
                    // encryption listener was given.
                    String value = response.body().string();
                    RealCarLogUtil.json(value);
                    // DefaultObserver picks success, failure or logout from the reply's code
                    // field.
                    Observable.just(value)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultObserver(realCarHttpCallBack));
                }
            });
        }
    }
}
