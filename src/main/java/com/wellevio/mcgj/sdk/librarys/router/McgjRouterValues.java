/*
 * Collects the string keys used as route codes, paths and protocol keys, grouped under the feature
 * headings in the comments. Each is a compile-time constant, so classes that reference one have
 * the value inlined and must be recompiled when it changes.
 */
package com.wellevio.mcgj.sdk.librarys.router;

/**
 * Constant names carry MCGJ_, CAR_ or POSTER_ prefixes that most values do not share, so match on
 * the value and not the name.
 */
public class McgjRouterValues {

    /**
     * 接口协议code
     * 1、实拍图
     */
    public static final String REAL_CAR_TOURL = "real_car_tourl";

    /**
     * 车源类接口协议code
     */
    public static final String CAR_CYBJ_RDPH = "cybj_rdph";//车源对比历史
    public static final String CAR_CYBJ_HQDT = "cybj_hqdt";//获取对比列表ID
    public static final String CAR_CYBJ_XLPH = "cybj_xlph";//车源库存列表

    /**
     * 礼包短链路口
     */
    public static final String MCGJ_HB_CK_CODE = "hb_ck";

    /**
     * C端User Model
     */
    public static final String MCGJ_RELATE_CAR_SOURCES_PATH = "mcgj_relate_car_sources_path";
    public static final String MCGJ_WEIDIAN_CODE = "weidian";
    public static final String CAR_USER_DETAIL_CODE = "car_user_detail";//车源商代Model
    public static final String MCGJ_SHARE_MODEL_CAR = "share_model_car";//车辆模版分享

    /**
     * 账单相关
     */
    public static final String MCGJ_MY_BILL_CODE = "wd_zd";
    public static final String MCGJ_MY_HYYQ_CODE = "wd_hyyq";

    /**
     * 订阅活动
     */
    public static final String MCGJ_NOTI_JC_CODE = "noti_jc";
    public static final String MCGJ_NOTI_DC_CODE = "noti_dc";

    /**
     * 客户
     */
    public static final String MCGJ_CUSTOMER_TO_BE_ASSIGNED_CODE = "dfpkh";
    public static final String MCGJ_FOLLOW_UP_CUSTOMER_CODE = "dgjkh";
    public static final String MCGJ_CUSTOMER_TO_BE_CARE_CODE = "khgh";
    /**
     * Unlike most values here, this one is camelCase; keep the exact spelling and case when
     * referring to it.
     */
    public static final String MCGJ_CUSTOMER_TO_BE_CARE_PATH = "careIndex";
    public static final String MCGJ_CLUE_TASK_LIST_PATH = "mcgj_clue_task_list_path";


    /**
     * 认证
     */
    public static final String MCGJ_MY_AUTH_CODE = "wd_rzzl";

    /**
     * 业务协议key
     */
    public static final String MCGJ_TASK_PROMOTION = "mcgj_task_promotion";//拉新任务
    public static final String MCGJ_TASK_SALE_PATH = "mcgj_task_sales";//销售未来一周任务跟进
    public static final String MCGJ_TASK_FOLLOW_LIST_PATH = "mcgj_task_follow_list_path";//客户跟进落地页
    public static final String MCGJ_MEN_DIAN_MONTH_RANK_PATH = "mcgj_men_dian_month_rank_path";//门店业绩排行
    public static final String MCGJ_FOLLOW_UP_CUSTOMER_PATH = "mcgj_follow_up_customer_path";//跟进客户列表
    public static final String MCGJ_CUSTOMER_TO_BE_ASSIGNED_PATH = "mcgj_to_be_assigned_customer_path";//待分配客户
    public static final String MCGJ_VIDEO_DETAIL_CODE = "mcgj_video_detail_code";//视频详情
    /**
     * This value is camelCase with no mcgj_ prefix, unlike the _PATH keys above it.
     */
    public static final String MCGJ_LIVE_BROADCAST_PATH = "liveBroadcast";


    /**
     * 海报素材模块
     */

    public static final String POSTER_LIST_PATH = "poster_list";
    public static final String POSTER_DETAILS_PATH = "poster_details";
    public static final String POSTER_TOPIC_PATH = "poster_topic";

    public static final String MCGJ_MATERIAL_INDEX_PATH = "material_index";

    //封面制作
    public static final String MCGJ_CUSTOM_COVER_PATH = "mcgj_custom_cover_path";


    /**
     * DNS解析路径key
     */
    public static final String MCGJ_DNS_RDURL_CODE = "RDURL";
    /**
     * 电子合同
     */
    public static final String MCGJ_WD_DZHT_CODE = "wd_dzht";
    /**
     * 金融服务
     */
    public static final String MCGJ_CDZS_FINANCE_URL_KEY = "mcgj_cdzs_finance_url_key";
    /**
     * 订单信息
     */
    public static final String MCGJ_ORDER_INFO_PATH = "mcgj_order_info_path";

    /**
     * This key shares the order-info prefix but has no _path suffix, so it is a distinct value
     * from MCGJ_ORDER_INFO_PATH.
     */
    public static final String MCGJ_ORDER_INFO_CLICK_METHOD = "mcgj_order_info_click";

    /**
     * 优惠券
     */
    public static final String MCGJ_MY_DISCOUNT_COUPON_LIST_PATH = "mcgj_my_discount_coupon_list";
    public static final String MCGJ_MY_DISCOUNT_COUPON_HISTORY_LIST_PATH = "mcgj_my_discount_coupon_history_list";
}
