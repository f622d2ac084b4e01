/*
 * Sends an analytics event for the customer filter option the user picked. The event name depends
 * on the option's text and on whether the query has no data source. onCustomerPointEvent first
 * handles the three store-visit options in a switch, then the level and status options in an
 * if-else chain. The two sets of texts do not overlap, so a recognised option sends exactly one
 * event and any other text sends none. Each event goes through onEventPoint on the plugin returned
 * by McgjHttpPlugins.getsMcgjHttpPluginsDelete().
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.point;

import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

/**
 * CRM 客户筛选统计打点
 */
public class CustomerPoint {

    /**
     * -----------------------------------客户漏斗 start-------------------------------------------
     *
     * 筛选之后的也需要进行统计
     */

    private static final String CUSTOMER_POINT_SEARCH_ALL = "MCGJ_CRM_SCREEN_ALL";
    /**
     * These names are used for the filtered case; for H, A, B, C, no-level, failed and all, the
     * no-data-source case uses the same names without the SCREEN part, written inline below.
     */
    private static final String CUSTOMER_POINT_SEARCH_H = "MCGJ_CRM_SCREEN_H";
    private static final String CUSTOMER_POINT_SEARCH_A = "MCGJ_CRM_SCREEN_A";
    private static final String CUSTOMER_POINT_SEARCH_B = "MCGJ_CRM_SCREEN_B";
    private static final String CUSTOMER_POINT_SEARCH_C = "MCGJ_CRM_SCREEN_C";
    //预订
    private static final String CUSTOMER_POINT_SEARCH_RESERVEDCUS = "MCGJ_CRM_SCREEN_RESERVEDCUS";
    //成交
    private static final String CUSTOMER_POINT_SEARCH_DONE = "MCGJ_CRM_SCREEN_DONE";
    //无级别
    private static final String CUSTOMER_POINT_SEARCH_NO_LEVEL = "MCGJ_CRM_SCREEN_NOLEVEL";
    //战败
    private static final String CUSTOMER_POINT_SEARCH_FAILED = "MCGJ_CRM_SCREEN_FAILED";
    //无效
    private static final String CUSTOMER_POINT_SEARCH_INVALID = "MCGJ_CRM_SCREEN_INVALID";

    /**
     * @param position 当前选中的筛选项
     * @param isNotDataSource 是否查询没数据源的时候，没数据源的时候统计打点也有区别
     */
    public static void onCustomerPointEvent(String position, boolean isNotDataSource) {
        // Null or empty option text returns without sending anything; this also keeps a null
        // string out of the switch below, which would throw on null.
        if(TextUtils.isEmpty(position)){
            return;
        }

        // Example: position "到店多次" with isNotDataSource true sends MCGJ_CRM_MANYIN, and with false
        // sends MCGJ_CRM_SCREEN_MANYIN; the if-else chain after the switch then matches nothing
        // for that text.
        switch (position) {
            case "到店1次":
                if(isNotDataSource){
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_ONEIN");
                }else {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_SCREEN_ONEIN");
                }
                break;
            case "到店多次":
                if(isNotDataSource){
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_MANYIN");
                }else {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_SCREEN_MANYIN");
                }
                break;
            case "未到店":
                if(isNotDataSource){
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_NOTIN");
                }else{
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_SCREEN_NOTIN");
                }
                break;
        }

        // Level and status options are matched here; for example "全部" with isNotDataSource false
        // sends MCGJ_CRM_SCREEN_ALL, and with true sends MCGJ_CRM_ALL.
        if (TextUtils.equals("全部", position)) {
            if(isNotDataSource){
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_ALL");
            }else{
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(CUSTOMER_POINT_SEARCH_ALL);
            }

        } else if (TextUtils.equals("H级", position)) {
            if(isNotDataSource){
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_H");
            }else{
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(CUSTOMER_POINT_SEARCH_H);
            }
        } else if (TextUtils.equals("A级", position)) {
            if(isNotDataSource){
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_A");
            }else{
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(CUSTOMER_POINT_SEARCH_A);
            }
        } else if (TextUtils.equals("B级", position)) {
            if(isNotDataSource){
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_B");
            }else{
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(CUSTOMER_POINT_SEARCH_B);
            }
        } else if (TextUtils.equals("C级", position)) {
            if(isNotDataSource){
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_C");
            }else{
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(CUSTOMER_POINT_SEARCH_C);
            }
        } else if (TextUtils.equals("预订", position)) {
            // "预订" sends the same event whatever isNotDataSource is, and so do "成交" and "无效"
            // below.
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(CUSTOMER_POINT_SEARCH_RESERVEDCUS);
        } else if (TextUtils.equals("成交", position)) {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(CUSTOMER_POINT_SEARCH_DONE);
        } else if (TextUtils.equals("无级别", position)) {
            if(isNotDataSource){
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_NOLEVEL");
            }else{
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(CUSTOMER_POINT_SEARCH_NO_LEVEL);
            }
        } else if (TextUtils.equals("战败", position)) {
            if(isNotDataSource){
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_FAILED");
            }else{
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(CUSTOMER_POINT_SEARCH_FAILED);
            }
        } else if (TextUtils.equals("无效", position)) {
            // Any text not listed here or in the switch falls through both and sends no event.
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint(CUSTOMER_POINT_SEARCH_INVALID);

        }

    }
    /**
     * -----------------------------------客户漏斗 end-------------------------------------------
     */
}
