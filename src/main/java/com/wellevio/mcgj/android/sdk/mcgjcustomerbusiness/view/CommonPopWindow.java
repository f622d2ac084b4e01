/*
 * Turns an inflated layout resource into a popup that closes whenever a finger lifts on its
 * content and can report each show and dismiss to one optional listener. init sets the content, a
 * full-width wrap-height size, focus, outside touches and a background. The three-argument
 * constructor then runs and can drop the background and narrow the width to wrap content.
 * showAsDropDown (all three overloads end in the four-argument one) and showAtLocation call the
 * listener's show after the popup appears, and dismiss calls its dismisss after it closes.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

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

    public CommonPopWindow(Activity context) {
    }

    public CommonPopWindow(Activity context, int res) {
        init(context, res);
    }

    public CommonPopWindow(Activity context, int res, boolean touchable) {
        init(context,res);
        // Runs after init, so clearing here replaces the background that init has just set.
        if (!touchable){
            setBackgroundDrawable(null);
        }
        // These run after init and override its MATCH_PARENT width, so this constructor gives a
        // popup sized to its content.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); //设置弹框高度为包裹内容
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); //设置弹框宽度为包裹内容
    }

    private void init(Activity context, int res) {
        mContext = context;
        view = LayoutInflater.from(mContext).inflate(res, null);

        setOutsideTouchable(true);

        //设置view中的View的OnTouchListener。
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.getTop();

                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                        dismiss();
                }
                return true;
            }
        });

        // The view must be inflated and have its listener before it becomes the content.
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); //设置弹框高度为包裹内容
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); //设置弹框宽度为填满父布局

        setFocusable(true); //设置弹框可获取焦点
        setBackgroundDrawable(new ColorDrawable(0xB0000000)); //设置弹框背景色
    }


    @Override
    public void showAsDropDown(View anchor) {
        this.showAsDropDown(anchor, 0, 0);
    }


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        this.showAsDropDown(anchor, xoff, yoff, Gravity.TOP | Gravity.START);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // On API 24 and later the height is capped at the space below the anchor. For example, a
        // screen 1920 pixels tall, an anchor whose visible bottom is at 400 and a yoff of 0 give
        // 1920 - 400 - 0 = 1520.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);

            int heightMax = anchor.getResources().getDisplayMetrics().heightPixels;
            int height =  heightMax - (int) visibleFrame.bottom - yoff;
            setHeight(height);
        }
        // The listener is told only after the super call has shown the popup.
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
        // The finger-lift handler in init also comes through here, so the listener hears about
        // that close too.
        super.dismiss();
        if (mVisibilityOnChangelistener != null) {
            mVisibilityOnChangelistener.dismisss();
        }
    }

    /**
     * Only one listener is held and a new one replaces the old; null means no callbacks.
     */
    private VisibilityOnChangelistener mVisibilityOnChangelistener;

    public void setVisibilityOnChangelistener(VisibilityOnChangelistener lisener) {
        this.mVisibilityOnChangelistener = lisener;
    }

    public interface VisibilityOnChangelistener {
        void show();

        void dismisss();
    }

}
