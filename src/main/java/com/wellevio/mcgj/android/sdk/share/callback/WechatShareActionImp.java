/*
 * Default callback whose onComplete does nothing, while error and cancel handling are inherited.
 */
package com.wellevio.mcgj.android.sdk.share.callback;

public class WechatShareActionImp extends DefaultActionImp {

    @Override
    public void onComplete() {
    }
}
