/*
 * Wraps a full-screen PopupWindow inflated from a caller-supplied layout id, and reports each show
 * and dismissal to an optional VisibilityOnChangelistener. The constructors that take a layout id
 * set up the window through init. Both shorter showAsDropDown overloads pass through to the
 * four-argument form, which on Android N and later shrinks the height to the space below the
 * anchor before showing.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.R;

/**
 * 创建PopupWindow
 */
public class BeidouDialogPopupWindow extends PopupWindow {
    /**
     * 弹出窗口视图
     */
    private View view;
    /**
     * 上下文
     */
    private Activity mContext;

    private VisibilityOnChangelistener mVisibilityOnChangelistener;
    //北斗h5地址
    private String beidouH5Url;

    public BeidouDialogPopupWindow(Activity context) {
    }

    public BeidouDialogPopupWindow(Activity context, int arrowViewId) {
        init(context, arrowViewId);
    }

    // 设置对话框背景窗口颜色是否有背景
    public BeidouDialogPopupWindow(Activity context, int arrowViewId, boolean background) {
        init(context, arrowViewId);
        // Passing false clears the drawable set in init, so the window draws no background of its
        // own.
        if (!background) {
            setBackgroundDrawable(null);
        }
    }

    private void init(Activity context, int arrowViewId) {
        // 初始化窗口
        this.mContext = context;
        view = LayoutInflater.from(context).inflate(arrowViewId, null);
        setOutsideTouchable(false);
        // 设置弹出窗口的布局
        setContentView(view);
        // Starts as match-parent in both directions; showAsDropDown may later replace the height.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);// 设置弹出窗口可获取焦点
        // 背景若为透明色则点击外界不会消失
        setBackgroundDrawable(new BitmapDrawable());// 响应触摸事件
        setClippingEnabled(false);// 防止窗口被屏幕遮挡
        setAnimationStyle(R.style.pop_animation);// 消失和显示时渐变
    }

    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        showAsDropDown(anchor, xoff, yoff, Gravity.START | Gravity.TOP);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect r = new Rect();
            // Gets the anchor's visible rectangle in screen coordinates; its bottom edge is where
            // the window begins.
            anchor.getGlobalVisibleRect(r);

            // Space left below the anchor. For example, a 2340 px screen with the anchor bottom at
            // 300 gives 2040, and with yoff 20 the window becomes 2020 px tall.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - r.bottom;
            setHeight(height - yoff);
        }
        // The listener is told only after super has shown the window.
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        if (mVisibilityOnChangelistener != null) {
            mVisibilityOnChangelistener.show();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (mVisibilityOnChangelistener != null) {
            mVisibilityOnChangelistener.show();
        }
    }

    @Override
    public void dismiss() {
        // The listener is notified on every call, even when the window was not showing.
        super.dismiss();
        if (mVisibilityOnChangelistener != null) {
            mVisibilityOnChangelistener.dismisss();
        }
    }

    public void setVisibilityOnChangelistener(VisibilityOnChangelistener visibilityOnChangelistener) {
        mVisibilityOnChangelistener = visibilityOnChangelistener;
    }

    public interface VisibilityOnChangelistener {
        void show();

        void dismisss();
    }
}
