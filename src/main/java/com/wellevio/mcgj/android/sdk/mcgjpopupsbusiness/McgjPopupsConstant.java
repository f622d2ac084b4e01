/*
 * Holds shared flags for new-version prompts, plus the web paths and titles used for the privacy
 * policy and user agreement pages.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness;

public class McgjPopupsConstant {
    /**
     * Mutable static state, shared by every reader in the process.
     */
    public static Boolean hasNewVersion = false; //是否有新版本
    public static boolean hasShowNewVersion = false;//新版本弹窗是否显示过

    public final static String PRIVACY_POLICY = "/userPrivate/mcgjUserPrivate";  //隐私政策
    public final static String PRIVACY_POLICY_TITLE = "隐私政策";  //隐私政策标题
    public final static String USER_AGREEMENT = "/userPrivate/mcgjUserPrivate"; //用户服务协议
    public final static String USER_AGREEMENT_TITLE = "用户服务使用协议";  //用户服务协议标题
}
