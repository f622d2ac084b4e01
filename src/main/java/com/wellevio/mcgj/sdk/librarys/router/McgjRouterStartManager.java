/*
 * Turns feature codes, notification payloads and helper calls into screen launches through Router.
 * Most launches either build a "scheme host + path?key=value&..." string or a RouteIntent with
 * typed parameters. enterModule first asks McgjModelUpdateUtils.verifyRole about the code and only
 * continues to the private dispatcher enterModuleGo when the callback flag is 2. The dispatcher
 * records MobStat and BackJobUtil events according to the caller's page, then routes by code. A
 * few codes first pass through collectInfoEnd, which either opens a returned layer route or
 * re-enters the dispatcher with needCollectInfo set. Static fields hold one pending notification
 * until indexRequestComplete replays it.
 */
package com.wellevio.mcgj.sdk.librarys.router;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjKfBean;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.McgjModelUpdateUtils;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.activity.McgjActivityUtils;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.sdk.librarys.job.BackJobUtil;
import com.wellevio.mcgj.sdk.librarys.main.AbstractMainViewModel;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.RouteModules;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the pending-notification fields and CAN_JUMP are shared by all
 * callers in the process.
 */
public class McgjRouterStartManager {

    /**
     * These four values are compared with fromPage to choose which events fire before a route
     * starts. The enterModule overload without a fromPage argument always passes OTHERS.
     */
    public static final int MAIN_MENU = 1;//主页功能点
    public static final int YXGJ_MENU = 2;//营销工具
    public static final int MORE_MENU = 3;//首页更多
    public static final int OTHERS = 4;//其他
    /**
     * Only the "xmybzc" branch checks this value. There it switches to the path that appends
     * extras[0] to the cached page URL as a filePath parameter.
     */
    public static final int FROM_PAGE_OTHER_APP = 4377;
    /**
     * These two are complete route strings that setupAppLogout starts as they are, without going
     * through getActivityRouterUrl.
     */
    private static final String MCGJ_SDK_USER_CLEAR_DATA = "mcgj://clear/user";
    private static final String MCGJ_SDK_MESSAGE_STOP_DATA = "mcgj://stop/message";
    public static final String MCGJ_STOP_SYSSDK_MSG_PUSH_PATH = "mcgj://removeTagSysSdk/message";
    public static final String MCGJ_ROUTER_SCHEME_METHOD_DEFAULT = "open";//通用路由协议方法
    public static final String MCGJ_SDK_ROUTER_MANAGER_PATH = "third_router";//sdk内部协议router
    public static final String MCGJ_SDK_ROUTER_MANAGER_METHOD = "enter";//sdk内部协议router
    public static final String MCGJ_ROUTER_SCHEME_HOST_DEFAULT = "mcgj://open/";
    private static final String MCGJ_SDK_ROUTER_SCHEME_HOST = "mcgj://enter/";
    public static final String MCGJ_LOGIN_PATH = "login";//登录
    public static final String MCGJ_MY_SET_PATH = "me_wd_sz";//设置
    public static final String MCGJ_HOME_SERVICE_MORE_PAGE_LIST_PATH = "mcgj_home_service_more_page_list";//首页更多服务列表页
    public static final String MCGJ_HOME_SEACHER_PATH = "mcgj_home_seacher";//首页搜索页

    public static final String MCGJ_QUOTATION_PRICE_LIST_PATH = "mendianlist";//报价列表
    public static final String MCGJ_QUOTATION_PRICE_LIST_EMPTY_PATH = "quotationguide";//报价指引
    public static final String MCGJ_MODEL_DATA_PATH = "modeldata";//车型配置
    public static final String MCGJ_MY_HOUSEKEEPER_PATH = "myhousekeeper";//我的管家
    public static final String MCGJ_HYDW_NOTIFY_CODE = "hyfw_notify";//会员单位
    public static final String MCGJ_ORDER_INFO_BUY_NOTIFY_CODE = "order_info_buy";//buy页面
    public static final String MCGJ_CYHQ_SEACHER_RESULT_CODE = "cybj_result";//车源情报
    public static final String MCGJ_TASK_MANAGER_PATH = "mcgj_task_manager_path";//任务管理
    public static final String MCGJ_CUSTOMER_MANAGER_PATH = "mcgj_customer_manager_path";//客户管理
    public static final String MCGJ_COUPON_LIST_PATH = "couponlist";//优惠券
    public static final String MCGJ_CYBJ_PATH = "cybj";//车源情报
    public static final String MCGJ_XUN_CHE_PATH = "xunche";//寻车
    public static final String MCGJ_PROMOTION_MARKET_PATH = "markettemplete";//市场活动
    public static final String MCGJ_EMPLOYEE_LIST_PATH = "employeeList";//员工管理
    public static final String MCGJ_EMPLOYEE_APPLY_LIST_CODE = "employee_apply_list";
    public static final String MCGJ_ORDER_LIST_PATH = "mcgj_order_list_path";//订单管理
    public static final String MCGJ_ORDER_LIST_CODE = "ddgl";//订单管理
    public static final String MCGJ_DELIVERY_PHOTO_PATH = "deliveryphoto";//交车照片
    public static final String MCGJ_CUSTOMER_SELECT_SALE_PATH = "customer_staff_list_path";//客户选择员工
    public static final String MCGJ_CUSTOMER_SELECT_SALE_CODE = "customer_staff_list_code";//客户选择员工
    public static final String MCGJ_CLUE_MANAGER_LIST_PATH = "mcgj_clue_manager_list_path";//线索管理
    public static final String MCGJ_CLUE_MANAGER_LIST_CODE = "xinxiansuo";//线索管理
    public static final String MCGJ_CAR_DEALERSHIP_LIST_PATH = "cardealershiplist";//4s店列表
    public static final String MCGJ_STOCKNOTOUT_LIST_PATH = "mcgj_stock_not_out_list_path";//库存不动销首页
    public static final String MCGJ_STOCKNOTOUT_DETAIL_PATH = "mcgj_stock_not_out_detail_path";//库存不动销详情页
    public static final String MCGJ_MY_HOUSEKEEPER_CODE = "butler";//我的管家
    public static final String MCGJ_TASK_MANAGER_CODE = "rwgl";//任务管理
    public static final String MCGJ_EMPLOYEE_LIST_CODE = "wd_yg";//员工管理
    public static final String MCGJ_DAGL_PATH = "dagl";//档案管理
    public static final String MCGJ_ZK_INVENTORY_PATH = "inventory";//整库管理host
    public static final String MCGJ_INVENTORY_PATH = "inventory_path";//库存管理
    public static final String MCGJ_ZK_FIND_PATH = "find";//整库找车
    public static final String MCGJ_ZK_LOGISTICS_PATH = "logistics";//整库物流
    public static final String MCGJ_ZK_ADVANCE_PATH = "advance";//整库融资
    public static final String MCGJ_ZK_REAL_CAR_OPEN_VIP_PATH = "real_car_open_vip";
    public static final String MCGJ_ZK_REAL_CAR_NO_OPEN_VIP_PATH = "real_car_no_open_vip";
    public static final String MCGJ_ZK_REAL_CAR_SOURCE_PATH = "real_car_source";
    public static final String MCGJ_MAIN_ACGIVITY_PATH = "mcgj_main_activtiy_path";//去首页
    public static final String MCGJ_WEB_PATH = "mcgjweb";//H5页面
    public static final String MCGJ_H5_CONTAINER_PATH = "h5container";//H5容器
    public static final String MCGJ_SHORT_VIDEO_PATH = "shortvideo";//短视频
    public static final String MCGJ_WEI_DIAN = "mcgjWeidian";//微店
    public static final String MCGJ_AUTH_PATH = "mcgjAuth";//认证
    public static final String MCGJ_FIND_CAR_DETAIL_CODE = "find_car_detail";
    public static final String MCGJ_TASK_ACTUAL_CUSTOMER_PATH = "actualcustomer";//实际客户数
    public static final String MCGJ_COLLECTINFO_KEY = "mcgj_collectinfo_key_";
    public static final String MCGJ_MEN_DIAN_PUBLISH_CAR_ACTION_PATH = "mcgj_men_dian_publish_car_action_path";//门店发布车源操作页
    public static final String MCGJ_ORDER_LIST_ITEM_OPERATION_CODE = "mcgj_order_list_item_operation_code";//订单列表项操作

    public static final String MCGJ_MICRO_SHOP_EDITOR_CODE = "micro_shop_editor_code";
    public static final String MCGJ_MICRO_SHOP_EDITOR_PATH = "shopManage";
    public static final String MCGJ_MICRO_SHOP_EDITOR_MAIN_BRAND_PATH = "mainBrandCar";
    public static final String MCGJ_MICRO_SHOP_EDITOR_PERSONAL_BASE_CODE = "micro_shop_editor_personal_code";
    public static final String MCGJ_MICRO_SHOP_EDITOR_PERSONAL_BASE_PATH = "micro_shop_editor_personal_path";
    public static final String MCGJ_MICRO_SHOP_EDITOR_SHOP_BASE_CODE = "micro_shop_editor_shop_code";
    public static final String MCGJ_MICRO_SHOP_EDITOR_SHOP_BASE_PATH = "micro_shop_editor_shop_path";

    public static final String MCGJ_MODEL_DATA_PARAM_CONFIG_PATH = "mcgj_model_data_param_config_path";//车型配置参数设置
    public static final String MCGJ_PHOTO_LARGE_ACTIVITY_PATH = "mcgj_photo_large_activity_path";//大图片轮播页
    public static final String MCGJ_CAR_SEVEN_PERICE_CODE = "mcgj_car_seven_perice_code";//车辆价比
    public static final String MCGJ_ORDER_SELECT_SALE_CODE = "mcgj_order_select_sale_code";//手动创单选择销售
    public static final String MCGJ_7MOOOR_PATH = "service7moor";//7moor
    public static final String MCGJ_CLUE_MANAGER_LIST_STATISTICS_PATH = "actualclue";//实际线索数
    public static final String MCGJ_CLUE_MANAGER_LIST_STATISTICS_CODE = "mcgj_clue_manager_statistics_list_code";//实际线索数 列表
    public static final String MCGJ_CLUE_DETAILS_PATH = "clue_detail";//线索info
    public static final String MCGJ_ADD_FOLLOW_PATH = "mcgj_add_follow_path";//添加跟进

