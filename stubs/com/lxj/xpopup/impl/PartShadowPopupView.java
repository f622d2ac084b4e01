// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry here; own code written from its callers.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

/** A full-width popup that opens just below popupInfo.atView; the shadow covers only the part below. */
public class PartShadowPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupLayoutId() {
        return 0;
    }

    @Override
    protected void addInnerContent() {
        attachPopupContainer = new FrameLayout(getContext());
        addView(attachPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (getImplLayoutId() > 0) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), attachPopupContainer, false);
            attachPopupContainer.addView(content);
        }
    }

    @Override
    protected void doAttach() {
        View atView = popupInfo.getAtView();
        if (atView == null) {
            return;
        }
        int[] location = new int[2];
        atView.getLocationOnScreen(location);
        int[] own = new int[2];
        getLocationOnScreen(own);
        int top = location[1] - own[1] + atView.getHeight() + popupInfo.offsetY;
        // Only the area below the anchor is covered; the rows above stay reachable.
        setTranslationY(Math.max(0, top));
        LayoutParams params = (LayoutParams) attachPopupContainer.getLayoutParams();
        params.leftMargin = popupInfo.offsetX;
        attachPopupContainer.setLayoutParams(params);
    }

    /** Whether the popup keeps clear of the navigation bar; false lets it reach the screen bottom. */
    protected void onNavigationBarChange(boolean show) {
        if (!show) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
        }
    }

    @Override
    public View getPopupContentView() {
        return attachPopupContainer != null ? attachPopupContainer : this;
    }
}
