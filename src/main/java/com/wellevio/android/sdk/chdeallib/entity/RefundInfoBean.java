package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.common.network.common.SCResponseJson;

/**
 * 描述：订单退款信息
 */

public class RefundInfoBean extends SCResponseJson {
}
