/*
 * Bottom popup that only inflates its own layout, adding no views, listeners or callbacks of its
 * own.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.content.Context;

import com.wellevio.android.sdk.chdeallib.R;
import com.lxj.xpopup.core.BottomPopupView;

public class CommonChoosePicDialog extends BottomPopupView {

    public CommonChoosePicDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dealsdk_common_choose_pic_dialog_layout;
    }


}
