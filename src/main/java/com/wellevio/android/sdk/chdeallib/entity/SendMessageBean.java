package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.common.network.common.SCResponseJson;

/**
 * 发送消息 bean
 */
public class SendMessageBean extends SCResponseJson{
}
