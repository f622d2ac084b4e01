package com.wellevio.mcgj.ch168module.activity.my;

import com.wellevio.mcgj.ch168module.activity.staff.MyYuanGongGuanLiActivity;

/**
 * The company profile's staff row: the staff management list of the company of "uid".
 */
public class V40MyBaseStaffActivity extends MyYuanGongGuanLiActivity {
}
