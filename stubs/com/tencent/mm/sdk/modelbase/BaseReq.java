// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk; not served): written from its callers.
package com.tencent.mm.sdk.modelbase;

/**
 * A request sent to WeChat.
 */
public abstract class BaseReq {
    public String transaction;
}
