// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk; not served): written from its callers.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The app's link to WeChat.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /**
     * @return whether WeChat took the request
     */
    boolean sendReq(BaseReq req);
}
