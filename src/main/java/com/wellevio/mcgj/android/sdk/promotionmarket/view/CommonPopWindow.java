package com.wellevio.mcgj.android.sdk.promotionmarket.view;

import android.app.Activity;

/**
 * PopupWindow that inflates the given layout, closes on any finger lift inside it, and tells an
 * optional listener when it is shown or dismissed: the android.sdk.mcgjcustomerbusiness.view copy,
 * reached under this package.
 */
public class CommonPopWindow extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CommonPopWindow {
    public CommonPopWindow(Activity context) {
        super(context);
    }

    public CommonPopWindow(Activity context, int res) {
        super(context, res);
    }

    public CommonPopWindow(Activity context, int res, boolean touchable) {
        super(context, res, touchable);
    }
}
