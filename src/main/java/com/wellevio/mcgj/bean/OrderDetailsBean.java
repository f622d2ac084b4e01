package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The android.sdk.mcgjcustomerbusiness.order.bean copy, reached under this package.
 */
public class OrderDetailsBean extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.bean.OrderDetailsBean {
}
