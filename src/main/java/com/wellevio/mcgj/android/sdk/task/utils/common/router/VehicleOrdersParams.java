/*
 * Builds the argument Bundle for a vehicle order list screen from a title, audit status, operation
 * type, time range and order creator id, all stored as strings.
 */
package com.wellevio.mcgj.android.sdk.task.utils.common.router;

import android.os.Bundle;

public class VehicleOrdersParams {
    public static final String VEHICLE_ORDERS_TITLE_CONTENT = "title";//头部标题
    public static final String VEHICLE_ORDERS_STATUS = "status";//审核状态
    public static final String VEHICLE_ORDERS_ORDER_TYPE = "orderType";//操作类型
    public static final String VEHICLE_ORDERS_START_TIME = "startTime";//开始时间
    public static final String VEHICLE_ORDERS_END_TIME = "endTime";//结束时间
    public static final String VEHICLE_ORDERS_SYSUID = "sysuid";//开单人id
    /**
     * Every value goes in through putString, null included, so a reader must use getString with
     * the matching key; passing the arguments in the wrong order silently swaps fields.
     */
    public static Bundle obtain(String title,String status,String orderType,String startTime,String endTime,String sysuid){
        Bundle data = new Bundle();
        data.putString(VEHICLE_ORDERS_TITLE_CONTENT,title);
        data.putString(VEHICLE_ORDERS_STATUS,status);
        data.putString(VEHICLE_ORDERS_ORDER_TYPE,orderType);
        data.putString(VEHICLE_ORDERS_START_TIME,startTime);
        data.putString(VEHICLE_ORDERS_END_TIME,endTime);
        data.putString(VEHICLE_ORDERS_SYSUID,sysuid);
        return data;
    }

}
