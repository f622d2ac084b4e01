package com.lanvitor.fengche.lib.base.common;

/**
 * Keys of the base library: the global-pool group of the host app's info, and the intent extras of
 * its selection screens.
 */
public class BaseLibConstant {

    /**
     * GlobalPool group that holds the host app's ExtraAppInfo.
     */
    public static final String EXTRA_APP_INFO = "extra_app_info";

    /**
     * Intent extra: the platform whose brands the sync brand screen shows.
     */
    public static final String PLATEFORM_NAME = "plateform_name";

    /**
     * Intent extra (int): how a brand screen was entered.
     */
    public static final String CAR_BRAND_ENTERTYPE = "car_brand_entertype";

    /**
     * Intent extra (int): whether the location screen picks a car's or a customer's location.
     */
    public static final String CAR_OR_CUSTOMER_LOCATION_ENTER_TYPE = "car_or_customer_location_enter_type";

    /**
     * Intent extra (int): how the city and shop screen was entered.
     */
    public static final String CITY_SHOP_ENTERTYPE = "city_shop_entertype";
}
