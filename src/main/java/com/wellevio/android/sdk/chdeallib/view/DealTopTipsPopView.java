package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;

import com.obvavo.permissions.view.TopTipsPopView;

/**
 * The deal library's top tip popup (a title over a message): the permission library's tip popup.
 */
public class DealTopTipsPopView extends TopTipsPopView {

    public DealTopTipsPopView(Context context, String title, String content) {
        super(context, title, content);
    }
}
