/*
 * An attach-style list popup from the XPopup library that uses the SDK's own list layout and, once
 * a background drawable is set, draws that instead of the library default.
 */
package com.wellevio.mcgj.android.sdk.uikit.popups;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.wellevio.mcgj.android.sdk.uikit.R;
import com.lxj.xpopup.impl.AttachListPopupView;

public class McgjListPopupView extends AttachListPopupView {

    private Drawable bgDrawable;

    public void setBgDrawable(Drawable bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public McgjListPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.mcgj_popup_attach_impl_list;
    }

    @Override
    protected Drawable getPopupBackground() {

        // Null, the default, keeps the library background.
        if (bgDrawable != null) {
            return bgDrawable;
        }

        return super.getPopupBackground();
    }
}
