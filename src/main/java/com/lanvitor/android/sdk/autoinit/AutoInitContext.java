package com.lanvitor.android.sdk.autoinit;

import android.content.Context;

/**
 * What an SDK's init method is given: the context, and the parameters that SDKs share.
 */
public interface AutoInitContext {

    Context getContext();

    void putParam(String paramName, Object paramValue);

    <T> T getParam(String paramName, Class<T> targetType);

    String getSdkName();
}
