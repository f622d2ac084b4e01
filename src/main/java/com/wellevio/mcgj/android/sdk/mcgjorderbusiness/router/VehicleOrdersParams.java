/*
 * Builds the argument Bundle for a vehicle order list from title, status, order type, time range
 * and staff uid, each stored as a string under its public key.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.router;

import android.os.Bundle;

public class VehicleOrdersParams {

    //标题
    public static final String VEHICLE_ORDERS_TITLE_CONTENT = "title";
    //状态
    public static final String VEHICLE_ORDERS_STATUS = "status";
    //订单类型
    public static final String VEHICLE_ORDERS_ORDER_TYPE = "orderType";
    //开始时间
    public static final String VEHICLE_ORDERS_START_TIME = "startTime";
    //结束时间
    public static final String VEHICLE_ORDERS_END_TIME = "endTime";
    //人员sysUid
    public static final String VEHICLE_ORDERS_SYSUID = "sysuid";

    /**
     * obtain never writes this key, so a caller that needs it must put it into the Bundle itself.
     */
    public static final String VEHICLE_ORDERS_STATISTICS = "dataReportType";

    /**
     * Arguments are stored as given. The start and end times are not checked for format, and nulls
     * are kept as null entries.
     */
    public static Bundle obtain(String title,String status,String orderType,
                                String startTime,String endTime,String sysUId){
        Bundle bundle = new Bundle();
        bundle.putString(VEHICLE_ORDERS_TITLE_CONTENT, title);
        bundle.putString(VEHICLE_ORDERS_STATUS,status);
        bundle.putString(VEHICLE_ORDERS_ORDER_TYPE,orderType);
        bundle.putString(VEHICLE_ORDERS_START_TIME,startTime);
        bundle.putString(VEHICLE_ORDERS_END_TIME,endTime);
        bundle.putString(VEHICLE_ORDERS_SYSUID,sysUId);
        return bundle;
    }
}
