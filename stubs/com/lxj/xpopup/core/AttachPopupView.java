// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry here; own code written from its callers.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * A popup next to popupInfo.atView: below it, or above it when popupPosition is Top or when there is
 * no room below. offsetX/offsetY shift it; isCenterHorizontal centres it on the anchor.
 */
public class AttachPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;
    protected int defaultOffsetX = 0;
    protected int defaultOffsetY = 0;
    private boolean isShowUp = false;

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupLayoutId() {
        return 0;
    }

    protected Drawable getPopupBackground() {
        return null;
    }

    @Override
    protected void addInnerContent() {
        attachPopupContainer = new FrameLayout(getContext());
        addView(attachPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (getImplLayoutId() > 0) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), attachPopupContainer, false);
            attachPopupContainer.addView(content);
        }
    }

    @Override
    protected void initPopupContent() {
        Drawable background = getPopupBackground();
        if (background != null) {
            attachPopupContainer.setBackground(background);
        }
    }

    public boolean isShowUpToTarget() {
        return isShowUp;
    }

    @Override
    protected void doAttach() {
        View atView = popupInfo.getAtView();
        // With no anchor the stub returns and leaves the content unplaced, while XPopup throws an
        // IllegalArgumentException when an attach popup is shown with neither an anchor view nor a
        // touch point.
        if (atView == null) {
            return;
        }
        int[] location = new int[2];
        atView.getLocationOnScreen(location);
        int[] own = new int[2];
        getLocationOnScreen(own);
        int left = location[0] - own[0];
        int top = location[1] - own[1];
        int windowHeight = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        int contentHeight = attachPopupContainer.getMeasuredHeight();
        int contentWidth = attachPopupContainer.getMeasuredWidth();
        if (popupInfo.popupPosition == PopupPosition.Top) {
            isShowUp = true;
        } else if (popupInfo.popupPosition == PopupPosition.Bottom) {
            isShowUp = false;
        } else {
            isShowUp = top + atView.getHeight() + contentHeight > windowHeight && top > contentHeight;
        }
        int x = popupInfo.isCenterHorizontal ? left + (atView.getWidth() - contentWidth) / 2 : left;
        int y = isShowUp ? top - contentHeight : top + atView.getHeight();
        LayoutParams params = (LayoutParams) attachPopupContainer.getLayoutParams();
        params.leftMargin = Math.max(0, x + popupInfo.offsetX + defaultOffsetX);
        params.topMargin = Math.max(0, y + (isShowUp ? -popupInfo.offsetY - defaultOffsetY : popupInfo.offsetY + defaultOffsetY));
        attachPopupContainer.setLayoutParams(params);
    }

    @Override
    public View getPopupContentView() {
        return attachPopupContainer != null ? attachPopupContainer : this;
    }
}
