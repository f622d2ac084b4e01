/*
 * Holds process-wide SDK settings as a lazily built singleton: the chosen build environment and
 * its server hosts, a version label, a host callback, and values kept in shared preferences.
 * initNetWorkConfig picks the dev, pre or prod hosts and sets up four NetWorkUtils clients against
 * them, while initUploadFile sets up just the upload client. The source tag and the user token are
 * stored through SPUtils in two separate preference files, so clearUserInfo drops the token
 * without touching the source. The nested interfaces define what the host app implements for
 * navigation, sharing, crypto and statistics.
 */
package com.wellevio.android.sdk.chdeallib.utils.init;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.blankj.utilcode.util.SPUtils;
import com.wellevio.android.sdk.chdeallib.common.FaceSuccessListener;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkTicketBean;
import com.wellevio.android.sdk.chdeallib.member.bean.ShareBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.realcarweb.realcarweblib.common.CommonApiRequest;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.HostUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import okhttp3.Interceptor;

public class ChDealLibConfigure {
    /**
     * 接口 域名配置
     * The production servers (this one and the upload one) are a setting: the system property "deallib.server",
     * else this machine.
     */
    public static final String BASE_URL_PROD = System.getProperty("deallib.server", "http://localhost:8080/");
    /**
     * Pre and dev hosts use plain http.
     */
    public static final String BASE_URL_PRE = "http://finance-pre.example/";
    /**
     * Both prod constants above read the "deallib.server" property once, at class initialization,
     * so API and uploads share one host and setting the property later has no effect.
     */
    public static final String BASE_URL_DEV = "http://finance-dev.example/";

    /**
     * H5 域名配置
     */
    public static final String BASE_URL_H5_PROD = "https://h5.example/realcar/vstaticv130";
    /**
     * Of the H5 hosts, only prod uses https.
     */
    public static final String BASE_URL_H5_PRE = "http://h5-pre.example/loanFinanceSDK/vstaticv130";
    public static final String BASE_URL_H5_DEV = "http://h5-dev.example/vstatic";
    /**
     * 文件上传 域名配置
     */
    public static final String BASE_UPLOAD_URL_PROD = System.getProperty("deallib.server", "http://localhost:8080/");
    public static final String BASE_UPLOAD_URL_PRE = "http://upload-pre.example/";

    public static final String BASE_UPLOAD_URL_DEV = "http://upload-dev.example/";

    /**
     * versionType and environment live only in memory on the singleton and start over when the
     * process restarts.
     */
    private String versionType = "";//版本
    /**
     * Defaults to 0, which equals ENVIRONMENT_DEV before any init call.
     */
    private int environment = 0;//当前环境

    /**
     * Null until setCallBack is called; getCallBack returns whatever was last set, null included.
     */
    private OnCallBack mCallBack;
    /**
     * H5 域名配置
     */
    private String BASE_URL_H5 = "";
    /**
     * 配置的保存
     */
    private static final String CH_DEAL_LIB_CONFIG = "CH_DEAL_LIB_CONFIG";
    /**
     * 源头
     */
    private static final String CH_DEAL_LIB_CONFIG_FROM_SOURCE = "CH_DEAL_LIB_CONFIG_FROM_SOURCE";


    /**
     * 用户登录的相关保存
     */
    private static final String CH_DEAL_LIB_USER = "CH_DEAL_LIB_USER";

    /**
     * 用户登录的token
     */
    private static final String CH_DEAL_LIB_USER_TOKEN = "CH_DEAL_LIB_USER_TOKEN";

    private static final String TAG = "ChDealLibConfigure";


    /**
     * 获取版本
     */
    public String getVersionType() {
        return versionType;
    }

    /**
     * 设置版本
     */
    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    /**
     * 单例模式
     */
    private ChDealLibConfigure() {

    }

    private static class ChDealLibConfigureHolder {
        /**
         * The holder class is loaded, and the instance built, only on the first newInstance call,
         * and the JVM makes that class initialization thread-safe without locking.
         */
        public static ChDealLibConfigure instance = new ChDealLibConfigure();
    }

    /**
     * 单例模式
     */
    public static ChDealLibConfigure newInstance() {
        // Despite the name, every call returns the same instance.
        return ChDealLibConfigureHolder.instance;
    }


    /**
     * 获取当前环境
     */
    public int getEnvironment() {
        return environment;
    }

    /**
     * 获取h5的host
     */
    public String getBASE_URL_H5() {
        // Reads the host from HostUtils rather than from the BASE_URL_H5 field that
        // initNetWorkConfig sets.
        return HostUtils.getH5Host();
    }

