/*
 * Configures the one-key phone-number login page shown by the auth helper that is passed in. It
 * registers a UI click listener that logs the SDK's page events, records the privacy checkbox
 * state, and closes the page on the default back button. It adds a custom view whose two buttons
 * route to code login or password login, adds a custom title layout, and builds and applies the
 * full page style. PhoneNumAuthUtil calls configAuthPage after obtaining the helper and before
 * requesting the token that opens the page.
 */
package com.wellevio.mcgj.utils.phonenumauth;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.mcgj.McgjNetEnvironment;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.ch168module.utils.SysUtils;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.authsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the activity, its application context and the helper; every configAuthPage call drops the
 * helper's custom views before adding its own.
 */
public class PhoneNumAuthPageConfig {


    /**
     * Updated only by the 700003 checkbox event; it starts false to match setPrivacyState(false)
     * in the UI config below.
     */
    private boolean mPrivacyChecked = false;
    public Activity mActivity;
    public Context mContext;
    public PhoneNumberAuthHelper mAuthHelper;
    public static final String TAG = PhoneNumAuthPageConfig.class.getSimpleName();


    public PhoneNumAuthPageConfig(Activity act, PhoneNumberAuthHelper helper) {
        this.mActivity = act;
        // The application context is used for inflating and color lookups, while the activity
        // itself is kept for routing, finishing and measuring screen width.
        this.mContext = mActivity.getApplicationContext();
        this.mAuthHelper = helper;
    }


