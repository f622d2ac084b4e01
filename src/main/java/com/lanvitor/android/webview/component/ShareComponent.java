package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ShareAdapterItem;
import com.lanvitor.android.webview.bean.ShareBeautyItem;
import com.lanvitor.android.webview.bean.ShareLinkItem;
import com.lanvitor.android.webview.bean.ShareMultiImageItem;
import com.lanvitor.android.webview.bean.ShareParams;
import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.android.webview.bean.ShareTextItem;

/**
 * Shares what the page gives, at once to a platform or through the native share panel.
 */
public interface ShareComponent extends IComponent {

    void onSharePicImmediately(int platform, SharePicItem item);

    void onShareTextImmediately(int platform, ShareTextItem item);

    void onShareLinkImmediately(int platform, ShareLinkItem item);

    void onShareBeautyImmediately(int platform, ShareBeautyItem item);

    void onShareMultiImageImmediately(int platform, ShareMultiImageItem item);

    /**
     * Answers with the channels of the share panel to show.
     */
    void onSetShareParams(Tower<ShareParams, ShareAdapterItem> tower);
}