    /**
     * Every entry is true, so being in the map is what selects the cached-URL branch.
     * enterModuleGo tests containsKey before unboxing get, so a code missing from the map never
     * unboxes a null.
     */
    private static final Map<String, Boolean> S_ROUTER_CODE_URL_MAP = new HashMap<>();

    // 这些 code 直接使用缓存的 "<code>_code_url" 跳转
    static {
        S_ROUTER_CODE_URL_MAP.put("dzmp", true);
        S_ROUTER_CODE_URL_MAP.put("sjbb", true);
        S_ROUTER_CODE_URL_MAP.put("sszb_ck", true);
        S_ROUTER_CODE_URL_MAP.put("xmyb", true);
        S_ROUTER_CODE_URL_MAP.put("xmybzc", true);
        S_ROUTER_CODE_URL_MAP.put("gcjsq", true);
        S_ROUTER_CODE_URL_MAP.put("inventory", true);
        S_ROUTER_CODE_URL_MAP.put("find", true);
        S_ROUTER_CODE_URL_MAP.put("logistics", true);
        S_ROUTER_CODE_URL_MAP.put("advance", true);
        S_ROUTER_CODE_URL_MAP.put("efzjjr", true);
        S_ROUTER_CODE_URL_MAP.put("efsj", true);
        S_ROUTER_CODE_URL_MAP.put("zksctqc", true);
        S_ROUTER_CODE_URL_MAP.put("trading", true);
        S_ROUTER_CODE_URL_MAP.put("gcfq", true);
        S_ROUTER_CODE_URL_MAP.put("sjbb_xs", true);
        S_ROUTER_CODE_URL_MAP.put("sjbb_yx", true);
        S_ROUTER_CODE_URL_MAP.put("sjbb_yx_rank", true);
    }

    /**
     * Only the immediate-dispatch path of notificationEnter reads this flag, and only setCanJump
     * changes it. Cached notifications and notifyStatus ignore it.
     */
    private static boolean CAN_JUMP = true;
    /**
     * These five fields form a single slot for one pending notification, so a newer cached
     * notification overwrites an older one. KEY_FROM_CACHE is also written on every notifyStatus
     * and notificationEnter call and reset to -1 after an immediate dispatch.
     */
    private static String KEY_CODE_CACHE = "";
    private static String KEY_TITLE_CACHE = "";
    private static int KEY_FROM_CACHE = -1;
    private static String KEY_TRACK_CACHE = "";
    private static String KEY_EXTRAS_CACHE = "";

    /**
     * 功能点跳转统一配置
     *
     * @param context  上下文
     * @param code     code对应的标识
     * @param title    标题
     * @param fromPage 从首页还是营销工具
     */
    public static void enterModule(Context context, String code, int type, String title, int fromPage, Consumer<Integer> actionSource, String... extras) {
        // The role check runs first, and the dispatcher runs inside its callback only when the
        // flag equals 2; any other flag ends the call silently. needCollectInfo starts as false,
        // so codes with a collect-info step make their query before any screen opens.
        McgjModelUpdateUtils.getInstance().verifyRole(code, flag -> {
            if (flag == 2) {
                enterModuleGo(context, code, fromPage, actionSource, false, extras);
            }
        });
    }

    /**
     * Same role gate as the overload above, but fromPage is fixed to OTHERS. This means
     * page-specific events for MAIN_MENU, YXGJ_MENU or MORE_MENU never fire through this path.
     */
    public static void enterModule(Context context, String code, Consumer<Integer> actionSource, String... extra) {
        McgjModelUpdateUtils.getInstance().verifyRole(code, flag -> {
            if (flag == 2) {
                enterModuleGo(context, code, OTHERS, actionSource, false, extra);
            }
        });
    }

