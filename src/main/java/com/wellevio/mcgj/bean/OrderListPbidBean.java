package com.wellevio.mcgj.bean;

import java.io.Serializable;

/**
 * The answer of the order list's brand filter request (error, msg, data): the inventory module's bean of the same
 * shape (groups t of l rows), reached under this package.
 */
public class OrderListPbidBean extends com.wellevio.mcgj.android.sdk.inventory.bean.MenDianStockNotOutListPbidBean implements Serializable {
}
