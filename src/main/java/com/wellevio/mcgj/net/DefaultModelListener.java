/*
 * Implements IModelListener2 with empty bodies for every callback except complete, so a subclass
 * must supply only the result handler and overrides the rest as needed.
 */
package com.wellevio.mcgj.net;

import com.wellevio.android.sdk.network.callback.IModelListener2;

public abstract class DefaultModelListener implements IModelListener2 {
    public DefaultModelListener() {
    }

    @Override
    public void start() {
    }

    @Override
    public void loading(String... args) {
    }

    @Override
    public abstract void complete(Object result);

    @Override
    public void end() {
    }

    @Override
    public void error(String msg) {
    }

    @Override
    public void logout() {
    }
}
