/*
 * Defines shared string constants, each equal to "com.wellevio.mcgj." followed by its own field
 * name, for example CLUE_DATA_CHANGED becomes "com.wellevio.mcgj.CLUE_DATA_CHANGED". Code that
 * sends and code that listens match only when both use the same string, so changing a value cuts
 * off any code that still holds the old text.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils;

/**
 * Holds only static constants and is final. Values can be added freely, but existing ones should
 * keep their exact text.
 */
public final class ConstantBroadcastAction {

    /**
     * 客户列表数据改变
     */
    public final static String CUSTOMER_DATA_CHANGED = "com.wellevio.mcgj.CUSTOMER_DATA_CHANGED";

    /**
     * 客户列表数据添加或删除
     */
    public final static String CUSTOMER_LIST_CHANGED = "com.wellevio.mcgj.CUSTOMER_LIST_CHANGED";

    /**
     * 客户列表的客户下标
     */
    public final static String CUSTOMIZE_INDEX = "com.wellevio.mcgj.CUSTOMIZE_INDEX";


    /**
     * 任务列表, 处理结果改变数据刷新。
     */
    public final static String TODAY_TASK_DATA_CHANGED = "com.wellevio.mcgj.TODAY_TASK_DATA_CHANGED";

    /**
     * 提醒选择数据刷新
     */
    public final static String REMIND_SELECTED_DATA_CHANGED = "com.wellevio.mcgj.REMIND_SELECTED_DATA_CHANGED";


    /**
     * 线索数据改变
     */
    public final static String CLUE_DATA_CHANGED = "com.wellevio.mcgj.CLUE_DATA_CHANGED";


    /**
     * 审批数据改变
     */
    public final static String APPROVAL_CHANGED = "com.wellevio.mcgj.APPROVAL_CHANGED";

    /**
     * 优惠券改变
     */
    public final static String PREFERENTIAL_CHANGED = "com.wellevio.mcgj.PREFERENTIAL_CHANGED";

    /**
     * 用户名发生改变
     */
    public final static String USER_NAME_CHANGED = "com.wellevio.mcgj.USER_NAME_CHANGED";


    /**
     * h5信息改变
     */
    public final static String WEBVIEW_CHANGED = "com.wellevio.mcgj.WEBVIEW_CHANGED";

    /**
     * 客户分配成功
     */
    public final static String CUSTOMER_DISTRIBUTED_DATA_CHANGED = "com.wellevio.mcgj.CUSTOMER_DISTRIBUTED_DATA_CHANGED";

    /**
     * 消息列表数据改变
     */
    public final static String MESSAGE_CHANGED = "com.wellevio.mcgj.MESSAGE_CHANGED";


}
