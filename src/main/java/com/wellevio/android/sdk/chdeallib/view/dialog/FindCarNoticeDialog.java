/*
 * Centred XPopup notice whose only action, the "know" button, closes the popup.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.content.Context;
import android.view.View;

import com.wellevio.android.sdk.chdeallib.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * The find-car publishing notice: the rules of a find-car request, closed with "我知道了".
 */
public class FindCarNoticeDialog extends CenterPopupView {

    public FindCarNoticeDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dealsdk_dialog_find_car_notice_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.notice_know_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the popup; no result is reported to the caller.
                dismiss();
            }
        });
    }
}