    //code跳转
    private static void enterModuleGo(Context context, String code, int fromPage, Consumer<Integer> actionSource, boolean needCollectInfo, String... extras) {
        //通用跳转
        if (S_ROUTER_CODE_URL_MAP.containsKey(code) && S_ROUTER_CODE_URL_MAP.get(code)) {
            // Map-listed codes record events for their code and page, then start the route cached
            // under "<code>_code_url". Three codes rewrite that route first. Any exception,
            // including an encoding failure, is printed, and the method returns without routing.
            try {
                // "sjbb" and "sszb_ck" share the same page-dependent events; "sszb_ck" fires one
                // extra event first.
                if (TextUtils.equals(code, "sjbb") || TextUtils.equals(code, "sszb_ck")) {
                    if (code.equals("sszb_ck")) {
                        MobStat.onEvent("MCGJ_SY_REPORT_CHECK");
                    }
                    if (fromPage == MAIN_MENU) {
                        MobStat.onEvent("MCGJ_MAIN_C_VIEWDATAREPORT");
                        MobStat.onEvent("MCGJ_MAIN_C_DATAREPORT");
                        MobStat.onEvent("MCGJ_MAIN_DATAREPORT_P");
                        BackJobUtil.onEvent("MCGJ_MAIN_C_DATAREPORT");
                        BackJobUtil.onEvent("MCGJ_MAIN_C_VIEWDATAREPORT");
                    } else if (fromPage == MORE_MENU) {
                        MobStat.onEvent("MCGJ_MAIN_FORM");
                        BackJobUtil.onEvent("MCGJ_MAIN_FORM");
                    } else {
                        MobStat.onEvent("MCGJ_MAIN_C_VIEWDATAREPORT");
                        MobStat.onEvent("MCGJ_MAIN_VIEWDATAREPORT_P");
                    }
                }

                if (TextUtils.equals(code, "gcjsq")) {
                    if (fromPage == MAIN_MENU) {
                        MobStat.onEvent("MCGJ_MAIN_C_CACULATOR");
                    } else {
                        MobStat.onEvent("MCGJ_MAIN_CACULATOR");
                    }
                }

                if (TextUtils.equals(code, "inventory")) {
                    if (fromPage == MORE_MENU) {
                        MobStat.onEvent("MCGJ_MORE_C_SC");
                    }
                }

                if (TextUtils.equals(code, "find")) {
                    if (fromPage == MORE_MENU) {
                        MobStat.onEvent("MCGJ_MORE_C_ZC");
                    }
                }

                if (TextUtils.equals(code, "logistics")) {
                    if (fromPage == MORE_MENU) {
                        MobStat.onEvent("MCGJ_MORE_C_WL");
                    }
                }

                if (TextUtils.equals(code, "advance")) {
                    if (fromPage == MORE_MENU) {
                        MobStat.onEvent("MCGJ_MORE_C_DK");
                    }
                }

                if (TextUtils.equals(code, "xmyb")) {
                    if (fromPage == MAIN_MENU) {
                        MobStat.onEvent("MCGJ_MAIN_INSURANCE_C");
                        BackJobUtil.onEvent("MCGJ_MAIN_C_INSURANCE");
                    } else if (fromPage == MORE_MENU) {
                        MobStat.onEvent("MCGJ_MORE_INSURANCE_C");
                    } else {
                        BackJobUtil.onEvent("MCGJ_MAIN_XMYINSURANCE");
                    }
                }

                if (TextUtils.equals(code, "xmybzc")) {
                    if (fromPage == MAIN_MENU) {
                        MobStat.onEvent("MCGJ_MAIN_INSURACEPOLICY_C");
                    } else if (fromPage == MORE_MENU) {
                        MobStat.onEvent("MCGJ_MORE_INSURACEPOLICY_C");
                    }
                    BackJobUtil.onEvent("MCGJ_MAIN_INSURE_P");
                }

                if (TextUtils.equals(code, "efsj")) {
                    if (fromPage == MORE_MENU) {
                        MobStat.onEvent("MCGJ_MORE_FINANCIAL_C");
                    }
                }

                if (TextUtils.equals(code, "trading")) {
                    if (fromPage == MAIN_MENU) {
                        MobStat.onEvent("MCGJ_MAIN_STARTDEAL_C");
                    }
                    if (fromPage == MORE_MENU) {
                        MobStat.onEvent("MCGJ_MORE_STARTDEAL_C");
                    }

                    // The trading events above run before this check, so they fire on both passes:
                    // once before collectInfoEnd and again when it re-enters with needCollectInfo
                    // set to true.
                    if (!needCollectInfo) {
                        collectInfoEnd(context, code, fromPage, actionSource, extras);
                        return;
                    }
                }

                if (TextUtils.equals(code, "zksctqc")) {
                    if (fromPage == MAIN_MENU) {
                        MobStat.onEvent("MCGJ_MAIN_PRIVILEGEDCAR_C");
                    }
                    if (fromPage == MORE_MENU) {
                        MobStat.onEvent("MCGJ_MORE_PRIVILEGEDCAR_C");
                    }
                }
                if (TextUtils.equals(code, "gcfq")) {
                    if (fromPage == MAIN_MENU) {
                        MobStat.onEvent("MCGJ_MAIN_GCFQ_C");
                    }
                    if (fromPage == MORE_MENU) {
                        MobStat.onEvent("MCGJ_MORE_JR_GCFQ_C");
                    }
                }

                // Example for "sjbb": a cached route R with extras ["3"] becomes
                // "R?xsSelectValue=3". The "?" is always used as the joiner, whatever R already
                // contains.
                String routerUrl = SPStaticUtils.getString(code + "_code_url");
                if (TextUtils.equals(code, "sjbb") && extras.length > 0) {
                    routerUrl += "?xsSelectValue=" + extras[0];
                }
                if (TextUtils.equals(code, "zksctqc") && extras.length > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("code", code);
                    map.put("url", URLEncoder.encode(extras[0], "utf-8"));
                    routerUrl = getActivityRouterUrl(MCGJ_SDK_ROUTER_MANAGER_PATH, map, MCGJ_SDK_ROUTER_SCHEME_HOST);
                }
                // The cached route is parsed and its first call's "url" parameter is decoded, then
                // extras[0] is appended as an encoded filePath parameter. For example, "page.html"
                // becomes "page.html?filePath=<enc>", and "page.html?a=1" becomes
                // "page.html?a=1&filePath=<enc>". An empty url parameter is left untouched, and
                // the intent still starts.
                if (TextUtils.equals(code, "xmybzc") && fromPage == FROM_PAGE_OTHER_APP && extras.length > 0) {
                    IntellijCall[] intellijCalls = IntellijCall.create(routerUrl);
                    RouteIntent routeIntent = intellijCalls[0].toRouteIntent();
                    Map<String, Object> params = routeIntent.getParams();
                    String entityUrl = (String) params.get("url");
                    if (!TextUtils.isEmpty(entityUrl)) {
                        entityUrl = URLDecoder.decode(entityUrl, "utf-8");
                        if (entityUrl.contains("?")) {
                            entityUrl += "&filePath=" + URLEncoder.encode(extras[0], "utf-8");
                        } else {
                            entityUrl += "?filePath=" + URLEncoder.encode(extras[0], "utf-8");
                        }
                        params.put("url", entityUrl);
                    }

                    onSetupRequestCode(actionSource, Router.start(context, routeIntent));
                    return;
                }

                // This is the common exit for map-listed codes. The int that Router.start returns
                // is passed to actionSource when one was given.
                onSetupRequestCode(actionSource, Router.start(context, routerUrl));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;

        } else if (TextUtils.equals(code, MCGJ_EMPLOYEE_APPLY_LIST_CODE)) {
            // Opens the employee-apply list with no parameters; getActivityRouterUrl adds no "?"
            // for a null map.
            try {
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_EMPLOYEE_APPLY_LIST_CODE, null, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;

        } else if (TextUtils.equals(code, "index") || TextUtils.equals(code, "tab_index")) {
            // Acts only when a main activity exists and is not finishing, and casts it to
            // FragmentActivity for the view model lookup. It selects tab 0, refreshes the home
            // view, then brings the app task to the front. Without a live main activity nothing
            // happens.
            if (McgjActivityUtils.getMcgjMainActivity() != null && !McgjActivityUtils.getMcgjMainActivity().isFinishing()) {
                Activity activity = McgjActivityUtils.getMcgjMainActivity();

                AbstractMainViewModel abstractMainViewModel = ViewModelProviders.of((FragmentActivity) activity).get(AbstractMainViewModel.class);
                switchMainTab(activity, 0);
                abstractMainViewModel.onRefreshHomeView();
                setTopApp(context);
            }
            return;
        } else if (TextUtils.equals(code, "reload_index")) {
            //首页刷新
            if (McgjActivityUtils.getMcgjMainActivity() != null && !McgjActivityUtils.getMcgjMainActivity().isFinishing()) {
                // Refreshes the home view only: there is no tab change and no bring-to-front,
                // unlike "index".
                Activity activity = McgjActivityUtils.getMcgjMainActivity();

                AbstractMainViewModel abstractMainViewModel = ViewModelProviders.of((FragmentActivity) activity).get(AbstractMainViewModel.class);
                abstractMainViewModel.onRefreshHomeView();
            }
            return;
        } else if (TextUtils.equals(code, "yxgj")) {
            // Tab indexes used here are 1 for "yxgj", 2 for "tab_message" and 3 for "tab_my". The
            // app is brought to the front before the tab changes, and switchMainTab does nothing
            // when no main activity is registered.
            setTopApp(context);
            //进入首页营销工具
            switchMainTab(context, 1);
            return;
        } else if (TextUtils.equals(code, "tab_message")) {
            setTopApp(context);
            //进入首页消息
            switchMainTab(context, 2);
            return;
        } else if (TextUtils.equals(code, "tab_my")) {
            setTopApp(context);
            //进入首页我的
            switchMainTab(context, 3);
            return;
        } else if (TextUtils.equals(code, "hyfw_dd")) {
            // The cached order URL is encoded into "url". If encoding fails, that key is left out
            // and the route still starts with only optType. startOrderListItemOperation adds the
            // code key and targets third_router.
            Map<String, String> params = new HashMap<>();
            try {
                params.put("url", URLEncoder.encode(SPStaticUtils.getString("ch168_hyfw_order_url"), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            params.put("optType", "ch168_hyfw_order");
            startOrderListItemOperation(context, params);
            return;
        } else if (TextUtils.equals(code, "hb")) {
            // fromPage holds one value, so at most one of these four event checks matches. After
            // that, the route cached under "hb_code_url" is started.
            if (fromPage == MAIN_MENU) {
                MobStat.onEvent("MCGJ_MAIN_C_POST");
            }
            if (fromPage == OTHERS) {
                MobStat.onEvent("MCGJ_MAIN_C_POST_NEW");
                MobStat.onEvent("MCGJ_MAIN_POST_NEW_P");
            }
            if (fromPage == MORE_MENU) {
                MobStat.onEvent("MCGJ_MAIN_POST");
            }
            if (fromPage == YXGJ_MENU) {
                MobStat.onEvent("MCGJ_MARKETING_CYHB_C");
            }
            String routerUrl = SPStaticUtils.getString(code + "_code_url");
            Router.start(context, routerUrl);

            return;
        } else if (TextUtils.equals(code, McgjRouterStartManager.MCGJ_LOGIN_PATH)) {
            // The login code runs the full logout sequence. actionSource is not forwarded, because
            // null is passed.
            setupAppLogout(context, null);
            return;
        } else if (TextUtils.equals(code, "gd")) {
            try {
                // "gd" opens the more-services list page without parameters.
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_HOME_SERVICE_MORE_PAGE_LIST_PATH, null, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, "cdzs")) {
            // Unlike the other cached routes, which are read through SPStaticUtils, this one is
            // read from the default SPUtils instance under its own key.
            if (fromPage == MAIN_MENU) {
                MobStat.onEvent("MCGJ_MAIN_CDZS_C");
            }
            if (fromPage == MORE_MENU) {
                MobStat.onEvent("MCGJ_MAIN_MORE_CDZS_C");
            }
            try {
                onSetupRequestCode(actionSource, Router.start(context, SPUtils.getInstance().getString("mcgj_cdzs_finance_url_key")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (code.equals("zscx")) {
            try {
                // Example: extras ["1","x"] opens the quotation guide. Extras ["1"] or ["0","x"]
                // open the price list instead, because exactly two extras with the first equal to
                // "1" are required.
                if (fromPage == MAIN_MENU) {
                    MobStat.onEvent("MCGJ_MAIN_C_BDBJ");
                    MobStat.onEvent("MCGJ_MAIN_BDBJ_P");
                } else if (fromPage == YXGJ_MENU) {
                    MobStat.onEvent("MCGJ_MARKETING_BJFX_C");
                    MobStat.onEvent("MCGJ_MARKETING_BJFX_P");
                } else {
                    MobStat.onEvent("MCGJ_MAIN_SALE");
                }
                if (extras != null && extras.length == 2 && TextUtils.equals(extras[0], "1")) {
                    onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_QUOTATION_PRICE_LIST_EMPTY_PATH, null, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
                } else {
                    onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_QUOTATION_PRICE_LIST_PATH, null, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (code.equals("4sdml")) {
            try {
                // The event fires for both the main and more menus; other pages route without an
                // event.
                if (fromPage == MAIN_MENU || fromPage == MORE_MENU) {
                    MobStat.onEvent("MCGJ_MAIN_4SLIST_C");
                }
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_CAR_DEALERSHIP_LIST_PATH, null, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (code.equals("jczp")) {
            // Any page other than YXGJ_MENU, including MAIN_MENU, records the generic photo event.
            if (fromPage == YXGJ_MENU) {
                MobStat.onEvent("MCGJ_MAIN_C_YXGJ_JCPICS");
                MobStat.onEvent("MCGJ_MARKETING_JCZP_C");
            } else {
                MobStat.onEvent("MCGJ_MAIN_PHOTO");
            }
            try {
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_DELIVERY_PHOTO_PATH, null, McgjRouterStartManager.MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        } else if (code.equals("video") || code.equals("rmsp_ck")) {
            // "rmsp_ck" fires its own event, and then the same page events as "video" also apply.
            // If a "material_index" module is registered, the material screen opens with typeName
            // "短视频"; otherwise the short-video path opens.
            if (code.equals("rmsp_ck")) {
                MobStat.onEvent("MCGJ_MAIN_C_VIDEO_NEW");
            }
            if (fromPage == MAIN_MENU) {
                MobStat.onEvent("MCGJ_MAIN_C_VIDEO");
            } else if (fromPage == YXGJ_MENU) {
                MobStat.onEvent("MCGJ_MAIN_C_YXGJ_VIDEO");
                MobStat.onEvent("MCGJ_MARKETING_DSP_C");
            } else if (fromPage == MORE_MENU) {
                MobStat.onEvent("MCGJ_MAIN_VIDEO");
            }
            try {
                if (!McgjRouterStartManager.checkRouterExist("material_index")) {
                    onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_SHORT_VIDEO_PATH, null, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
                } else {
                    onSetupRequestCode(actionSource, Router.start(context, getMaterialRouter("短视频")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        } else if (code.equals("sczx")) {
            try {
                // Like "trading", the events run on both collect-info passes. The second pass
                // opens the material screen with typeName "推荐" without checking that the module
                // exists, which differs from the video branch.
                if (fromPage == MAIN_MENU) {
                    MobStat.onEvent("MCGJ_INDEX_SCZX_C");
                } else if (fromPage == YXGJ_MENU) {
                    MobStat.onEvent("MCGJ_MARKETING_SCZX_C");
                } else if (fromPage == MORE_MENU) {
                    MobStat.onEvent("MCGJ_INDEX_MORE_SCZX_C");
                }
                if (!needCollectInfo) {
                    collectInfoEnd(context, code, fromPage, actionSource, extras);
                    return;
                }
                onSetupRequestCode(actionSource, Router.start(context, getMaterialRouter("推荐")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (code.equals("cxzl")) {
            try {
                // From MAIN_MENU, three events fire; from YXGJ_MENU, one; from any other page, one
                // generic event. All cases then open the model-data path.
                if (fromPage == MAIN_MENU) {
                    MobStat.onEvent("MCGJ_MAIN_C_CARINFO");
                    MobStat.onEvent("MCGJ_MAIN_CARINFO_P");
                    MobStat.onEvent("MCGJ_PAGE_MATERIAL");
                } else if (fromPage == YXGJ_MENU) {
                    MobStat.onEvent("MCGJ_MARKETING_CXZL_C");
                } else {
                    MobStat.onEvent("MCGJ_MAIN_CARINFO");
                }

                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_MODEL_DATA_PATH, null, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (code.equals(MCGJ_EMPLOYEE_LIST_CODE) || code.equals("yggl")) {
            try {
                // Both "wd_yg" and "yggl" lead to the employee list, and the event fires
                // regardless of page.
                MobStat.onEvent("MCGJ_MAIN_EM");
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_EMPLOYEE_LIST_PATH, null, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (code.equals(MCGJ_MY_HOUSEKEEPER_CODE)) {
            try {
                // "butler" opens the housekeeper path without parameters.
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_MY_HOUSEKEEPER_PATH, null, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (code.equals("weishop") || code.equals("weidian") || code.equals("weidianperson") || code.equals("weidianshop")) {

            // All four micro-shop codes share the route cached under "weishop_code_url", so they
            // cannot lead to different screens. MCGJ_MAIN_ONLINESHOP_P fires for every page, in
            // addition to the page-specific events.
            if (fromPage == MAIN_MENU) {
                MobStat.onEvent("MCGJ_MAIN_C_ONLINESHOP");
                BackJobUtil.onEvent("MCGJ_MAIN_C_ONLINESHOP");
            } else if (fromPage == YXGJ_MENU) {
                MobStat.onEvent("MCGJ_MAIN_C_YXGJ_ONLINESHOP");
                MobStat.onEvent("MCGJ_MARKETING_WD_C");
            } else {
                MobStat.onEvent("CH168_APP_SAAS_ONLINESHOP");
            }
            MobStat.onEvent("MCGJ_MAIN_ONLINESHOP_P");
            try {
                String routerUrl = SPStaticUtils.getString("weishop_code_url");
                Router.start(context, routerUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (code.equals("kcgl")) {
            // The title parameter is extras[0] when present, otherwise "库存管理". The event fires
            // regardless of page.
            MobStat.onEvent("MCGJ_MAIN_ERP");
            try {
                Map<String, String> map = new HashMap<>(1);
                map.put("title", extras != null && extras.length > 0 ? extras[0] : "库存管理");
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(McgjRouterStartManager.MCGJ_INVENTORY_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (code.equals(MCGJ_CUSTOMER_SELECT_SALE_CODE)) {
            try {
                // Parameters are added only when an extra exists, and extras[0] becomes clueids.
                // With no extras, the URL has no query string at all.
                Map<String, String> map = new HashMap<>(1);
                if (extras != null && extras.length > 0) {
                    map.put("title", "销售列表");
                    map.put("isSingle", "true");
                    map.put("isFromNewClue", "true");
                    map.put("clueids", extras[0]);
                }
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_CUSTOMER_SELECT_SALE_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (code.equals(MCGJ_ORDER_SELECT_SALE_CODE)) {
            try {
                // Only the presence of an extra matters here: its content is never read, and the
                // three fixed parameters are added when the extras array is non-empty.
                Map<String, String> map = new HashMap<>(1);
                if (extras != null && extras.length > 0) {
                    map.put("title", "销售归属");
                    map.put("isSingle", "true");
                    map.put("isOrder", "true");
                }
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_CUSTOMER_SELECT_SALE_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;

        } else if (code.equals(MCGJ_CLUE_MANAGER_LIST_CODE)) {
            // The clue-manager code opens the clue list path without parameters.
            try {
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_CLUE_MANAGER_LIST_PATH, null, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (code.equals("poster_topic") && extras.length > 0) {
            // The extras length is part of this condition. With no extras, the chain continues, no
            // later branch equals "poster_topic", and nothing opens. With an extra, topicId
            // travels in a RouteIntent.
            Router.start(context, RouteIntent.createWithParams("poster_topic", "open", MapUtils.newHashMap(Pair.create("topicId", extras[0]))));
        } else if (code.equals(MCGJ_CLUE_MANAGER_LIST_STATISTICS_CODE)) {
            try {
                Map<String, String> map = new HashMap<>(1);
                // At least five extras are needed, in the order title, type, startTime, endTime,
                // salerId. With fewer, the statistics page opens with no parameters.
                if (extras != null && extras.length > 4) {
                    map.put("title", extras[0]);
                    map.put("type", extras[1]);
                    map.put("startTime", extras[2]);
                    map.put("endTime", extras[3]);
                    map.put("salerId", extras[4]);
                }
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_CLUE_MANAGER_LIST_STATISTICS_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (code.equals("ddgl")) {
            // order_type_code is optional; without it the order list opens unfiltered by that key.
            try {
                MobStat.onEvent("MCGJ_MAIN_ORDER");
                Map<String, String> map = new HashMap<>(1);
                if (extras != null && extras.length > 0) {
                    map.put("order_type_code", extras[0]);
                }
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_ORDER_LIST_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (code.equals("168khgl")) {
            try {
                // extras[0], when present, becomes "levels". A MAIN_MENU caller fires a different
                // event from all other pages.
                if (fromPage == MAIN_MENU) {
                    MobStat.onEvent("MCGJ_MAIN_C_MCLIENT");
                } else {
                    MobStat.onEvent("MCGJ_MAIN_CRM");
                }
                Map<String, String> map = new HashMap<>();
                if (extras != null && extras.length > 0) {
                    map.put("levels", extras[0]);
                }
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_CUSTOMER_MANAGER_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, McgjRouterStartManager.MCGJ_TASK_MANAGER_CODE) || TextUtils.equals(code, "jrrw_rwgl") ) {
            // "jrrw_rwgl" adds its own event before the shared page events. The title defaults to
            // "任务管理".
            if (code.equals("jrrw_rwgl")) {
                MobStat.onEvent("MCGJ_SY_TASK_MANAGE");
            }

            if (fromPage == MAIN_MENU) {
                MobStat.onEvent("MCGJ_MAIN_C_TASK");
                MobStat.onEvent("MCGJ_MAIN_TASK_P");
            } else {
                MobStat.onEvent("MCGJ_MAIN_TASK");
            }
            try {
                Map<String, String> map = new HashMap<>(1);
                map.put("title", extras != null && extras.length > 0 ? extras[0] : "任务管理");
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_TASK_MANAGER_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, "coupon")) {
            // The title defaults to "优惠券". A second extra, when present, is passed as "event".
            if (fromPage == YXGJ_MENU) {
                MobStat.onEvent("MCGJ_MAIN_C_YXGJ_COUPON");
                MobStat.onEvent("MCGJ_MARKETING_YHQ_C");
            } else {
                MobStat.onEvent("MCGJ_MAIN_COUPON");
            }
            try {
                Map<String, String> map = new HashMap<>(1);
                map.put("title", extras != null && extras.length > 0 ? extras[0] : "优惠券");
                if (extras != null && extras.length > 1) {
                    map.put("event", extras[1]);
                }
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_COUPON_LIST_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, MCGJ_XUN_CHE_PATH)) {
            // Xunche is launched through the private third_router route with code=xunche, not the
            // public host.
            if (fromPage == MAIN_MENU) {
                MobStat.onEvent("MCGJ_MAIN__XUNCHE");
                MobStat.onEvent("MCGJ_MAIN_XUNCHE_P");
                MobStat.onEvent("MCGJ_MAIN_C_XC");
            } else if (fromPage == MORE_MENU) {
                MobStat.onEvent("MCGJ_XC_INDEX");
                BackJobUtil.onEvent("MCGJ_XC_INDEX");
            } else {
                MobStat.onEvent("MCGJ_MAIN_C_CYSC_XC");
                MobStat.onEvent("MCGJ_MAIN_CYSC_XC_P");
            }
            try {
                Map<String, String> map = new HashMap<>();
                map.put("code", code);
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_SDK_ROUTER_MANAGER_PATH, map, MCGJ_SDK_ROUTER_SCHEME_HOST)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, MCGJ_CYBJ_PATH)) {
            // This branch goes through the collect-info step: the first pass queries, and the
            // second opens third_router with code=cybj.
            try {
                if (fromPage == MAIN_MENU) {
                    MobStat.onEvent("MCGJ_MAIN_C_CHEYUAN");
                } else if (fromPage == MORE_MENU) {
                    MobStat.onEvent("MCGJ_MAIN_CY");
                }
                if (!needCollectInfo) {
                    collectInfoEnd(context, code, fromPage, actionSource, extras);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("code", code);
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_SDK_ROUTER_MANAGER_PATH, map, MCGJ_SDK_ROUTER_SCHEME_HOST)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, "wd_dzht")) {
            // "wd_dzht" goes to third_router carrying only its own code.
            try {
                Map<String, String> map = new HashMap<>();
                map.put("code", code);
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_SDK_ROUTER_MANAGER_PATH, map, MCGJ_SDK_ROUTER_SCHEME_HOST)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, "hdcx")) {
            try {
                // The title defaults to "促销行情" and is overridden by extras[0]. extras[1], when
                // present, becomes typeId.
                if (fromPage == MAIN_MENU) {
                    MobStat.onEvent("MCGJ_MAIN_C_PROMOTION");
                } else if (fromPage == YXGJ_MENU) {
                    MobStat.onEvent("MCGJ_MAIN_C_YXGJ_HDCX");
                    MobStat.onEvent("MCGJ_MARKETING_CXHQ_C");
                } else {
                    MobStat.onEvent("MCGJ_MAIN_PROMOTION");
                }
                Map<String, String> map = new HashMap<>();
                String title = "促销行情";
                if (extras != null && extras.length > 0) {
                    title = extras[0];
                }
                if (extras != null && extras.length > 1) {
                    map.put("typeId", extras[1]);
                }
                map.put("title", title);
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_PROMOTION_MARKET_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, "wd_sz")) {
            try {
                // At least four extras are needed, in the order approval, role, isShowQyzd,
                // isShowZzrz. With fewer, neither the event nor the route happens.
                if (extras.length > 3) {
                    MobStat.onEvent("MCGJ_MYPAGE_SET");
                    Map<String, String> map = new HashMap<>();
                    map.put("approval", extras[0]);
                    map.put("role", extras[1]);
                    map.put("isShowQyzd", extras[2]);
                    map.put("isShowZzrz", extras[3]);
                    onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_MY_SET_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (code.equals("zksc") || code.equals("hyfw_sc") || code.equals("sy_zksc")) {
            // These aliases re-enter through enterModule, so the role check runs again for the
            // target code and fromPage becomes OTHERS. Trace: "hyfw_sc" becomes "inventory", which
            // then takes the cached-URL branch with "inventory_code_url", and the MORE_MENU-only
            // inventory event does not fire.
            enterModule(context, "inventory", actionSource, extras);
            return;

        } else if (code.equals("hyfw_zc") || code.equals("sy_wtzc")) {
            enterModule(context, McgjRouterStartManager.MCGJ_ZK_FIND_PATH, actionSource, extras);
            return;
        } else if (code.equals("hyfw_wl")) {
            enterModule(context, McgjRouterStartManager.MCGJ_ZK_LOGISTICS_PATH, actionSource, extras);
            return;
        } else if (code.equals("hyfw_dk")) {
            enterModule(context, McgjRouterStartManager.MCGJ_ZK_ADVANCE_PATH, actionSource, extras);
            return;
        } else if (TextUtils.equals(code, "7moor_chat")) {
            // The base parameters come from McgjRouterMethod.get7MoorParams. Both the stored data
            // bean and at least one extra are required, and extras[0] becomes "agent". If either
            // is missing, nothing starts, even though accessId was already added.
            Map<String, Object> mcgjSdkRouterJsonProvider = McgjRouterMethod.get7MoorParams();

            McgjKfBean kfBean = McgjDataSdk.get7MoorKfData();

            if (kfBean == null) {
                return;
            }

            mcgjSdkRouterJsonProvider.put("accessId", kfBean.getAccess_id());
            if (extras.length <= 0) {
                return;
            }
            mcgjSdkRouterJsonProvider.put("agent", extras[0]);
            Router.start(context, RouteIntent.createWithParams(MCGJ_7MOOOR_PATH, "open", mcgjSdkRouterJsonProvider));
            return;
        } else if (TextUtils.equals(code, "wd_lxkf")) {
            try {
                // Example: extras ["2","1"] select the financial group with backLink true.
                // ["1","0"] select the insurance group with backLink false. A single extra or none
                // selects the default group with backLink false. If the data bean is null, the
                // route still starts with only the base parameters.
                Map<String, Object> mcgjSdkRouterJsonProvider = McgjRouterMethod.get7MoorParams();
                McgjKfBean kfBean = McgjDataSdk.get7MoorKfData();
                if (kfBean != null) {
                    mcgjSdkRouterJsonProvider.put("accessId", kfBean.getAccess_id());
                    if (extras.length <= 1) {
                        mcgjSdkRouterJsonProvider.put("peerId", kfBean.getGroup_default());
                        mcgjSdkRouterJsonProvider.put("backLink", false);
                    } else {
                        if (TextUtils.equals(extras[0], "1")) {
                            mcgjSdkRouterJsonProvider.put("peerId", kfBean.getGroup_insurance());
                        } else if (TextUtils.equals(extras[0], "2")) {
                            mcgjSdkRouterJsonProvider.put("peerId", kfBean.getGroup_financial());
                        } else {
                            mcgjSdkRouterJsonProvider.put("peerId", kfBean.getGroup_default());
                        }

                        if (TextUtils.equals(extras[1], "0")) {
                            mcgjSdkRouterJsonProvider.put("backLink", false);
                        } else {
                            mcgjSdkRouterJsonProvider.put("backLink", true);
                        }
                    }
                }
                Router.start(context, RouteIntent.createWithParams(MCGJ_7MOOOR_PATH, "open", mcgjSdkRouterJsonProvider));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, "wd_coupon")) {
            try {
                // The empty map produces a URL with no "?", the same result as passing null.
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl("mcgj_my_discount_coupon_list", new HashMap<>(), MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, "wd_rzzl")) {
            try {
                // fromType and jumpIndex are each added only when their position exists in extras.
                HashMap<String, String> map = new HashMap<>();
                if (extras.length > 0) {
                    map.put("fromType", extras[0]);
                }
                if (extras.length > 1) {
                    map.put("jumpIndex", extras[1]);
                }
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_AUTH_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, "wd_mjxy")) {
            try {
                // The event always fires. Title and url are added only with at least two extras,
                // and the url is encoded because getActivityRouterUrl appends values raw.
                MobStat.onEvent("MCGJ_MYPAGE_ASSISTANT");
                HashMap<String, String> map = new HashMap<>();
                if (extras.length > 1) {
                    map.put("title", extras[0]);
                    map.put("url", URLEncoder.encode(extras[1], "utf-8"));
                }
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_H5_CONTAINER_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, MCGJ_MICRO_SHOP_EDITOR_PERSONAL_BASE_CODE)) {
            try {
                // Opens the personal-base editor path without parameters.
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_MICRO_SHOP_EDITOR_PERSONAL_BASE_PATH, null, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, "mdzl") || TextUtils.equals(code, McgjRouterStartManager.MCGJ_MICRO_SHOP_EDITOR_SHOP_BASE_CODE)) {
            try {
                // "mdzl" is an alias for the shop-base editor code.
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_MICRO_SHOP_EDITOR_SHOP_BASE_PATH, null, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, McgjRouterStartManager.MCGJ_MICRO_SHOP_EDITOR_CODE)) {
            try {
                // Opens the micro-shop editor path without parameters.
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_MICRO_SHOP_EDITOR_PATH, null, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, "zkphb")) {
            // An optional title is taken from extras[0].
            Map<String, String> map = new HashMap<>();
            if (extras != null && extras.length > 0) {
                map.put("title", extras[0]);
            }
            Router.start(context, getActivityRouterUrl("mcgj_men_dian_month_rank_path", map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT));
            return;
        } else if (TextUtils.equals(code, "khzj")) {
            String url = SPStaticUtils.getString("ch168_khzj_url");
            if (!TextUtils.isEmpty(url)) {
                try {
                    if (TextUtils.equals(URLDecoder.decode(url, "utf-8"), url)) {
                        url = URLEncoder.encode(url, "utf-8");
                    }
                    Router.start(context, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        } else if (TextUtils.equals(code, "btf_llbj")) {
            // Same encode-once rule as "khzj", applied to a different cached key.
            String url = SPStaticUtils.getString("ch168_llbj_url");
            if (!TextUtils.isEmpty(url)) {
                try {
                    if (TextUtils.equals(URLDecoder.decode(url, "utf-8"), url)) {
                        url = URLEncoder.encode(url, "utf-8");
                    }
                    Router.start(context, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        } else if (TextUtils.equals(code, "btf_fxcs")) {
            // Same encode-once rule as "khzj", applied to a different cached key.
            String url = SPStaticUtils.getString("ch168_fxcs_url");
            if (!TextUtils.isEmpty(url)) {
                try {
                    if (TextUtils.equals(URLDecoder.decode(url, "utf-8"), url)) {
                        url = URLEncoder.encode(url, "utf-8");
                    }
                    Router.start(context, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        } else if (TextUtils.equals(code, "xmyb")) {
            String url = SPStaticUtils.getString("xmyb_code_url");
            if (!TextUtils.isEmpty(url)) {
                try {
                    if (TextUtils.equals(URLDecoder.decode(url, "utf-8"), url)) {
                        url = URLEncoder.encode(url, "utf-8");
                    }
                    Router.start(context, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        } else if (TextUtils.equals(code, "hb_ck")) {
            // Events depend on the page, with OTHERS and unknown pages sharing the "_NEW" pair.
            // The optional url from extras[0] is encoded and sent through third_router.
            if (code.equals("hb_ck")) {
                MobStat.onEvent("MCGJ_SY_BILL_ALL");
            }

            if (fromPage == MAIN_MENU) {
                MobStat.onEvent("MCGJ_MAIN_C_POST");
                MobStat.onEvent("MCGJ_MAIN_POST_P");
            } else if (fromPage == YXGJ_MENU) {
                MobStat.onEvent("MCGJ_MAIN_C_YXGJ_POST");
            } else if (fromPage == MORE_MENU) {
                MobStat.onEvent("MCGJ_MAIN_POST");
            } else {
                MobStat.onEvent("MCGJ_MAIN_C_POST_NEW");
                MobStat.onEvent("MCGJ_MAIN_POST_NEW_P");
            }

            Map<String, String> map = new HashMap<>();
            if (extras != null && extras.length > 0) {
                try {
                    map.put("url", URLEncoder.encode(extras[0], "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            Router.start(context, getActivityRouterUrl(MCGJ_SDK_ROUTER_MANAGER_PATH, map, MCGJ_SDK_ROUTER_SCHEME_HOST));
            return;
        } else if (TextUtils.equals(code, "noti_dc") || TextUtils.equals(code, "noti_jc")) {
            // Six extras are required, in the order title, status, orderType, startTime, endTime,
            // sysuid. With fewer, nothing opens.
            if (extras != null && extras.length > 5) {
                Map<String, String> map = new HashMap<>(7);
                map.put("title", extras[0]);
                map.put("status", extras[1]);
                map.put("orderType", extras[2]);
                map.put("startTime", extras[3]);
                map.put("endTime", extras[4]);
                map.put("sysuid", extras[5]);
                Router.start(context, getActivityRouterUrl("actualorder", map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT));
            }
            return;
        } else if (TextUtils.equals(code, MCGJ_FIND_CAR_DETAIL_CODE)) {
            // buyId is optional; code is always sent so third_router receives find_car_detail.
            Map<String, String> params = new HashMap<>();
            params.put("code", code);
            if (extras != null && extras.length > 0) {
                params.put("buyId", extras[0]);
            }
            Router.start(context, getActivityRouterUrl(MCGJ_SDK_ROUTER_MANAGER_PATH, params, MCGJ_SDK_ROUTER_SCHEME_HOST));
            return;
        } else if (code.equals(MCGJ_HYDW_NOTIFY_CODE)) {
            // The url extra is URL-encoded. If encoding fails, the route starts with only the
            // code.
            Map<String, String> params = new HashMap<>();
            params.put("code", code);
            if (extras != null && extras.length > 0) {
                try {
                    params.put("url", URLEncoder.encode(extras[0], "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            Router.start(context, getActivityRouterUrl(MCGJ_SDK_ROUTER_MANAGER_PATH, params, MCGJ_SDK_ROUTER_SCHEME_HOST));
            return;
        } else if (code.equals(MCGJ_ORDER_INFO_BUY_NOTIFY_CODE)) {
            // orderId is optional and is passed unencoded.
            Map<String, String> params = new HashMap<>();
            params.put("code", code);
            if (extras != null && extras.length > 0) {
                params.put("orderId", extras[0]);
            }
            Router.start(context, getActivityRouterUrl(MCGJ_SDK_ROUTER_MANAGER_PATH, params, MCGJ_SDK_ROUTER_SCHEME_HOST));
            return;
        } else if (code.equals(MCGJ_CYHQ_SEACHER_RESULT_CODE)) {
            // The keyword is passed unencoded, so it is appended to the query as given.
            Map<String, String> params = new HashMap<>();
            params.put("code", code);
            if (extras != null && extras.length > 0) {
                params.put("keyword", extras[0]);
            }
            Router.start(context, getActivityRouterUrl(MCGJ_SDK_ROUTER_MANAGER_PATH, params, MCGJ_SDK_ROUTER_SCHEME_HOST));
            return;
        } else if (TextUtils.equals(code, "wd_zd")) {
            // Only the code is sent, built with MapUtils instead of a manual map.
            Router.start(context, getActivityRouterUrl(MCGJ_SDK_ROUTER_MANAGER_PATH, MapUtils.newHashMap(Pair.create("code", code)), MCGJ_SDK_ROUTER_SCHEME_HOST));
            return;
        } else if (TextUtils.equals(code, "cybj_rdph")) {
            // Only the code is sent, as for "wd_zd".
            Router.start(context, getActivityRouterUrl(MCGJ_SDK_ROUTER_MANAGER_PATH, MapUtils.newHashMap(Pair.create("code", code)), MCGJ_SDK_ROUTER_SCHEME_HOST));
            return;
        } else if (TextUtils.equals(code, "cybj_xlph")) {
            // extras[0] arrives as the whole original string, dashes included, because
            // notificationEnter and indexRequestComplete skip splitting for this code.
            if (extras != null && extras.length > 0)
                McgjRouterMethod.startCarSaleRanking(context, extras[0]);
        } else if (TextUtils.equals(code, "dgjkh")) {
            try {
                // The next three codes each open a customer list with a fixed Chinese title and no
                // other parameters.
                Map<String, String> map = new HashMap<>();
                map.put("title", "待跟进客户");
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl("mcgj_follow_up_customer_path", map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, "dfpkh")) {
            try {
                Map<String, String> map = new HashMap<>();
                map.put("title", "待分配客户");
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl("mcgj_to_be_assigned_customer_path", map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, "khgh")) {
            try {
                Map<String, String> map = new HashMap<>();
                map.put("title", "待关怀客户");
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl("careIndex", map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, "xzkh") || TextUtils.equals(code, "gjkh")) {
            // The extras go to startTaskActualCustomerActivity, which opens nothing with fewer
            // than four.
            startTaskActualCustomerActivity(context, extras);
        } else if (TextUtils.equals(code, "mjd")) {
            try {
                // The page URL is S_BASE_URL plus a fixed static path with aid set to extras[0].
                // It is URL-encoded as the url parameter of mcgjweb and followed by a fixed,
                // already-encoded title. Without an extra, nothing opens.
                if (extras != null && extras.length > 0) {
                    Router.start(context, new StringBuffer("mcgj://open/mcgjweb?url=").append(URLEncoder.encode(new StringBuffer(McgjHttpPlugins.S_BASE_URL).append("vstatic/v481/wdzs/wdzsdetail.html?version=v4.8.1&isapp=1&aid=").append(extras[0]).toString(), "UTF-8")).append("&title=%E7%A7%98%E7%B1%8D%E5%AD%A6%E9%99%A2").toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, "mj")) {
            try {
                // Builds the same static page without an aid and opens it in h5container. Encoding
                // or routing errors are swallowed without printing.
                Router.start(context, new StringBuffer("mcgj://open/h5container?url=").append(URLEncoder.encode(new StringBuffer(McgjHttpPlugins.S_BASE_URL).append("vstatic/v481/wdzs/index.html?version=v4.8.1&isapp=1").toString(), "UTF-8")).append("&title=%E7%A7%98%E7%B1%8D%E5%AD%A6%E9%99%A2").toString());
            } catch (Exception e) {
            }
            return;
        } else if (TextUtils.equals(code, "spact")) {
            try {
                // Codes and urls are parallel JSON arrays read from storage. Example: codes
                // ["a","b"], urls ["u1","u2"] and extras[0] "b" give "u2". When there is no match,
                // or urls is too short, url stays "" and that empty route is still started. Parse
                // errors fall to the outer catch.
                String ch168_activitys_codes = SPStaticUtils.getString("ch168_activitys_codes");
                String ch168_activitys_urls = SPStaticUtils.getString("ch168_activitys_urls");
                List<String> codes = JSON.parseArray(ch168_activitys_codes).toJavaList(String.class);
                List<String> urls = JSON.parseArray(ch168_activitys_urls).toJavaList(String.class);
                String url = "";

                if (codes != null && urls != null && extras != null && extras.length > 0) {
                    for (int i = 0, size = codes.size(); i < size; i++) {
                        if (TextUtils.equals(codes.get(i), extras[0])) {
                            try {
                                url = urls.get(i);
                            } catch (Exception e) {
                            }
                            break;
                        }
                    }
                }

                Router.start(context, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (code.equals("dd_ck")) {
            // At least two extras are required: title, then order_type_code. The inner length
            // check repeats this guard.
            if (extras == null || extras.length < 2) {
                return;
            }
            MobStat.onEvent("MCGJ_MAIN_ORDERCARD_MORE");

            try {
                Map<String, String> map = new HashMap<>(1);
                if (extras != null && extras.length > 1) {
                    map.put("title", extras[0]);
                    map.put("order_type_code", extras[1]);
                }
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_ORDER_LIST_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (TextUtils.equals(code, "car_user_detail")) {
            // A user id in extras[0] is required; without it, nothing opens.
            if (extras == null || extras.length <= 0) {
                return;
            }
            Router.start(context, getActivityRouterUrl(MCGJ_SDK_ROUTER_MANAGER_PATH, MapUtils.newHashMap(Pair.create("code", code), Pair.create("uid", extras[0])), MCGJ_SDK_ROUTER_SCHEME_HOST));
            return;
        } else if (TextUtils.equals(code, "hyyq")) {
            // The route carries code "wd_hyyq", not the incoming "hyyq".
            Router.start(context, getActivityRouterUrl(MCGJ_SDK_ROUTER_MANAGER_PATH, MapUtils.newHashMap(Pair.create("code", "wd_hyyq")), MCGJ_SDK_ROUTER_SCHEME_HOST));
            return;
        } else if (TextUtils.equals(code, "dagl")) {
            // The event fires only from MORE_MENU, then the archive screen opens.
            if (fromPage == MORE_MENU) {
                MobStat.onEvent("MCGJ_MORE_FILECENTER_C");
            }
            startDaglActivity(context, extras);
            return;
        } else if (TextUtils.equals(code, "zbzx")) {
            try {
                onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl("liveBroadcast", new HashMap<>(), MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Passes the int that Router.start returned to actionSource, which may be null. Because accept
     * may throw, every caller sits inside a try.
     */
    private static void onSetupRequestCode(Consumer<Integer> actionSource, int requestCode) throws Exception {
        if (actionSource != null) {
            actionSource.accept(requestCode);
        }
    }

    /**
     * The url is URL-encoded before it enters the query. Encoding or routing failures are printed,
     * and actionSource is not called.
     */
    public static void startMCGJH5Activity(Context context, String url, Consumer<Integer> actionSource) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("url", URLEncoder.encode(url, "utf-8"));
            onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_H5_CONTAINER_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload fixes "from" to "0". The three-argument form below lets the caller choose it.
     */
    public static void startModelDataParamConfigActivity(Context context, String model_id) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("model_id", model_id);
            map.put("from", "0");
            Router.start(context, getActivityRouterUrl(MCGJ_MODEL_DATA_PARAM_CONFIG_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same route as the overload above, with the caller's "from" value passed unencoded.
     */
    public static void startModelDataParamConfigActivity(Context context, String model_id, String from) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("model_id", model_id);
            map.put("from", from);
            Router.start(context, getActivityRouterUrl(MCGJ_MODEL_DATA_PARAM_CONFIG_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the dagl module through a RouteIntent with method "jumpTypeList" and fromType "0".
     */
    public static void startDaglActivity(Context context, String... extra) {
        try {

            Map<String, Object> param = new HashMap<>();
            param.put("fromType", "0");
            Router.start(context, RouteIntent.createWithParams(MCGJ_DAGL_PATH, "jumpTypeList", param));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Routes through third_router with a fixed code and the model id as "mid".
     */
    public static void startCarSevenPericeActivity(Context context, String mid) {
        Map<String, String> map = new HashMap<>();
        map.put("code", MCGJ_CAR_SEVEN_PERICE_CODE);
        map.put("mid", mid);
        Router.start(context, getActivityRouterUrl(MCGJ_SDK_ROUTER_MANAGER_PATH, map, MCGJ_SDK_ROUTER_SCHEME_HOST));
    }

    /**
     * All six values go into the query unencoded; any null value is appended as the text "null".
     */
    public static void startMenDianPublishCarActionActivity(Context context, String uid, String infoId, String pbid, String psid, String mid, String price) {
        Map<String, String> map = new HashMap<>(7);
        map.put("uid", uid);
        map.put("infoId", infoId);
        map.put("pbid", pbid);
        map.put("psid", psid);
        map.put("mid", mid);
        map.put("price", price);
        Router.start(context, getActivityRouterUrl(MCGJ_MEN_DIAN_PUBLISH_CAR_ACTION_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT));
    }

    /**
     * Adds "code" into the caller's own map, so the map passed in is changed by this call.
     */
    public static void startOrderListItemOperation(Context context, Map<String, String> params) {
        params.put("code", MCGJ_ORDER_LIST_ITEM_OPERATION_CODE);
        Router.start(context, getActivityRouterUrl(MCGJ_SDK_ROUTER_MANAGER_PATH, params, MCGJ_SDK_ROUTER_SCHEME_HOST));
    }

    /**
     * The url is encoded but the title is not; an encoding failure drops the url key and still
     * opens the page.
     */
    public static void startMcgjWebActivity(Context context, String title, String url) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("url", URLEncoder.encode(url, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("title", title);
        Router.start(context, getActivityRouterUrl(MCGJ_WEB_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT));
    }


    /**
     * The xzkh/gjkh branch of enterModuleGo calls this varargs overload; the four values go into a
     * string URL.
     */
    public static void startTaskActualCustomerActivity(Context context, String... extras) {
        // Needs at least four extras, in this order: title, type, startTime, endTime. With fewer,
        // nothing opens.
        if (extras == null || extras.length < 4) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("title", extras[0]);
        map.put("type", extras[1]);
        map.put("startTime", extras[2]);
        map.put("endTime", extras[3]);
        Router.start(context, getActivityRouterUrl(MCGJ_TASK_ACTUAL_CUSTOMER_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT));
    }

    /**
     * Uses a RouteIntent instead of a URL string because month is a long, and getActivityRouterUrl
     * accepts only String values.
     */
    public static void startTaskActualCustomerActivity(Context context, String sysuid, long month) {
        Map<String, Object> map = new HashMap<>();
        map.put("sysuid", sysuid);
        map.put("month", month);
        Router.start(context, RouteIntent.createWithParams(MCGJ_TASK_ACTUAL_CUSTOMER_PATH, "open", map));
    }

    /**
     * 待跟进客户列表
     */

    public static void startTodayFollowTaskListActivity(Context context, String title, int state, int sysuid) {
        // The title is sent under the key "name", and the two ints are turned into strings with
        // +"".
        Router.start(context, getActivityRouterUrl("mcgj_task_follow_list_path", MapUtils.newHashMap(Pair.create("name", title), Pair.create("type", state + ""), Pair.create("sysuid", sysuid + "")), MCGJ_ROUTER_SCHEME_HOST_DEFAULT));
    }

    /**
     * Returns Router.start's int, so callers can track the result themselves.
     */
    public static int startRelateCarSourcesActivity(Context context, String carList) {
        return Router.start(context, RouteIntent.createWithParams("mcgj_relate_car_sources_path", MCGJ_ROUTER_SCHEME_METHOD_DEFAULT, MapUtils.newHashMap(Pair.create("carList", carList))));
    }

    /**
     * A ratio of 0 or less is left out. For example, 0 sends only path, while 1.5 sends ratio 1.5
     * and path.
     */
    public static int startCustomCoverActivity(Context context, float ratio, String path) {
        HashMap<String, Object> param = MapUtils.newHashMap();
        if (ratio > 0) {
            param.put("ratio", ratio);
        }
        param.put("path", path);
        return Router.start(context, RouteIntent.createWithParams("mcgj_custom_cover_path", MCGJ_ROUTER_SCHEME_METHOD_DEFAULT, param));
    }

    /**
     * Opens the home search page with type fixed to "1".
     */
    public static void startHomePageSearchActivity(Context context) {
        Map<String, String> params = new HashMap<>(1);
        params.put("type", "1");
        Router.start(context, getActivityRouterUrl(MCGJ_HOME_SEACHER_PATH, params, MCGJ_ROUTER_SCHEME_HOST_DEFAULT));
    }

    /**
     * An empty or null title is left out; the url is encoded first.
     */
    public static void startTowerActivity(Context context, String url, String title) {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("url", URLEncoder.encode(url, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(title))
            params.put("title", title);

        Router.start(context, getActivityRouterUrl("webv", params, MCGJ_ROUTER_SCHEME_HOST_DEFAULT));
    }

    /**
     * Routes through third_router with a fixed video-detail code and the order id.
     */
    public static void startVideoDetailActivity(Context context, String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("code", "mcgj_video_detail_code");
        map.put("orderId", orderId);
        Router.start(context, getActivityRouterUrl(MCGJ_SDK_ROUTER_MANAGER_PATH, map, MCGJ_SDK_ROUTER_SCHEME_HOST));
    }

    /**
     * page is turned into a string, and isRoute is always "1". picUrl is passed unencoded.
     */
    public static void startPhotoLargeActivity(Context context, int page, String picUrl) {
        Map<String, String> map = new HashMap<>(5);
        map.put("page", page + "");
        map.put("picUrl", picUrl);
        map.put("isRoute", "1");
        Router.start(context, getActivityRouterUrl(MCGJ_PHOTO_LARGE_ACTIVITY_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT));
    }

    /**
     * Opens customer_detail with the customer id as the only parameter.
     */
    public static void startClientFollowActivity(Context context, String customerId) {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        Router.start(context, getActivityRouterUrl("customer_detail", map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT));
    }

    /**
     * level and customerId are sent only when shopType is 1. clueId and customerPhone are always
     * sent, even when null.
     */
    public static void startAddFollowActivity(Context context, String customerId, String customerPhone, int customerLevel, boolean isEmptyPhone, String clueId, int shopType) {
        Map<String, Object> map = new HashMap<>();
        map.put("clueId", clueId);
        map.put("customerPhone", customerPhone);
        if (shopType == 1) {
            map.put("level", customerLevel);
            map.put("customerId", customerId);
        }
        Router.start(context, RouteIntent.createWithParams(MCGJ_ADD_FOLLOW_PATH, MCGJ_ROUTER_SCHEME_METHOD_DEFAULT, map));
    }

    /**
     * The two ids are passed through a RouteIntent rather than a URL string.
     */
    public static void startQuotationCarShareListActivity(Context context, String pcid, String psid) {
        Map<String, Object> map = new HashMap<>();
        map.put("pcid", pcid);
        map.put("psid", psid);
        Router.start(context, RouteIntent.createWithParams("share_model_car", MCGJ_ROUTER_SCHEME_METHOD_DEFAULT, map));
    }

    /**
     * The parameter named couldId is sent as "clueId".
     */
    public static void startClueDetailsActivity(Context context, String couldId) {
        Map<String, String> map = new HashMap<>();
        map.put("clueId", couldId);
        Router.start(context, getActivityRouterUrl(MCGJ_CLUE_DETAILS_PATH, map, MCGJ_ROUTER_SCHEME_HOST_DEFAULT));
    }

    /**
     * Returns Router.start's int. The id is sent under the key "sysuid".
     */
    public static int startClueTaskListActivity(Context context, String title, String ssuid) {
        return Router.start(context, RouteIntent.createWithParams("mcgj_clue_task_list_path", MCGJ_ROUTER_SCHEME_METHOD_DEFAULT, MapUtils.newHashMap(Pair.create("title", title), Pair.create("sysuid", ssuid))));
    }

    /**
     * Dispatches immediately, ignoring CAN_JUMP and the cache. A non-numeric formPage becomes -1,
     * which matches none of the page constants. Extras split on "-", so "a-b" becomes ["a","b"].
     * Track events need more than two characters. Resetting KEY_FROM_CACHE afterwards also clears
     * the page of any cached notification.
     */
    public static void notifyStatus(Context context, String code, String title, String formPage, String track, String extras) {
        try {
            KEY_FROM_CACHE = Integer.parseInt(formPage);
        } catch (Exception e) {
            KEY_FROM_CACHE = -1;
        }
        if (!TextUtils.isEmpty(track) && track.length() > 2) {
            MobStat.onEvent(track);
        }
        if (!TextUtils.isEmpty(extras) && extras.length() > 0) {
            try {
                String[] temp = extras.split("-");
                enterModule(context, code, 0, "", KEY_FROM_CACHE, null, temp);
            } catch (Exception e) {
            }

        } else {
            enterModule(context, code, 0, "", KEY_FROM_CACHE, null, new String[0]);
        }
        KEY_FROM_CACHE = -1;
    }


    /*
     * 首页数据未就绪时先缓存跳转信息，待 indexRequestComplete 时再跳转
     * */
    public static void notificationEnter(Context context, String code, String title, String formPage, String track, String extras) {
        // Stored-route readiness is judged by whether "gcjsq_code_url" is non-empty. When it is
        // empty, the call is cached for indexRequestComplete, and KEY_FROM_CACHE keeps the parsed
        // page for that replay. When it is set, CAN_JUMP decides whether to dispatch now, and a
        // blocked notification is dropped rather than cached.
        try {
            KEY_FROM_CACHE = Integer.parseInt(formPage);
        } catch (Exception e) {
            KEY_FROM_CACHE = -1;
        }
        String useUrl = SPStaticUtils.getString("gcjsq_code_url");
        if (TextUtils.isEmpty(useUrl)) {
            KEY_CODE_CACHE = code;
            KEY_TITLE_CACHE = title;
            KEY_TRACK_CACHE = track;
            KEY_EXTRAS_CACHE = extras;
        } else {
            if (!CAN_JUMP) {
                return;
            }
            if (!TextUtils.isEmpty(track) && track.length() > 2) {
                MobStat.onEvent(track);
            }
            if (!TextUtils.isEmpty(extras) && extras.length() > 0) {
                try {
                    String[] temp = extras.split("-");
                    if (TextUtils.equals(code, "cybj_xlph")) {//cybj_xlph 的参数不做分割
                        temp = new String[]{extras};
                    }
                    enterModule(context, code, 0, "", KEY_FROM_CACHE, null, temp);
                } catch (Exception e) {
                }

            } else {
                enterModule(context, code, 0, "", KEY_FROM_CACHE, null, new String[0]);
            }
            KEY_FROM_CACHE = -1;
        }
    }


    /**
     * Replays the cached notification with the same track and split rules as notificationEnter,
     * but without checking CAN_JUMP. All five fields are then cleared, whether or not anything was
     * cached.
     */
    public static void indexRequestComplete(Context context) {
        if (!TextUtils.isEmpty(KEY_CODE_CACHE)) {
            if (!TextUtils.isEmpty(KEY_TRACK_CACHE) && KEY_TRACK_CACHE.length() > 2) {
                MobStat.onEvent(KEY_TRACK_CACHE);
            }
            if (!TextUtils.isEmpty(KEY_EXTRAS_CACHE) && KEY_EXTRAS_CACHE.length() > 0) {
                try {
                    String[] temp = KEY_EXTRAS_CACHE.split("-");
                    if (TextUtils.equals(KEY_CODE_CACHE, "cybj_xlph")) {//cybj_xlph 的参数不做分割
                        temp = new String[]{KEY_EXTRAS_CACHE};
                    }
                    enterModule(context, KEY_CODE_CACHE, 0, "", KEY_FROM_CACHE, null, temp);
                } catch (Exception e) {
                }

            } else {
                enterModule(context, KEY_CODE_CACHE, 0, "", KEY_FROM_CACHE, null, new String[0]);
            }
        }
        KEY_CODE_CACHE = "";
        KEY_TITLE_CACHE = "";
        KEY_FROM_CACHE = -1;
        KEY_TRACK_CACHE = "";
        KEY_EXTRAS_CACHE = "";
    }

    /**
     * Drops any pending notification without dispatching it. CAN_JUMP is left as it is.
     */
    public static void clearCache() {
        KEY_CODE_CACHE = "";
        KEY_TITLE_CACHE = "";
        KEY_FROM_CACHE = -1;
        KEY_TRACK_CACHE = "";
        KEY_EXTRAS_CACHE = "";
    }

    /**
     * Affects only later immediate dispatches in notificationEnter.
     */
    public static void setCanJump(boolean flag) {
        CAN_JUMP = flag;
    }


    /**
     * 通过模块信息生成 RouteIntent
     */
    public static RouteIntent getRouteIntentMap(String path, String method, Map<String, Object> param) {
        // A thin wrapper over RouteIntent.createWithParams.
        return RouteIntent.createWithParams(path, method, param);
    }

    /**
     * 通过模块信息生成路由地址
     *
     * @param path           请求的模块名称 也叫 host
     * @param param          携带的参数 key-value
     * @param routerProtocol 路由网络协议
     * @return route Url string
     */
    public static String getActivityRouterUrl(String path, Map<String, String> param, String routerProtocol) {
        StringBuilder routeUrl = new StringBuilder(routerProtocol);
        routeUrl.append(path);
        if (param != null && param.size() > 0) {
            routeUrl.append("?");
            for (Map.Entry<String, String> entry : param.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                routeUrl.append(key).append("=").append(value).append("&");
            }

            // Each pair adds a trailing "&", so the last character is removed. A null or empty map
            // never reaches this step, so no "?" is added.
            routeUrl = routeUrl.deleteCharAt(routeUrl.length() - 1);
        }
        return routeUrl.toString();
    }

    /**
     * All activities are finished before the main route starts, so the main screen opens alone.
     */
    public static void startMainActivity(Context context) {
        try {
            ActivityUtils.finishAllActivities();
            Router.start(context, getActivityRouterUrl(McgjRouterStartManager.MCGJ_MAIN_ACGIVITY_PATH, null, McgjRouterStartManager.MCGJ_ROUTER_SCHEME_HOST_DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order: notify logout, start the message-stop route, finish all activities, start the
     * user-clear route, then open login and pass its result to actionSource. An exception at any
     * step skips the remaining steps.
     */
    public static void setupAppLogout(Context context, Consumer<Integer> actionSource) {
        try {
            AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
            Sdk.accountNotifier().notifyAccountLoggedOut(accountInfo, false);
            Router.start(context, MCGJ_SDK_MESSAGE_STOP_DATA);
            ActivityUtils.finishAllActivities();
            Router.start(context, MCGJ_SDK_USER_CLEAR_DATA);
            onSetupRequestCode(actionSource, Router.start(context, getActivityRouterUrl(MCGJ_LOGIN_PATH, null, McgjRouterStartManager.MCGJ_ROUTER_SCHEME_HOST_DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unregisterSysMsg(Context context, Consumer<Integer> actionSource) {
        try {
            // Calls the stop-push route through Router.parse(...).call, and the callback reads an
            // "error" entry from the result map.
            Router.parse(MCGJ_STOP_SYSSDK_MSG_PUSH_PATH).call(context, new Callback() {
                @Override
                public void onResult(Map<String, Object> map) {
                    int code = (int) map.get("error");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 切换首页tab
     */
    private static void switchMainTab(Context context, int tabSelect) {
        // Returns silently without a main activity. Otherwise it passes the main activity's class
        // name to McgjActivityUtils.finishAllActivityDesignatedWithName, then asks the view model
        // to select the tab. Errors are printed.
        FragmentActivity mcgjMainActivity = null;
        try {
            if (McgjActivityUtils.getMcgjMainActivity() != null) {
                mcgjMainActivity = (FragmentActivity) McgjActivityUtils.getMcgjMainActivity();
            }
            if (mcgjMainActivity != null) {
                McgjActivityUtils.finishAllActivityDesignatedWithName("com.wellevio.mcgj.MainActivity");
                AbstractMainViewModel abstractMainViewModel = ViewModelProviders.of(mcgjMainActivity).get(AbstractMainViewModel.class);
                abstractMainViewModel.onTableSelect(tabSelect);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使当前APP在前台可见
     */
    public static void setTopApp(Context context) {
        // Scans up to 100 running tasks and moves the first one whose top activity belongs to this
        // package to the front. Nothing happens when the app is already in the foreground or no
        // matching task is found.
        if (isRunningForeground(context)) {
            //若app已运行在前台, 则直接返回
            return;
        }
        //获得ActivityManager服务的对象
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获得RunningTaskInfo的列表
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(100);
        //遍历检查的到的列表
        for (ActivityManager.RunningTaskInfo rti : taskInfoList) {
            //找到本应用的 task，并将它切换到前台
            if (rti.topActivity.getPackageName().equals(context.getPackageName())) {
                am.moveTaskToFront(rti.id, 0);
                break;
            }
        }
    }


    /**
     * 判断当前app是否位于前台
     */
    public static boolean isRunningForeground(Context context) {
        // True only if some running process has foreground importance and the same process name as
        // this app's main process. An empty list gives false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();
        //遍历判断APP当前运行的进程表
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                //前台运行
                return true;
            }
        }
        return false;
    }

    public static boolean checkRouterExist(String host) {
        // Reports whether RouteModules has an entry for the host; enterModuleGo uses this to
        // choose between the material screen and the short-video path.
        return RouteModules.get(host) != null;
    }


    public static RouteIntent getMaterialRouter(String title) {
        // Builds the "material_index" intent with method "open" and the title as typeName.
        Map<String, Object> params = new HashMap<>();
        params.put("typeName", title);
        return RouteIntent.createWithParams("material_index", MCGJ_ROUTER_SCHEME_METHOD_DEFAULT, params);
    }

    /**
     * 先查询信息收集状态，需要弹层时打开弹层，否则继续进入模块
     */
    public static void collectInfoEnd(Context context, String code, int fromPage, Consumer<Integer> actionSource, String... extras) {
        // Asks the "indexenter" module, via "getCollectInfo", for the code's collect state. An
        // errorCode of "0" with a layerStatus starts that route string. Any other errorCode
        // re-enters enterModuleGo with needCollectInfo true, so the branch skips this step and
        // opens the module. A null result map does nothing.
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        RouteIntent routeIntent = RouteIntent.createWithParams("indexenter", "getCollectInfo", params);

        Router.parse(routeIntent).call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                if (map == null) {
                    return;
                }
                String errorCode = (String) map.get("errorCode");

                // Both outcomes depend on errorCode. With "0" but no layerStatus, neither the
                // layer nor the module opens.
                if (TextUtils.equals(errorCode, "0")) {
                    if (map.get("layerStatus") != null) {
                        String layerStatus = (String) map.get("layerStatus");
                        Router.start(context, layerStatus);
                    }
                } else {
                    enterModuleGo(context, code, fromPage, actionSource, true, extras);
                }
            }
        });
    }

    /**
     * Produces the map shape that collectInfoEnd reads: errorCode defaults to "1", and it becomes
     * "0" together with layerStatus only on success. The same result map is delivered to
     * callbackId on every path, including request failure, so the caller always gets an answer.
     */
    public static void getCollectInfo(Context context, int callbackId, String code) {
        Map<String, Object> result = new HashMap<>();
        result.put("errorCode", "1");
        Map<String, String> params = MapUtils.newHashMap(Pair.create("code", code));

        McgjHttpRequest.postFormEncryptDefault("storesInfoCollect/getCollectInfo", params, String.class, new Consumer<Object>() {
            @Override
            public void accept(Object httpResult) throws Exception {
                String layerStatus = JSON.parseObject((String) httpResult).getString("layerStatus");
                // Only a non-empty layerStatus that starts with "mcgj" counts as a route. Anything
                // else keeps errorCode "1", which sends the caller on into the module.
                if (!TextUtils.isEmpty(layerStatus) && layerStatus.startsWith("mcgj")) {
                    result.put("errorCode", "0");
                    result.put("layerStatus", layerStatus);
                    Router.invokeCallback(callbackId, result);
                } else {
                    Router.invokeCallback(callbackId, result);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure, the exception is handed to
                // McgjResponseThrowableHandle.handleParseException, then the default errorCode "1"
                // result is delivered.
                McgjResponseThrowableHandle.handleParseException(throwable);
                Router.invokeCallback(callbackId, result);
            }
        });
    }

}
