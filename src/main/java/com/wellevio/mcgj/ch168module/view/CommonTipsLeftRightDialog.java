package com.wellevio.mcgj.ch168module.view;

import android.content.Context;
import android.view.View;

import com.wellevio.android.sdk.chdeallib.view.dialog.CommonTipsDialog;

/**
 * Tip bubble attached to a view of the "my" page: the deal library's tip bubble, which opens to
 * the left or the right of its anchor, with its setters answering this type for chaining.
 */
public class CommonTipsLeftRightDialog extends CommonTipsDialog {

    private final View attachView;

    public CommonTipsLeftRightDialog(Context context, View attachView) {
        super(context);
        this.attachView = attachView;
    }

    public View getAttachView() {
        return attachView;
    }

    @Override
    public CommonTipsLeftRightDialog setContent(String content) {
        super.setContent(content);
        return this;
    }

    @Override
    public CommonTipsLeftRightDialog setCallBackListener(CallBackListener callBackListener) {
        super.setCallBackListener(callBackListener);
        return this;
    }
}
