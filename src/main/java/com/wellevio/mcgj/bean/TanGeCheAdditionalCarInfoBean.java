package com.wellevio.mcgj.bean;

import java.io.Serializable;

/**
 * 弹个车附加车辆类: the android.sdk.inventory.bean copy, reached under this package.
 */
public class TanGeCheAdditionalCarInfoBean extends com.wellevio.mcgj.android.sdk.inventory.bean.TanGeCheAdditionalCarInfoBean {
}
