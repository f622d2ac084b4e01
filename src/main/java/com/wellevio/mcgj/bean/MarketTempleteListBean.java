package com.wellevio.mcgj.bean;

/**
 * This class does not implement Serializable, and no field has an initial value. The android.sdk.promotionmarket.bean copy, reached under this package.
 */
public class MarketTempleteListBean extends com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteListBean {
}
