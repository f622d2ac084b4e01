/*
 * Registers Jockey handlers for two share bridges. The single-share bridge builds one of five
 * share items from the page's message according to its share type. It passes that item, with the
 * target platform number, straight to the ShareComponent and sends no reply to the page. The
 * native bridge instead asks the page for share parameters through a second Jockey message and
 * wraps them with the original completion listener in a Tower. It also gives the component a
 * result hook that opens the share layout through the fragment's UIDelegate. Both handlers are
 * registered only when a component is present.
 */
package com.lanvitor.android.webview.component.handler;

import com.jockey.JockeyCallback;
import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.ShareAdapterItem;
import com.lanvitor.android.webview.bean.ShareBeautyItem;
import com.lanvitor.android.webview.bean.ShareLinkItem;
import com.lanvitor.android.webview.bean.ShareMultiImageItem;
import com.lanvitor.android.webview.bean.ShareParams;
import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.android.webview.bean.ShareTextItem;
import com.lanvitor.android.webview.component.ShareComponent;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.android.webview.ui.UIDelegate;

import java.util.Map;

/**
 * @描述 拦截分享事件
 */
public class ShareHandler extends Handler {

    private static final String BRIDGE_H5_SINGLE = "H5SingleShareBridge"; // H5 单张分享
    private static final String BRIDGE_NATIVE = "H5ShareBridge"; // 原生分享

    private ShareComponent mComponent;

    ShareHandler(TowerFragment towerFragment, ShareComponent component) {
        super(towerFragment);
        mComponent = component;
    }

