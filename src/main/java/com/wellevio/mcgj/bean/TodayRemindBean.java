package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The android.sdk.task.bean copy, reached under this package.
 */
public class TodayRemindBean extends com.wellevio.mcgj.android.sdk.task.bean.TodayRemindBean {
}
