/*
 * Routes a bridge event name to the handler group that knows it. dispatch asks the UI, image,
 * share, dialog and other handlers in that order and stops at the first that claims the name. Each
 * handler is created the first time dispatch reaches it, using whatever component is set at that
 * moment. Except for the UI component, a handler keeps the component it was built with, so setters
 * must be called before the first dispatch.
 */
package com.lanvitor.android.webview.component.handler;

import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.component.DialogComponent;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.android.webview.component.ShareComponent;
import com.lanvitor.android.webview.component.UIComponent;

/**
 * 事件分发
 */
public class EventDispatcher {

    /**
     * Kept as UIHandler rather than Handler so setUIComponent can push a new component into the
     * existing instance.
     */
    private UIHandler mUIHandler;
    private Handler mImageHandler;
    private Handler mShareHandler;
    private Handler mDialogHandler;
    private Handler mOtherHandler;

    private TowerFragment mTowerFragment;

    private UIComponent mUIComponent;
    private ImageComponent mImageComponent;
    private DialogComponent mDialogComponent;
    private ShareComponent mShareComponent;
    private OtherComponent mOtherComponent;

    public EventDispatcher(TowerFragment fragment) {
        mTowerFragment = fragment;
    }

    /**
     * 开始处理经过的js和回调
     *
     * @param event 事件
     * @return 是否拦截事件
     */
    public boolean dispatch(String event) {
        // The || chain short-circuits. For example, "AlertBridge" is declined by the UI, image and
        // share handlers, claimed by the dialog handler, and never reaches the other handler,
        // which is not even created. The method returns false only when all five decline.
        return getUIHandler().interceptEvent(event) ||
                getImageHandler().interceptEvent(event) ||
                getShareHandler().interceptEvent(event) ||
                getDialogHandler().interceptEvent(event) ||
                getOtherHandler().interceptEvent(event);
    }

    /**
     * Only stores the component; it has no effect once the dialog handler has already been built.
     */
    public void setDialogComponent(DialogComponent component) {
        mDialogComponent = component;
    }

    public void setImageComponent(ImageComponent component) {
        mImageComponent = component;
    }

    public void setOtherComponent(OtherComponent component) {
        mOtherComponent = component;
    }

    public void setShareComponent(ShareComponent component) {
        mShareComponent = component;
    }

    /**
     * The only setter that also updates a handler that already exists, so replacing the UI
     * component works even after dispatch has started.
     */
    public void setUIComponent(UIComponent component) {
        mUIComponent = component;
        if (mUIHandler == null) {
            mUIHandler = new UIHandler(mTowerFragment, mUIComponent);
        } else {
            mUIHandler.setComponent(mUIComponent);
        }
    }

    public UIComponent getUIComponent() {
        return mUIComponent;
    }

    /**
     * If setUIComponent was never called, the handler is built with a null component.
     */
    private Handler getUIHandler() {
        if (mUIHandler == null) {
            mUIHandler = new UIHandler(mTowerFragment, mUIComponent);
        }
        return mUIHandler;
    }

    private Handler getImageHandler() {
        if (mImageHandler == null) {
            mImageHandler = new ImageHandler(mTowerFragment, mImageComponent);
        }
        return mImageHandler;
    }

    private Handler getShareHandler() {
        if (mShareHandler == null) {
            mShareHandler = new ShareHandler(mTowerFragment, mShareComponent);
        }
        return mShareHandler;
    }

    private Handler getDialogHandler() {
        if (mDialogHandler == null) {
            mDialogHandler = new DialogHandler(mTowerFragment, mDialogComponent);
        }
        return mDialogHandler;
    }

    private Handler getOtherHandler() {
        if (mOtherHandler == null) {
            mOtherHandler =  new OtherHandler(mTowerFragment, mOtherComponent);
        }
        return mOtherHandler;
    }
}
