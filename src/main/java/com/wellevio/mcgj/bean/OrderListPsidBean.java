package com.wellevio.mcgj.bean;

import java.io.Serializable;

/**
 * The answer of the order list's series filter request (error, msg, data): the inventory module's bean of the same
 * shape (groups t of l rows), reached under this package.
 */
public class OrderListPsidBean extends com.wellevio.mcgj.android.sdk.inventory.bean.MenDianStockNotOutListPsidBean implements Serializable {
}
