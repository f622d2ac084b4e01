package com.lanvitor.android.sdk.shareaction.interfaces;

/**
 * The result of a share, with the channel it went to (see {@link ChannelConst}).
 */
public interface IShareActionCallBack {
    void onComplete(int platformId);

    void onError(int platformId, String errorMsg);

    void onCancel(int platformId);
}