    /**
     * 不同环境的初始化
     * @param environment 打包环境
     * @param timeout 超时时间
     * @param appInterceptor 网络拦截器
     */
    public void initNetWorkConfig(int environment, int timeout, Interceptor appInterceptor) {
        // Stored before the branch, so an unknown value such as 3 is still recorded but sets up no
        // client and leaves BASE_URL_H5 as it was.
        this.environment = environment;

        //打包测试环境
        if (environment == BuildEnvironment.ENVIRONMENT_DEV) {
            /* 初始化网络框架 Retrofit */
            NetWorkUtils.getInstance().initNetWork(timeout, BASE_URL_DEV, appInterceptor);
            // JSON and string clients each get a normal and an upload variant, and all four share
            // the same timeout and interceptor.
            NetWorkUtils.getInstance().initUploadFile(timeout, BASE_UPLOAD_URL_DEV, appInterceptor);
            NetWorkUtils.getInstance().initStringNetWork(timeout, BASE_URL_DEV, appInterceptor);
            NetWorkUtils.getInstance().initStringUploadFile(timeout, BASE_UPLOAD_URL_DEV, appInterceptor);

            //域名配置
            BASE_URL_H5 = BASE_URL_H5_DEV;
        } else if (environment == BuildEnvironment.ENVIRONMENT_PRE) {
            //预发环境
            NetWorkUtils.getInstance().initNetWork(timeout, BASE_URL_PRE, appInterceptor);
            NetWorkUtils.getInstance().initUploadFile(timeout, BASE_UPLOAD_URL_PRE, appInterceptor);
            NetWorkUtils.getInstance().initStringNetWork(timeout, BASE_URL_PRE, appInterceptor);
            NetWorkUtils.getInstance().initStringUploadFile(timeout, BASE_UPLOAD_URL_PRE, appInterceptor);

            //域名配置
            BASE_URL_H5 = BASE_URL_H5_PRE;
        } else if (environment == BuildEnvironment.ENVIRONMENT_PROD) {
            NetWorkUtils.getInstance().initNetWork(timeout, BASE_URL_PROD, appInterceptor);
            NetWorkUtils.getInstance().initUploadFile(timeout, BASE_UPLOAD_URL_PROD, appInterceptor);
            NetWorkUtils.getInstance().initStringNetWork(timeout, BASE_URL_PROD, appInterceptor);
            NetWorkUtils.getInstance().initStringUploadFile(timeout, BASE_UPLOAD_URL_PROD, appInterceptor);

            //域名配置
            BASE_URL_H5 = BASE_URL_H5_PROD;
        }
    }

    /**
     * 仅初始化文件上传
     */
    public void initUploadFile(int environment, int timeout, Interceptor appInterceptor) {
        // Also overwrites the environment recorded by initNetWorkConfig, so calling this with a
        // different value changes what getEnvironment reports.
        this.environment = environment;

        if (environment == BuildEnvironment.ENVIRONMENT_DEV) {
            NetWorkUtils.getInstance().initUploadFile(timeout, BASE_UPLOAD_URL_DEV, appInterceptor);

        } else if (environment == BuildEnvironment.ENVIRONMENT_PRE) {
            NetWorkUtils.getInstance().initUploadFile(timeout, BASE_UPLOAD_URL_PRE, appInterceptor);

        } else if (environment == BuildEnvironment.ENVIRONMENT_PROD) {
            NetWorkUtils.getInstance().initUploadFile(timeout, BASE_UPLOAD_URL_PROD, appInterceptor);
        }
    }

    /**
     * 保存源头fromSource
     */
    public void initFromSource(@FromSource int fromSource) {
        // Kept in a different preference file from the user data, so clearUserInfo does not erase
        // it.
        SPUtils spUtils = SPUtils.getInstance(CH_DEAL_LIB_CONFIG);
        spUtils.put(CH_DEAL_LIB_CONFIG_FROM_SOURCE, fromSource);
    }


    /**
     * 获取源头fromSource
     */
    public int getFromSource() {
        SPUtils spUtils = SPUtils.getInstance(CH_DEAL_LIB_CONFIG);
        // With nothing saved, SPUtils returns -1, which is neither FROM_SOURCE_CHEOO nor
        // FROM_SOURCE_MCGJ.
        return spUtils.getInt(CH_DEAL_LIB_CONFIG_FROM_SOURCE);
    }


