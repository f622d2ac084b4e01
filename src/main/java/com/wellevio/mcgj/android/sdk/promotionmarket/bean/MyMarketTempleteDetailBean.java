/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.bean;

public class MyMarketTempleteDetailBean {
}
