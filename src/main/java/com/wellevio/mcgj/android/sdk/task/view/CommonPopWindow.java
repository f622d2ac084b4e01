/*
 * Wraps PopupWindow around an inflated layout resource that spans the full width, dims behind
 * itself with a translucent black background and closes when a touch on its content lifts. init
 * must run before any show, because it sets the content view. All showAsDropDown overloads funnel
 * into the four-argument one, which on API 24+ stretches the window from the anchor down to the
 * screen bottom. The optional VisibilityOnChangelistener is told after each show and each dismiss.
 */
package com.wellevio.mcgj.android.sdk.task.view;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CommonPopWindow extends PopupWindow {
    private Activity mContext;
    private View view;
    private VisibilityOnChangelistener mVisibilityOnChangelistener;

    public CommonPopWindow(Activity context) {
    }

    public CommonPopWindow(Activity mContext, int popUpWindow) {
        init(mContext, popUpWindow);

    }

    /**
     * With focusable false only the dim background is removed; init has already made the window
     * focusable. The size is then reset to wrap content in both directions, replacing init's full
     * width.
     */
    public CommonPopWindow(Activity mContext, int popUpWindow, boolean focusable) {
        init(mContext, popUpWindow);
        if (!focusable) {
            this.setBackgroundDrawable(null);
        }
        // 设置PopupWindow的大小
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void init(Activity mContext, int popUpWindow) {
        this.mContext = mContext;
        // 加载布局
        view = LayoutInflater.from(mContext).inflate(popUpWindow, null);
        // 监视 是否 应该结束popWindow
        setOutsideTouchable(true);
        // Returns true for every touch on the content, so any tap inside the popup closes it on
        // ACTION_UP; touches outside are governed by setOutsideTouchable.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.getTop();
                int y = (int)event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    dismiss();
                }
                return true;
            }
        });
        // 设置View
        this.setContentView(view);
        // 设置宽高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // 0xb0000000 is black at alpha 0xb0 (176 of 255), about 69 percent opaque.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

    }

    @Override
    public void showAsDropDown(View anchor) {
        // Zero offsets, routed through the chain so the height adjustment and listener call still
        // apply.
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        showAsDropDown(anchor, xoff, yoff, Gravity.TOP|Gravity.START);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Height becomes the space below the anchor's visible bottom, less yoff: a 1920 px screen,
        // anchor bottom 400 and yoff 0 give 1520 px. Older versions keep the earlier height.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom - yoff;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff,gravity);
        if (mVisibilityOnChangelistener!=null)
        mVisibilityOnChangelistener.show();
    }
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // No height adjustment here, unlike showAsDropDown; the listener is told only after super
        // has shown the window.
        super.showAtLocation(parent, gravity, x, y);
        if (mVisibilityOnChangelistener!=null)
        mVisibilityOnChangelistener.show();
    }
    @Override
    public void dismiss() {
        // Fires for every dismiss, including the one from the content touch listener.
        super.dismiss();
        if (mVisibilityOnChangelistener!=null)
            mVisibilityOnChangelistener.dismisss();
    }

    public interface VisibilityOnChangelistener {
        void show();

        void dismisss();
    }

    public void setVisibilityOnChangelistener(VisibilityOnChangelistener visibilityOnChangelistener) {
        this.mVisibilityOnChangelistener = visibilityOnChangelistener;
    }
}
