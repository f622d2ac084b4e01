package com.wellevio.android.sdk.chdeallib.utils;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

/**
 * Shows a popup of this library; a height above 0 caps its height.
 */
public class PopupDialogUtils {
    public static BasePopupView showDialog(Context context, int width, int height, BasePopupView popupView) {
        XPopup.Builder builder = new XPopup.Builder(context).maxWidth(width);
        if (height > 0) {
            builder.maxHeight(height);
        }
        return builder.asCustom(popupView).show();
    }
}
