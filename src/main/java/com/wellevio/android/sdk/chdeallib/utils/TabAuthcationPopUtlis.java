package com.wellevio.android.sdk.chdeallib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonTipsDialog;

/**
 * Shows the certification tip of a dealer as a bubble at the tapped badge.
 */
public class TabAuthcationPopUtlis {
    private static final TabAuthcationPopUtlis INSTANCE = new TabAuthcationPopUtlis();

    public static TabAuthcationPopUtlis getInstance() {
        return INSTANCE;
    }

    /**
     * The bubble shows the message (or the button text when there is no message); nothing shows
     * when both are empty.
     */
    public void showDialog(Context context, String buttonMsg, String showMsg, View anchor, int type) {
        String content = TextUtils.isEmpty(showMsg) ? buttonMsg : showMsg;
        if (context == null || anchor == null || TextUtils.isEmpty(content)) {
            return;
        }
        new XPopup.Builder(context)
                .atView(anchor)
                .hasShadowBg(false)
                .asCustom(new CommonTipsDialog(context).setContent(content))
                .show();
    }
}