    @Override
    protected boolean interceptEvent(String event) {
        // Stays true for both known names even when no component is set, so the name is claimed
        // without a handler being registered.
        boolean result = true;

        // 需要监听的JavaScript事件
        switch (event) {
            case BRIDGE_H5_SINGLE:
                if (mComponent != null) {
                    interceptH5SingleShare();
                }
                break;
            case BRIDGE_NATIVE:
                if (mComponent != null) {
                    interceptNativeShare();
                }
                break;
            // Only unrelated names fall through to the next handler.
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * 单张分享无弹框拦截
     */
    private void interceptH5SingleShare() {
        getJockey().on(BRIDGE_H5_SINGLE, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> data, OnCompletedListener listener) {

                // 0：单张图片，1：文本，2：分享链接 3、车秀 4、多张图片
                int type = MapUtil.optInt(data, "sharetype", 2);
                // 分享平台
                int selectType = MapUtil.optInt(data, "platform", 0);

                // The share type defaults to 2 (link) and the platform to 0 when absent. A type
                // outside 0 to 4 matches no branch, so nothing is shared and no reply is sent.
                if (type == 0) {
                    SharePicItem sharePic = new SharePicItem();
                    // Unlike the other fields, the picture URLs default to null rather than an
                    // empty string.
                    sharePic.setFullImage(MapUtil.optString(data, "kShareFullImage", null));
                    sharePic.setThumbnailImage(MapUtil.optString(data, "kShareThumbnailImage", null));
                    mComponent.onSharePicImmediately(selectType, sharePic);
                } else if (1 == type) {
                    ShareTextItem shareText = new ShareTextItem();
                    // A missing text becomes an empty string and is still passed to the component.
                    shareText.setText(MapUtil.optString(data, "shareText", ""));
                    mComponent.onShareTextImmediately(selectType, shareText);
                } else if (2 == type) {
                    ShareLinkItem shareLink = new ShareLinkItem();
                    // All four link fields default to empty strings when absent.
                    shareLink.setTitle(MapUtil.optString(data, "title", ""));
                    shareLink.setContent(MapUtil.optString(data, "content", ""));
                    shareLink.setUrl(MapUtil.optString(data, "url", ""));
                    shareLink.setImageUrl(MapUtil.optString(data, "imageUrl", ""));
                    mComponent.onShareLinkImmediately(selectType, shareLink);
                } else if (3 == type) {
                    ShareBeautyItem shareBeautyItem = new ShareBeautyItem();
                    shareBeautyItem.setCarId(MapUtil.optString(data, "carId", ""));
                    // A failure reading "imgs" is only printed; the remaining fields are still
                    // filled and the share still goes ahead.
                    try {
                        shareBeautyItem.setImgs(MapUtil.optArrayList(data, "imgs"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    shareBeautyItem.setBrand(MapUtil.optString(data, "brand", ""));
                    shareBeautyItem.setAvatarUrl(MapUtil.optString(data, "avatarUrl", ""));
                    shareBeautyItem.setCarUrl(MapUtil.optString(data, "carUrl", ""));
                    shareBeautyItem.setDate(MapUtil.optString(data, "date", ""));
                    shareBeautyItem.setMile(MapUtil.optString(data, "mile", ""));
                    shareBeautyItem.setSeries(MapUtil.optString(data, "series", ""));
                    shareBeautyItem.setPrice(MapUtil.optString(data, "price", ""));
                    mComponent.onShareBeautyImmediately(selectType, shareBeautyItem);
                } else if (4 == type) {
                    // Reads the same keys as type 3 but builds a multi-image item for a different
                    // component call.
                    ShareMultiImageItem shareMultiItem = new ShareMultiImageItem();
                    shareMultiItem.setCarId(MapUtil.optString(data, "carId", ""));
                    try {
                        // Handled the same way as in type 3: a failure here does not stop the
                        // share.
                        shareMultiItem.setImgs(MapUtil.optArrayList(data, "imgs"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    shareMultiItem.setBrand(MapUtil.optString(data, "brand", ""));
                    shareMultiItem.setAvatarUrl(MapUtil.optString(data, "avatarUrl", ""));
                    shareMultiItem.setCarUrl(MapUtil.optString(data, "carUrl", ""));
                    shareMultiItem.setDate(MapUtil.optString(data, "date", ""));
                    shareMultiItem.setMile(MapUtil.optString(data, "mile", ""));
                    shareMultiItem.setSeries(MapUtil.optString(data, "series", ""));
                    shareMultiItem.setPrice(MapUtil.optString(data, "price", ""));
                    mComponent.onShareMultiImageImmediately(selectType, shareMultiItem);
                }
            }
        });
    }

    private void interceptNativeShare() {
        getJockey().on(BRIDGE_NATIVE, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> data, final OnCompletedListener listener) {

                // Sends "shareBridge" to the page through the fragment's WebView to fetch the
                // share fields. The page's reply arrives in call() as its own map, which shadows
                // the outer data.
                getJockey().send("shareBridge", getTowerFragment().getWebView(getTowerFragment().getContext()), new JockeyCallback() {
                    @Override
                    public void call(Map<Object, Object> data) {
                        // Missing fields default to empty strings and beauty to 0.
                        final ShareParams params = new ShareParams(
                                MapUtil.optString(data, "title", ""),
                                MapUtil.optString(data, "content", ""),
                                MapUtil.optString(data, "url", ""),
                                MapUtil.optString(data, "image", ""),
                                MapUtil.optInt(data, "beauty", 0)
                        );

                        // The outer listener is kept in the Tower so the component can still
                        // complete the page's original H5ShareBridge request.
                        Tower<ShareParams, ShareAdapterItem> tower = new Tower<>(params, listener);
                        // The hook is attached before the component receives the Tower, so a
                        // result produced during onSetShareParams still reaches it.
                        tower.setOnResultListener(new Tower.OnResultListener<ShareAdapterItem>() {
                            @Override
                            public void onResult(ShareAdapterItem data) {
                                // A null result, or a fragment without a UIDelegate, shows
                                // nothing.
                                if (data != null) {
                                    UIDelegate uiDelegate = getTowerFragment().getUIDelegate();
                                    if (uiDelegate != null) {
                                        uiDelegate.onShowShareLayout(data);
                                    }
                                }
                            }
                        });
                        mComponent.onSetShareParams(tower);
                    }
                });
            }
        });
    }
}
