package com.wellevio.mcgj.android.sdk.inventory.bean;

import com.wellevio.mcgj.android.sdk.old.bean.MenDianStockNotOutListBean;

/**
 * A page of the stock lists (depot in and out): the stock list bean that the list adapter shows,
 * parsed from each page's response.
 */
public class MenDianStockNotOutListBean2 extends MenDianStockNotOutListBean {
}
