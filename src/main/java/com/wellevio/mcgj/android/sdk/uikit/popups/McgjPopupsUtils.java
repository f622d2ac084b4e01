/*
 * Builds and shows an attached list popup in one call. It configures a McgjListPopupView from a
 * McgjPopoupsBuilder, wraps it with XPopup anchored to a view, and forwards item selections to an
 * optional listener.
 */
package com.wellevio.mcgj.android.sdk.uikit.popups;

import android.content.Context;
import android.view.View;

import com.wellevio.mcgj.android.sdk.uikit.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class McgjPopupsUtils {

    /**
     * Shows a list popup attached to the given view.
     */
    public static BasePopupView showListPopups(Context context, View view,
                                               McgjPopoupsBuilder builder, McgjPopupsListener popoupsListener) {
        McgjListPopupView listPopup = new McgjListPopupView(context);
        listPopup.setBgDrawable(builder.getBgDrawable());
        // stylePop 0 picks the light item layout; any other value, for example 1, picks the black
        // one.
        listPopup.bindItemLayout(builder.getStylePop() == 0 ? R.layout.mcgj_popup_base_list : R.layout.mcgj_popup_base_list_black);
        listPopup.setStringData(builder.getItems(), builder.getIcons());
        // The null check lets callers pass no listener; the popup still shows.
        listPopup.setOnSelectListener((position, text) -> {
            if (popoupsListener != null) {
                popoupsListener.onSelect(position, text);
            }
        });

        // No dimmed background is drawn behind the popup.
        BasePopupView popup = new XPopup.Builder(context)
                .hasShadowBg(false)
                .offsetY(builder.getOffsetY())
                .offsetX(builder.getOffsetX())
                .popupPosition(builder.getPopupPosition())
                .atView(view)
                .asCustom(listPopup)
                .show();

        return popup;
    }

    public interface McgjPopupsListener {
        /**
         * The default body lets implementers leave it out.
         */
        default void onSelect(int position, String text) {
        }
    }

}
