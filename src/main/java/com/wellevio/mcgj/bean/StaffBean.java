package com.wellevio.mcgj.bean;

import java.io.Serializable;

/**
 * 员工（销售顾问）：员工 id 与姓名、名下客户数，以及列表中的选中状态: the android.sdk.old.bean copy, reached under this package.
 */
public class StaffBean extends com.wellevio.mcgj.android.sdk.old.bean.StaffBean {
}
