// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry here; own code written from its callers.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/** A popup at offsetX/offsetY of the window (centred across when isCenterHorizontal). */
public class PositionPopupView extends BasePopupView {
    protected FrameLayout positionPopupContainer;

    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupLayoutId() {
        // This stub returns 0, so the container is built in code; XPopup inflates its own
        // position-popup layout here.
        return 0;
    }

    @Override
    protected void addInnerContent() {
        positionPopupContainer = new FrameLayout(getContext());
        addView(positionPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (getImplLayoutId() > 0) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), positionPopupContainer, false);
            positionPopupContainer.addView(content);
        }
    }

    @Override
    protected void doAttach() {
        LayoutParams params = (LayoutParams) positionPopupContainer.getLayoutParams();
        params.gravity = popupInfo.isCenterHorizontal ? Gravity.CENTER_HORIZONTAL | Gravity.TOP : Gravity.TOP | Gravity.START;
        params.leftMargin = popupInfo.isCenterHorizontal ? 0 : popupInfo.offsetX;
        params.topMargin = popupInfo.offsetY;
        positionPopupContainer.setLayoutParams(params);
    }

    @Override
    public View getPopupContentView() {
        return positionPopupContainer != null ? positionPopupContainer : this;
    }
}
