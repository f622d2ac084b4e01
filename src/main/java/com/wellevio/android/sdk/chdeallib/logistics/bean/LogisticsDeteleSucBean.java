/*
 * Empty bean with no fields; it is the data type bound to the quote-history delete response.
 */
package com.wellevio.android.sdk.chdeallib.logistics.bean;

public class LogisticsDeteleSucBean {
}