    /**
     * 保存用户token，登录用
     */
    public void refreshUserToken(String userToken) {
        // A null or empty token is refused and only logged, so the token stored earlier stays in
        // place.
        if (!TextUtils.isEmpty(userToken)) {
            SPUtils spUtils = SPUtils.getInstance(CH_DEAL_LIB_USER);
            spUtils.put(CH_DEAL_LIB_USER_TOKEN, userToken);
        } else {
            LogUtils.e(TAG, "请注意，由于传入的userToken为空，造成刷新登录用户的大U失败！请检查");
        }
    }


    /**
     * 获取用户token，登录用
     */
    public String getUserToken() {
        SPUtils spUtils = SPUtils.getInstance(CH_DEAL_LIB_USER);
        // Returns the stored token, or SPUtils' empty-string default when none was saved.
        return spUtils.getString(CH_DEAL_LIB_USER_TOKEN);
    }


    /**
     * 清除用户信息
     */
    public void clearUserInfo() {
        SPUtils spUtils = SPUtils.getInstance(CH_DEAL_LIB_USER);
        // Clears the whole CH_DEAL_LIB_USER file, not just the token key.
        spUtils.clear();
    }


    public OnCallBack getCallBack() {
        return mCallBack;
    }

    public void setCallBack(OnCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 选择优惠券的回调
     */
    public interface OnChooseCouponLinstener {
        void onChooseCoupon(DealSdkTicketBean.LBean lBean, int currentPrice);
    }

    /**
     * 回调函数
     */
    public interface OnCallBack {
        /**
         * Bridge the SDK calls for login state, logout, warnings, routing, coupons, repayment
         * screens, sharing, liveness checks, payload encryption and statistics; the interface has
         * no default methods, so an implementer must supply every one.
         */
        void authStatusCallBack(int authStatus, String authName);
        //退出登录
        void toLogOut(String message);
        //告警信息的回调
        void updateWarnCallBack(Context context, String message);
        //路由跳转
        void toEnterRouter(Context context, String jsonRouter);

        //选择优惠券
        void chooseCoupon(Context context, String dealOrderId, String orderMoney, OnChooseCouponLinstener lister);

        //==========================================还款相关接口部分开始=====================================
        void toChartActivity(Context context, String param);

        void toLoanCount(Context context, String param);

        void toTakeCount(Context context, String param);
        //==========================================还款相关接口部分结束=====================================

        void toMoneyZZ(Context context, String title, String url, String param, CommonApiRequest.OnCallBackListener  listener);

        //弹出确认密码框
        void toCheckPwd(Context context, Map<String, Object> map, String phone,int environment);

        //车型分享，并返回给回调函数
        void toSharePrivliegeCarBase(Context context, String shareInfoJsonStr, ShareCallBack callBack);

        //特权车分享
        void toSharePrivilegeCarActivity(Context context,String openSource, String title, ShareCallBack callBack);

        //活体认证
        void toLifeAuthentication(Context context, int source,int fromSource, FaceSuccessListener faceSuccessListener);

        //加密
        String encryption(Context context,
                          Map<String, Object> map);

        //解密
        String decrypt(Context context, String param);

        void goCkzqHome(Activity activity);

        void toAuthentication(Context context, int source);

        void toTabAuthentication(Context context);

        void toInvestCourse(Context context, int id);

        //mob统计事件
        void mobStatEvent(String type);
        //mob统计事件
        void mobStatEvent(String type, Map<String,String> map);

        void onShareClick(ShareBean bean);

    }

    public interface ShareCallBack{

        void onShareSuccess();

    }

    public interface EncryptionCallBackListener{
        /**
         * 解密
         */
        String decrypt(String result);
        /**
         * 加密
         */
        String encryption(Map<String, Object> map);

    }

    public interface CheckPwdCallBack{
        /**
         * 确认密码结束的返回
         */
        void onCheckPwdSuccess(String phone);

    }


    /**
     * 源头
     */
    @IntDef({
            // With source retention, lint checks arguments at compile time, but nothing stops
            // other ints at run time.
            FromSource.FROM_SOURCE_CHEOO,
            FromSource.FROM_SOURCE_MCGJ
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FromSource {
        int FROM_SOURCE_CHEOO = 1;//主营sdk
        int FROM_SOURCE_MCGJ = 2;//工具sdk
    }


    /**
     * 打包环境
     */
    @IntDef({
            BuildEnvironment.ENVIRONMENT_DEV,
            BuildEnvironment.ENVIRONMENT_PRE,
            BuildEnvironment.ENVIRONMENT_PROD
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BuildEnvironment {
        // These values are what initNetWorkConfig and initUploadFile compare against, so changing
        // them changes which hosts a caller gets.
        int ENVIRONMENT_DEV = 0;
        int ENVIRONMENT_PRE = 1;
        int ENVIRONMENT_PROD = 2;
    }

}
