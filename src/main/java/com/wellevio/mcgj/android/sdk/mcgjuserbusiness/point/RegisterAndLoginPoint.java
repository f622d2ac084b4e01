/*
 * Collects the tracking event ids used in the login flow, the registration steps and the home-page
 * certification entry, along with one static helper that reports an id to MobStat. Callers pick a
 * constant from this class and pass it to onRoleHomePointEvent. The class keeps no state, so ids
 * can be sent in any order.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.point;

import android.text.TextUtils;

import com.lanvitor.android.sdk.mobstat.lib.MobStat;

public class RegisterAndLoginPoint {

    /**
     * Each constant's value is exactly its own name, so the id reported to MobStat matches the
     * identifier used in code. Ids ending in _P sit beside page comments, and ids ending in _C sit
     * beside button comments.
     */
    public static final String MCGJ_LOGIN_P = "MCGJ_LOGIN_P"; // 登陆页
    public static final String MCGJ_LOGIN_PASSWORD_C = "MCGJ_LOGIN_PASSWORD_C"; // 登录页，密码登录
    public static final String MCGJ_LOGIN_CODE_P = "MCGJ_LOGIN_CODE_P"; // 登录页，获取验证码
    public static final String MCGJ_LOGIN_PASSWORD_LOGIN_C = "MCGJ_LOGIN_PASSWORD_LOGIN_C"; // 登录页，短信登录
    public static final String MCGJ_LOGIN_VOICECODE_C = "MCGJ_LOGIN_VOICECODE_C"; // 登录页，语音验证码
    public static final String MCGJ_LOGIN_RESEND_C = "MCGJ_LOGIN_RESEND_C"; // 登录页，重新发送验证码
    public static final String MCGJ_ZHUCE_P = "MCGJ_ZHUCE_P"; // 注册步骤1，输入手机页
    public static final String MCGJ_ZHUCE_C = "MCGJ_ZHUCE_C"; // 注册步骤1，获取验证码
    public static final String MCGJ_ZHUCE_FILLIN_P = "MCGJ_ZHUCE_FILLIN_P"; // 注册步骤2-基础信息填写页
    public static final String MCGJ_ZHUCE_FILLIN_BACK_C = "MCGJ_ZHUCE_FILLIN_BACK_C"; // 注册步骤2-基础信息填写页，返回按钮
    public static final String MCGJ_ZHUCE_FILLIN_SUBMIT_C = "MCGJ_ZHUCE_FILLIN_SUBMIT_C"; // 注册步骤2-基础信息填写页，提交资料
    public static final String MCGJ_ZHUCE_TISHI_P = "MCGJ_ZHUCE_TISHI_P"; // 温馨提示弹窗
    public static final String MCGJ_ZHUCE_TISHI_BACK_C = "MCGJ_ZHUCE_TISHI_BACK_C"; // 温馨提示弹窗，返回上一步
    public static final String MCGJ_ZHUCE_TISHI_GOON_C = "MCGJ_ZHUCE_TISHI_GOON_C"; // 温馨提示弹窗，继续注册
    public static final String MCGJ_MDSQ_P = "MCGJ_MDSQ_P"; // 注册步骤3-店铺申请
    public static final String MCGJ_MDSQ_BACK_C = "MCGJ_MDSQ_BACK_C"; // 注册步骤3-店铺申请，返回上一步
    public static final String MCGJ_MDSQ_SUBMIT_C = "MCGJ_MDSQ_SUBMIT_C"; // 注册步骤3-店铺申请，提交申请
    public static final String MCGJ_MDSHJD_P = "MCGJ_MDSHJD_P"; //注册步骤4-店铺审核页
    public static final String MCGJ_MDSHJD_BACK_C = "MCGJ_MDSHJD_BACK_C"; //注册步骤4-店铺审核页，返回
    public static final String MCGJ_MDSHJD_AGAIN_C = "MCGJ_MDSHJD_AGAIN_C"; //注册步骤4-店铺审核页，重新填写
    public static final String MCGJ_SQSSC_P = "MCGJ_SQSSC_P"; //注册步骤5-授权书生成页
    public static final String MCGJ_SQSSC_BACK_C = "MCGJ_SQSSC_BACK_C"; //注册步骤5-授权书生成页，返回
    public static final String MCGJ_SQSSC_QRTJ_C = "MCGJ_SQSSC_QRTJ_C"; //注册步骤5-授权书生成页，确认提交
    public static final String MCGJ_SQSSC_DOWNLOAD_C = "MCGJ_SQSSC_DOWNLOAD_C"; //注册步骤5-授权书生成页，下载授权书
    public static final String MCGJ_MAIN_RENZHENG_APPLYFOR_C = "MCGJ_MAIN_RENZHENG_APPLYFOR_C"; //首页认证-立即申请
    public static final String MCGJ_MAIN_RENZHENG_SCHEDULE_C = "MCGJ_MAIN_RENZHENG_SCHEDULE_C"; //首页认证-查看进度


    /**
     * Accepts any id, not only the constants declared here, and forwards it unchanged as the
     * MobStat event name.
     */
    public static void onRoleHomePointEvent(String id){
        // A null or empty id is dropped silently, so no nameless event reaches MobStat.
        if(TextUtils.isEmpty(id)){
            return;
        }
        MobStat.onEvent(id);
    }
}
