package com.wellevio.mcgj.ch168module.view;

import android.content.Context;

/**
 * The top tip of the ch168 screens (title and content): the common top tip, reached under this
 * package.
 */
public class TopTipsPopView extends com.wellevio.mcgj.android.sdk.old.utils.TopTipsPopView {

    public TopTipsPopView(Context context, String title, String content) {
        super(context, title, content);
    }
}
