/*
 * Gives empty bodies for five XPopupCallback methods and returns false from onBackPressed, so
 * anonymous subclasses override only the hook they need, such as onDismiss.
 */
package com.wellevio.mcgj.android.sdk.uikit.utils;

import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class McgjXPopupCallback implements XPopupCallback {

    @Override
    public void onCreated() {
    }

    @Override
    public void beforeShow() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
