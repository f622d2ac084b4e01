package com.lanvitor.android.sdk.shareaction.interfaces;

/**
 * desc：渠道化常量、抽象化为渠道对象
 */
public interface ChannelConst {
    //渠道：qq
    public static final int CHANNEL_QQ = 0x100;
    //渠道：wx
    public static final int CHANNEL_WECHAT = 0x101;
    //渠道：钉钉
    public static final int CHANNEL_DINGDING = 0x102;

}
