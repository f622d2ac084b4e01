package com.wellevio.mcgj.bean;

import java.util.List;

/**
 * Response holder: the mcgjcouponbusiness.bean copy, reached under this package.
 */
public class CouponDataBean extends com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponDataBean {
}
