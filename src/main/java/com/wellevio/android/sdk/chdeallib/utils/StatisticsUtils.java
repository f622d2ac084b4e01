/*
 * Forwards analytics event names to a host callback and picks between two name sets by the
 * configured source. Both update methods read getFromSource from ChDealLibConfigure. Value 1 sends
 * the first argument, value 2 sends the second, and any other value sends nothing; a null or empty
 * name is skipped either way. The nested annotation types hold the string constants for the two
 * name sets that callers pass in.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import android.text.TextUtils;

import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatisticsUtils {

    /**
     * Example: with source 2, updateEvent(MCGJName.WL_CYJ_CX, CH168Name.WL_CYJ_CX) sends
     * "CH168_APP_WL_CYJ_CX". With source 1 and an empty first argument nothing is sent, and the
     * second argument is never tried instead.
     */
    public static void updateEvent(String mcgj, String ch168){
        // The configuration is consulted again for the second branch, and the callback is fetched
        // only once a name is known to be sent.
        if(ChDealLibConfigure.newInstance().getFromSource() == 1){
            // A null or empty first argument ends the call here; the else-if below is not reached
            // for source 1.
            if(!TextUtils.isEmpty(mcgj)){
                ChDealLibConfigure.newInstance().getCallBack().mobStatEvent(mcgj);
            }
        }else if(ChDealLibConfigure.newInstance().getFromSource() == 2 && !TextUtils.isEmpty(ch168)){
            // Source 2 needs a non-empty second argument; the first argument is ignored even when
            // set.
            ChDealLibConfigure.newInstance().getCallBack().mobStatEvent(ch168);
        }
    }

    /**
     * Follows the same branches and checks as updateEvent, so for the same arguments and
     * configuration both make the same callback call.
     */
    public static void updateEventUnLimit(String mcgj, String ch168){
        if(ChDealLibConfigure.newInstance().getFromSource() == 1){
            if(!TextUtils.isEmpty(mcgj)){
                ChDealLibConfigure.newInstance().getCallBack().mobStatEvent(mcgj);
            }
        }else if(ChDealLibConfigure.newInstance().getFromSource() == 2 && !TextUtils.isEmpty(ch168)){
            ChDealLibConfigure.newInstance().getCallBack().mobStatEvent(ch168);
        }
    }

    /**
     * 美车工具的埋点App name
     */
    public @interface MCGJName{

        String EMPTY = "";
        //首页-发布
        String ZC_SY_FB = "MCGJ_ZC_SY_FB";
        //首页-在车哪
        String ZC_SY_ZCD = "MCGJ_ZC_SY_ZCD";
        //首页-搜索
        String ZC_SY_SS = "MCGJ_ZC_SY_SS";
        //列表-发布在车-同区车
        String ZC_FBZC_TQCGG = "MCGJ_ZC_FBZC_TQCGG";
        //车辆详情-拨打电话
        String MCGJ_ZC_ZCXQ_P = "MCGJ_ZC_ZCXQ_P";
        //车辆详情-个人主页
        String ZC_ZCXQ_GRZY = "MCGJ_ZC_ZCXQ_GRZY";
        /**
         * This field name already carries the MCGJ_ prefix, so the value equals the name; most
         * other fields leave the prefix out of the name and add it only in the value.
         */
        String MCGJ_XC_CHAKAN_C = "MCGJ_XC_CHAKAN_C";
        //发起交易-发车方式
        String FQJY_FKFS = "MCGJ_FQJY_FKFS";
        /**
         * The value is the field name with MCGJ_ in front, like its neighbours.
         */
        String FQJY_XXLD = "MCGJ_FQJY_XXLD";
        String FQJY_YLHYQY = "MCGJ_FQJY_YLHYQY";
        /**
         * The value equals the field name, as with MCGJ_XC_CHAKAN_C.
         */
        String MCGJ_FQJY_JYDX_FZLJ_C = "MCGJ_FQJY_JYDX_FZLJ_C";
        //发起交易-信息来电
        String MCGJ_FQJY_XXLD_TJ_C = "MCGJ_FQJY_XXLD_TJ_C";
        //同区车-合同签署
        String MCGJ_TQC_DZHT_HTQS_C = "MCGJ_TQC_DZHT_HTQS_C";
        //合同类别
        String MCGJ_TQC_DZHT_HTLB = "MCGJ_TQC_DZHT_HTLB";
        //合同类别-查看电子
        String MCGJ_TQC_DZHT_HTLB_CK_CD_C = "MCGJ_TQC_DZHT_HTLB_CK_CD_C";
        //合同类别-已完成
        String MCGJ_TQC_DZHT_HTLB_YWC_C = "MCGJ_TQC_DZHT_HTLB_YWC_C";
        //合同类别-去签署
        String MCGJ_TQC_DZHT_HTLB_QS_C = "MCGJ_TQC_DZHT_HTLB_QS_C";
        //合同类别-未完成
        String MCGJ_TQC_DZHT_HTLB_WWC_C = "MCGJ_TQC_DZHT_HTLB_WWC_C";
        //法人认证-提交
        String MCGJ_TQC_DZHT_FRRZ_TJ_C = "MCGJ_TQC_DZHT_FRRZ_TJ_C";
        //法人认证-验证码
        String MCGJ_TQC_DZHT_FRRZ_YZM_C = "MCGJ_TQC_DZHT_FRRZ_YZM_C";
        //法人认证-验证码确认
        String MCGJ_TQC_DZHT_FRRZ_YZM_QR_C = "MCGJ_TQC_DZHT_FRRZ_YZM_QR_C";
        //法人认证-取消
        String MCGJ_TQC_DZHT_FRRZ_QX_C = "MCGJ_TQC_DZHT_FRRZ_QX_C";
        //我的-邀请有奖
        String MCGJ_WD_YJYQ_C = "MCGJ_WD_YJYQ_C";
        //选择协议-确认交易
        String MCGJ_FQJY_ZXJY_QRJY_C = "MCGJ_FQJY_ZXJY_QRJY_C";
        //支付
        String MCGJ_FQJY_ZXJY_ZF_C = "MCGJ_FQJY_ZXJY_ZF_C";
        //物流-物流详情-联系客服
        String WL_WLXQ_LXKF = "MCGJ_WL_WLXQ_LXKF";
        //物流-物流详情-编辑
        String WL_WLXQ_XZBJ = "MCGJ_WL_WLXQ_XZBJ";
        //物流-物流详情-催运人-提交
        String WL_WLXQ_CYLXR = "MCGJ_WL_WLXQ_CYLXR";
        //物流-物流详情-联系物流
        String WL_WLXQ_LXWL = "MCGJ_WL_WLXQ_LXWL";
        //物流-催运件
        String WL_CYJ_CX = "MCGJ_WL_CYJ_CX";
        //物流-询报价
        String WL_CYJ_YJHQWLBJ = "MCGJ_WL_CYJ_YJHQWLBJ";
        //物流-联系客服
        String WL_CYJ_LXKF = "MCGJ_WL_CYJ_LXKF";
        //物流-提交询报价
        String WL_CYJ_TJXQ = "MCGJ_WL_CYJ_TJXQ";
        //物流-直接下单
        String WL_CYJ_ZXDD = "MCGJ_WL_CYJ_ZXDD";
    }

    /**
     * CH168的APP name
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CH168Name{

        /**
         * SOURCE retention drops this annotation type from compiled classes, but its String
         * constants are still inlined wherever code reads them. Every value starts with "CH168_",
         * but the mapping from name to value varies. XCSC_WDDY_SZ_YYTX maps to
         * "CH168_XCSC_WDDY_SZ_YYTX", while WD_WDXC_SS maps to "CH168_APP_WD_WDXC_SS", so strings
         * built from a field name would not always match. Names such as WL_WLXQ_LXKF also exist in
         * MCGJName with a different value, so the enclosing type has to be named.
         */
        String EMPTY = "";

        //点击在线交易
        String CH168_APP_SY_ZXJY = "CH168_APP_SY_ZXJY";
        //点击在线交易-点击订单
        String CH168_APP_SY_ZXJY_DD = "CH168_APP_SY_ZXJY_DD";
        //点击在线交易-点击发起
        String CH168_APP_SY_ZXJY_FQ = "CH168_APP_SY_ZXJY_FQ";
        //点击在线交易-点击发起-选择交易方式
        String CH168_APP_SY_ZXJY_FQ_JYFS = "CH168_APP_SY_ZXJY_FQ_JYFS";
        //点击在线交易-点击发起-说明
        String CH168_APP_SY_ZXJY_FQ_SM = "CH168_APP_SY_ZXJY_FQ_SM";
        //点击在线交易-点击发起-风控参数配置（增加一个模块参数）
        String CH168_APP_SY_ZXJY_FQ_ZKGD = "CH168_APP_SY_ZXJY_FQ_ZKGD";
        //点击个人中心-点击我的订单
        String CH168_APP_WDDD = "CH168_APP_WDDD";
        //点击个人中心-点击我的订单-点击司送
        String CH168_APP_WDDD_BUYDD = "CH168_APP_WDDD_BUYDD";
        //点击个人中心-点击我的订单-点击司送-撤销按钮（增加一个模块参数）
        String CH168_APP_WDDD_BUYDD_CZAN = "CH168_APP_WDDD_BUYDD_CZAN";
        //点击个人中心-点击我的订单-点击司送-点击订单（增加一个模块参数）
        String CH168_APP_WDDD_BUYDD_DD = "CH168_APP_WDDD_BUYDD_DD";
        //点击个人中心-点击我的订单-点击司送-点击送司（增加一个模块参数）
        String CH168_APP_WDDD_BUYDD_SS = "CH168_APP_WDDD_BUYDD_SS";
        //点击个人中心-点击我的订单-点击按钮（查看）
        String CH168_APP_WDDD_DDLB_BUTTON = "CH168_APP_WDDD_DDLB_BUTTON";
        //点击个人中心-点击我的订单-点击搜索
        String CH168_APP_WDDD_DDLB_SEARCH_BUTTON = "CH168_APP_WDDD_DDLB_SEARCH_BUTTON";
        //点击个人中心-点击我的订单-点击订单详情
        String CH168_APP_WDDD_DDLB_SEARCH_XQ = "CH168_APP_WDDD_DDLB_SEARCH_XQ";
        //点击个人中心-点击我的订单-点击订单详情-搜索图标（查看）
        String CH168_APP_WDDD_DDLB_XQ = "CH168_APP_WDDD_DDLB_XQ";
        //点击个人中心-点击我的订单-点击付款
        String CH168_APP_WDDD_SELLDD = "CH168_APP_WDDD_SELLDD";
        //点击个人中心-点击我的订单-点击付款-点击订单（查看）
        String CH168_APP_WDDD_SELLDD_CZAN = "CH168_APP_WDDD_SELLDD_CZAN";
        //点击个人中心-点击我的订单-点击付款-点击订单(支付列表(增加一个模块参数))
        String CH168_APP_WDDD_SELLDD_DD = "CH168_APP_WDDD_SELLDD_DD";
        //点击个人中心-点击我的订单-点击付款-点击搜索(点击支付按钮(增加一个模块参数）)
        String CH168_APP_WDDD_SELLDD_SS = "CH168_APP_WDDD_SELLDD_SS";
        //点击个人中心-点击我的订单-点击提前车
        String CH168_APP_WDDD_TQCDD = "CH168_APP_WDDD_TQCDD";
        //点击个人中心-点击我的订单-点击提前车-点击按钮（签署）
        String CH168_APP_WDDD_TQCDD_BUTTON = "CH168_APP_WDDD_TQCDD_BUTTON";
        //点击个人中心-点击我的订单-点击提前车-点击订单详情
        String CH168_APP_WDDD_TQCDD_XQ = "CH168_APP_WDDD_TQCDD_XQ";
        //点击个人中心-点击我的订单-点击物流
        String CH168_APP_WDDD_WLFW = "CH168_APP_WDDD_WLFW";
        //点击个人中心-点击我的订单-点击物流-点击按钮（查看）
        String CH168_APP_WDDD_WLFW_CZAN = "CH168_APP_WDDD_WLFW_CZAN";
        //点击个人中心-点击我的订单-点击物流-点击订单
        String CH168_APP_WDDD_WLFW_DD = "CH168_APP_WDDD_WLFW_DD";
        //发起交易-交易动向-返租理解点击
        String CH168_FQJY_JYDX_FZLJ_C = "CH168_FQJY_JYDX_FZLJ_C";
        //发起交易-选择优惠券点击
        String CH168_FQJY_XZYHQ_C = "CH168_FQJY_XZYHQ_C";
        //我的订单-利润回扬ICON点击
        String CH168_WDDD_LBHY_ICON_C = "CH168_WDDD_LBHY_ICON_C";
        //我的-邀请有奖
        String CH168_WD_YJYQ_C = "CH168_WD_YJYQ_C";
        //相册-全部相册-首图
        String CH168_XC_QBXC_SSKTB_C = "CH168_XC_QBXC_SSKTB_C";
        //相册-全部相册-首页
        String CH168_XC_QBXC_SSK_C = "CH168_XC_QBXC_SSK_C";
        //相册-全部相册-完成首选
        String CH168_XC_QBXC_WCSS_C = "CH168_XC_QBXC_WCSS_C";
        //相册——相册列表-加号按钮-相册（统辖：个人相册、全部相册）
        String CH168_XC_XCLB_PLUS_C = "CH168_XC_XCLB_PLUS_C";
        //相册-相册列表-收藏
        String CH168_XC_XCLB_SC_C = "CH168_XC_XCLB_SC_C";
        //相册-元底五张大图端链接进入相册
        String CH168_XC_YD_WZDL_C = "CH168_XC_YD_WZDL_C";
        //设置-提醒设置-预约提醒-点击事件
        String XCSC_WDDY_SZ_YYTX= "CH168_XCSC_WDDY_SZ_YYTX";
        //设置-提醒设置-智能提示-点击事件
        String XCSC_WDDY_SZ_ZNTS = "CH168_XCSC_WDDY_SZ_ZNTS";

        //点击车搜-点击我的订阅-点击搜索
        String WD_WDXC_SS = "CH168_APP_WD_WDXC_SS";
        //点击车搜-点击我的订阅-点击发布
        String WD_WDXC_FB = "CH168_APP_WD_WDXC_FB";
        //点击车搜-点击我的订阅-点击订阅车定
        String WD_WDXC_DJZCD = "CH168_APP_WD_WDXC_DJZCD";
        //点击车搜-点击我的订阅-点击相册详情
        String WD_WDXC_XCXQ = "CH168_APP_WD_WDXC_XCXQ";

        //点击相册
        String XCSC_XCXQ = "CH168_APP_XCSC_XCXQ";
        //点击相册-点击我的订阅
        String XCSC_WDDY = "CH168_APP_XCSC_WDDY";
        //点击相册-点击设置
        String XCSC_SZ = "CH168_APP_XCSC_SZ";
        //点击相册-点击设置-设置信息
        String XCSC_SZ_XXSZ = "CH168_APP_XCSC_SZ_XXSZ";
        //点击相册-点击设置-设置品牌
        String XCSC_SZ_SZPP = "CH168_APP_XCSC_SZ_SZPP";
        //点击相册-点击设置-设置品牌-点击品牌
        String XCSC_SZ_SZPP_XZBJPP = "CH168_APP_XCSC_SZ_SZPP_XZBJPP";
        //点击相册-点击设置-设置品牌-点击保价
        String XCSC_SZ_SZPP_BJ = "CH168_APP_XCSC_SZ_SZPP_BJ";
        //点击相册-点击设置-设置品牌-点击已选择品牌
        String XCSC_SZ_SZPP_XZBJDQ = "CH168_APP_XCSC_SZ_SZPP_XZBJDQ";
        //点击相册-点击设置-设置品牌-点击按钮（完成&即将添加）
        String XCSC_SZ_SZPP_JXTJ = "CH168_APP_XCSC_SZ_SZPP_JXTJ";
        //点击相册-点击新建相册
        String XCSC_XZCX = "CH168_APP_XCSC_XZCX";
        //点击相册-点击新建相册-点击取消/确认
        String XCSC_XZDQ = "CH168_APP_XCSC_XZDQ";
        //点击相册-点击新建相册-点击按钮（取消上传）
        String XCSC_XZLX = "CH168_APP_XCSC_XZLX";
        //点击相册-点击分类模块-点击完成
        String XCSC_FB = "CH168_APP_XCSC_FB";
        //点击相册-点击我的订阅-点击按钮（收起/展开）
        String XCSC_QBXC = "CH168_APP_XCSC_QBXC";


        //点击相册详情
        String XCXQ_GRZY = "CH168_APP_XCXQ_GRZY";
        //点击相册详情-点击我也寻车
        String XCXQ_WYBJ = "CH168_APP_XCXQ_WYBJ";
        //点击相册详情-点击修改编辑
        String XCXQ_XGBJ = "CH168_APP_XCXQ_XGBJ";
        //点击相册详情-点击寻车传递信息（获取寻车信息）
        String XCXQ_ZNXX = "CH168_APP_XCXQ_ZNXX";

        //智能推单
        String XX_XCTS_SZ_ZNTS = "CH168_XX_XCTS_SZ_ZNTS";
        //预约提醒
        String XX_XCTS_SZ_YYTX = "CH168_XX_XCTS_SZ_YYTX";

        //物流-物流详情-联系客服
        String WL_WLXQ_LXKF = "CH168_APP_WL_WLXQ_LXKF";
        //物流-物流详情-编辑
        String WL_WLXQ_XZBJ = "CH168_APP_WL_WLXQ_XZBJ";
        //物流-物流详情-催运人-提交
        String WL_WLXQ_CYLXR = "CH168_APP_WL_WLXQ_CYLXR";
        //物流-物流详情-联系物流
        String WL_WLXQ_LXWL = "CH168_APP_WL_WLXQ_LXWL";
        //物流-催运件
        String WL_CYJ_CX = "CH168_APP_WL_CYJ_CX";
        //物流-询报价
        String WL_CYJ_YJHQWLBJ = "CH168_APP_WL_CYJ_YJHQWLBJ";
        //物流-联系客服
        String WL_CYJ_LXKF = "CH168_APP_WL_CYJ_LXKF";
        //物流-提交询报价
        String WL_CYJ_TJXQ = "CH168_APP_WL_CYJ_TJXQ";
        //物流-直接下单
        String WL_CYJ_ZXDD = "CH168_APP_WL_CYJ_ZXDD";


    }


}