    public void configAuthPage() {

        // The SDK passes an event code and a JSON payload, which is parsed before the switch. Each
        // case reads only the keys of its own code. Malformed JSON or a missing key throws
        // JSONException, and the event gets no further handling.
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                try {
                    JSONObject jsObj = new JSONObject(jsonObj);
                    switch (code) {
                        case "700002":
                            //点击登录按钮事件
                            LogUtils.eTag(TAG, "点击登录按钮事件");
                            break;
                        case "700003":
                            //checkbox状态变化
                            LogUtils.eTag(TAG, "checkbox状态变为" + jsObj.getBoolean("isChecked"));
                            // Read from the same payload key that the log line above uses.
                            mPrivacyChecked = jsObj.getBoolean("isChecked");
                            break;
                        case "700004":
                            //点击协议，name：协议名称，url：协议链接
                            LogUtils.eTag(TAG, "点击协议，name: " + jsObj.getString("name") + ", url: " + jsObj.getString("url"));
                            break;
                        case "700001":
                            //点击了切换其他登录方式
                            LogUtils.eTag(TAG, "点击了授权页默认切换其他登录方式");
                            break;
                        case "700000":
                            //点击了默认返回按钮
                            LogUtils.eTag(TAG, "点击了授权页默认返回按钮");
                            // The SDK page is quit first, then the hosting activity is finished,
                            // so neither is left open behind the other.
                            mAuthHelper.quitLoginPage();
                            mActivity.finish();
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                }
            }
        });

        // Clears views registered by an earlier configuration of the same helper, so repeated
        // calls do not stack duplicate custom views.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        // No parent is given, so the helper registration below decides where the view is placed.
        View customView = LayoutInflater.from(mContext).inflate(R.layout.v630_fastlogin_customer_switch, null);



        customView.findViewById(R.id.codeLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击了验证码登录
                LogUtil.v("DaLong", "验证码登录");
                // Routing starts while the activity is still alive. Only afterwards are the SDK
                // page and the activity closed. The showBack=1 query is passed to the target
                // screen.
                Router.start(mActivity, "mcgj://open/inputLogin?showBack=1");
                mAuthHelper.quitLoginPage();
                mActivity.finish();
            }
        });

        customView.findViewById(R.id.passwodLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击了账号密登录
                LogUtil.v("DaLong", "账号密登录");
                // Same sequence as the code-login button, with the password-login route.
                Router.start(mActivity, "mcgj://open/pwdLogin?showBack=1");
                mAuthHelper.quitLoginPage();
                mActivity.finish();
            }
        });

        // The custom switch view is registered under the key "d1" with root view id 0.
        mAuthHelper.addAuthRegistViewConfig("d1", new AuthRegisterViewConfig.Builder()
                .setView(customView)
                .setRootViewId(0)
                .build());


        // Adds a custom title layout to the page. Its delegate only logs that the view was
        // created.
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.v630_login_direct_custom_title_view, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        LogUtil.v(TAG, "自定义xml布局加载成功");
                    }
                })
                .build());


        //Android 8.0 使用不同的屏幕方向
        int orientation;
        // On API level O (Android 8.0) the orientation value 3 is passed, and 7 on every other
        // level.
        int vivoVersion = Build.VERSION.SDK_INT;
        if (vivoVersion == Build.VERSION_CODES.O) {
            orientation = 3;
        } else {
            orientation = 7;
        }

        AuthUIConfig authUIConfig = new AuthUIConfig.Builder()
                .setStatusBarColor(Color.WHITE)  //设置状态栏颜色
                .setLightColor(true)  //设置状态栏深色字体样式
                .setStatusBarUIFlag(1)
                .setStatusBarHidden(false)  //显示状态栏
                .setNavHidden(true)  //不加载鉴权SDK页面自带导航栏
                .setSloganHidden(true) //隐藏slogan
                .setNumberColor(ContextCompat.getColor(mContext,R.color.text_131212)) //设置手机号码文本颜色
                .setNumberSize(22) //设置手机号字体大小
                .setNumFieldOffsetY(137) //设置手机号码y轴偏移量
                .setNumberLayoutGravity(1) //设置手机号码控件重力位置
                .setLogBtnText("本机号码一键登录") //设置登录按钮文字
                .setLogBtnTextColor(Color.WHITE)//设置登录按钮上文字的颜色
                .setLogBtnTextSize(16) //设置登录按钮上文字字体大小
                .setLogBtnWidth(SizeUtils.px2dp(SysUtils.getScreenWidth(mActivity)) - 64)
                .setLogBtnHeight(40) //设置登录按钮高度
                .setLogBtnMarginLeftAndRight(32) //设置登录按钮左右边距
                .setLogBtnBackgroundPath("v630_shape_login_round") //设置登录按钮背景
                .setLogBtnOffsetY(207) //设置登录按钮y轴偏移量
                .setLogBtnLayoutGravity(1) //设置登录按钮重力位置
                .setSwitchAccHidden(true) //设置切换账户按钮是否隐藏
                .setSwitchAccText("其他方式登录") //设置切换账户按钮文字
                .setSwitchAccTextColor(ContextCompat.getColor(mContext,R.color.base_text_body)) //设置切换账户按钮文字颜色
                .setSwitchAccTextSize(14) //设置切换账户按钮字体大小
                .setSwitchOffsetY(265) //设置切换账户按钮离屏幕上边的偏移量
                .setAppPrivacyOne("《用户协议》", McgjNetEnvironment.getHTMLHOSTEnvironment("PROD") + "/userPrivate/mcgjUserContent?nav=1") //设置协议栏协议一名称,点击跳转的url
                .setAppPrivacyTwo("《隐私政策》", McgjNetEnvironment.getHTMLHOSTEnvironment("PROD") + "/userPrivate/mcgjUserPrivate?nav=1")//设置协议栏协议二名称,点击跳转的url
                .setAppPrivacyColor(ContextCompat.getColor(mContext,R.color.base_font_gray_light), ContextCompat.getColor(mContext,R.color.btn_bg_blue)) //设置协议栏基础文字颜色, 设置隐私条款文字颜色
                .setPrivacyOffsetY_B(24)  //设置隐私栏相对于屏幕下边缘y偏移
                .setProtocolGravity(Gravity.CENTER_HORIZONTAL) //设置字体位于协议栏中哪个位置
                .setPrivacyTextSize(12)  //设置隐私栏字体大小
                .setPrivacyMargin(16) //设置协议栏相对屏幕左右边距
                .setPrivacyBefore("我已阅读并同意")
                .setPrivacyEnd("，并授权获取本手机号一键登录")
                .setCheckboxHidden(false)  //设置checkbox是否隐藏
                .setUncheckedImgPath("v630_login_unchecked_icon")   //设置uncheck状态图片
                .setCheckedImgPath("v630_login_checked_icon")  //设置check状态图片
                .setCheckBoxHeight(18)
                .setCheckBoxWidth(18)     //设置checkbox宽度
                .setPrivacyState(false) //设置checkbox默认状态
                .setVendorPrivacyPrefix("《")  //设置协议运营商协议名称左侧引导语文字
                .setVendorPrivacySuffix("》")  //设置协议运营商协议名称右侧引导语文字
                .setLogBtnToastHidden(true)      //设置点击授权页默认toast隐藏
                .setPageBackgroundPath("v630_bg_width")//设置页面背景图片
                .setScreenOrientation(orientation)  //设置页面横竖屏
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertAlignment(Gravity.CENTER_HORIZONTAL)   //设置协议弹窗对齐方式
                .setPrivacyAlertIsNeedAutoLogin(true)   //设置协议二次弹窗点击同意后，是否自动登录
                .setPrivacyAlertContentHorizontalMargin(16)  //设置协议弹窗距离左右边距
                .setPrivacyAlertContentVerticalMargin(8)   //设置协议弹窗距离上下边距
                .setPrivacyAlertCornerRadiusArray(new int[]{8,8,8,8})  //设置协议弹窗的圆角弧度
                .setPrivacyAlertContentTextSize(14)        //设置协议弹窗的内容的字号
                .setPrivacyAlertWidth(280)
                .setPrivacyAlertHeight(220)
                .setPrivacyAlertBtnTextColor(mActivity.getResources().getColor(R.color.white))  //设置协议弹窗的按钮文字颜色
                .setPrivacyAlertBtnTextSize(15)  //设置协议弹窗的按钮文字字号
                .setPrivacyAlertBtnWidth(200)    //设置协议弹窗的按钮宽度
                .setPrivacyAlertBtnHeigth(44)    //设置协议弹窗的按钮的高度
                .setPrivacyAlertBtnBackgroundImgDrawable(mActivity.getResources().getDrawable(R.color.btn_bg_blue)) //设置协议弹窗的按钮的背景
                .create();
        // The built config takes effect only once set on the helper, which must happen before the
        // page is opened.
        mAuthHelper.setAuthUIConfig(authUIConfig);

    }

}
