/*
 * Action strings for broadcasts that announce data changes across the app, such as messages, user
 * name, customers, clues, today's tasks, reminders and approvals. Senders and receivers must use
 * the same constant, since an intent filter matches only the exact action string. All values share
 * one prefix and each one is distinct.
 */
package com.wellevio.mcgj.android.sdk.task.utils.common;

/**
 * Holds only static constants, and is final so it cannot be subclassed.
 */
public final class ConstantBroadcastAction {
    public static final String MESSAGE_CHANGED = "com.wellevio.mcgj.MESSAGE_CHANGED";
    public static final String USER_NAME_CHANGED = "com.wellevio.mcgj.USER_NAME_CHANGED";
    public static final String WEBVIEW_CHANGED = "com.wellevio.mcgj.WEBVIEW_CHANGED";
    public static final String CUSTOMER_DATA_CHANGED = "com.wellevio.mcgj.CUSTOMER_DATA_CHANGED";
    public static final String REMIND_SELECTED_DATA_CHANGED = "com.wellevio.mcgj.REMIND_SELECTED_DATA_CHANGED";
    public static final String CUSTOMER_DISTRIBUTED_DATA_CHANGED = "com.wellevio.mcgj.CUSTOMER_DISTRIBUTED_DATA_CHANGED";
    public static final String CUSTOMER_LIST_CHANGED = "com.wellevio.mcgj.CUSTOMER_LIST_CHANGED";
    public static final String TODAY_TASK_DATA_CHANGED = "com.wellevio.mcgj.TODAY_TASK_DATA_CHANGED";
    public static final String CLUE_DATA_CHANGED = "com.wellevio.mcgj.CLUE_DATA_CHANGED";

    public static final String PREFERENTIAL_CHANGED = "com.wellevio.mcgj.PREFERENTIAL_CHANGED";
    public static final String APPROVAL_CHANGED = "com.wellevio.mcgj.APPROVAL_CHANGED";
    public static final String CUSTOMIZE_INDEX = "com.wellevio.mcgj.CUSTOMIZE_INDEX";
}
