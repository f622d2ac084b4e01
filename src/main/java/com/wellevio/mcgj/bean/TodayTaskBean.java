package com.wellevio.mcgj.bean;

import java.util.List;

/**
 * Data for today's task list: the android.sdk.mcgjcustomerbusiness.bean copy, reached under this package.
 */
public class TodayTaskBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.TodayTaskBean {
}
