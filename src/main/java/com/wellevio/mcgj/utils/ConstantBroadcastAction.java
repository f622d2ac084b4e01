package com.wellevio.mcgj.utils;

/****
 * 本地广播 Action 静态类
 */
 public final class ConstantBroadcastAction {
    /***首页选中状态改变*/
    public static final String CUSTOMIZE_INDEX ="com.wellevio.mcgj.CUSTOMIZE_INDEX";
    /***更新消息数量*/
    public static final String MESSAGE_CHANGED ="com.wellevio.mcgj.MESSAGE_CHANGED";
    /**工作台_提醒刷新广播*/
    public static final String REMIND_SELECTED_DATA_CHANGED ="com.wellevio.mcgj.REMIND_SELECTED_DATA_CHANGED";
    /**工作台_提醒数量改变*/
    public static final String TODAY_TASK_DATA_CHANGED ="com.wellevio.mcgj.TODAY_TASK_DATA_CHANGED";
    /**我的_昵称变化*/
    public static final String USER_NAME_CHANGED = "com.wellevio.mcgj.USER_NAME_CHANGED";
    /***添加线索数量改变*/
    public static final String CLUE_DATA_CHANGED = "com.wellevio.mcgj.CLUE_DATA_CHANGED";
    /**个人主页退回数据刷新*/
    public static final String CUSTOMER_DISTRIBUTED_DATA_CHANGED ="com.wellevio.mcgj.CUSTOMER_DISTRIBUTED_DATA_CHANGED";
    /***更新客户列表*/
    public static final String CUSTOMER_LIST_CHANGED = "com.wellevio.mcgj.CUSTOMER_LIST_CHANGED";
    /***更新客户数据*/
    public static final String CUSTOMER_DATA_CHANGED = "com.wellevio.mcgj.CUSTOMER_DATA_CHANGED";
}
