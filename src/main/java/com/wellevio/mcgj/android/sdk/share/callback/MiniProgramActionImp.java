/*
 * Default callback variant that stores a boolean given at construction. It overrides only
 * onComplete, which like the parent just reads the engine context, and inherits error and cancel
 * handling.
 */
package com.wellevio.mcgj.android.sdk.share.callback;

import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;

public class MiniProgramActionImp extends DefaultActionImp {

    private final boolean isNotShowWindow;

    public MiniProgramActionImp(boolean isNotShowWindow) {
        this.isNotShowWindow = isNotShowWindow;
    }

    @Override
    public void onComplete() {
        McgjShareEngine.getContext();
    }

}
