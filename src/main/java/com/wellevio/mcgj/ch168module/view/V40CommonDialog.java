package com.wellevio.mcgj.ch168module.view;

import android.content.Context;

/**
 * The one- or two-button notice of the ch168 screens: the pay bag's notice dialog, reached under
 * this package.
 */
public class V40CommonDialog extends com.wellevio.paybag.view.V40CommonDialog {

    public V40CommonDialog(Context context, int theme, String content, OnCloseListener listener, int styleType) {
        super(context, theme, content, listener, styleType);
    }
}
