/*
 * A full-screen, focusable popup with a translucent dark backdrop that holds a given content view.
 * It closes when a touch on that view ends or Back is pressed. Both constructors go through
 * configConditionWindow. On Android N and later, showAsDropDown resizes the popup to fill only the
 * space below the anchor.
 */
package com.lanvitor.android.sdk.library.poster.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanvitor.android.sdk.library.R;

public class ConditionWindow extends PopupWindow implements View.OnTouchListener, View.OnKeyListener{


    public ConditionWindow(Context context, int contentView) {
        View view = LayoutInflater.from(context).inflate(contentView, null);
        configConditionWindow(view);
    }

    public ConditionWindow(View contentView) {
        configConditionWindow(contentView);
    }

    private void configConditionWindow(View view) {
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // The backdrop has alpha 0x90, about 56% opacity.
        setBackgroundDrawable(new ColorDrawable(0x90000000));
        setAnimationStyle(R.style.PopupAnimation);
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        // The content view must be focusable in touch mode to get key events, which onKey needs in
        // order to see Back.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // A null anchor shows nothing.
        if (anchor != null) {
            // The height is the distance from the anchor's bottom to the decor view's bottom,
            // minus the navigation bar background if there is one. For example, a decor of 1920,
            // an anchor at y 300 that is 100 tall, and a 126 bar give 1920 − 300 − 100 − 126 =
            // 1394.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                // The anchor's context must be an Activity, or this cast throws
                // ClassCastException.
                View decorView = ((Activity) anchor.getContext()).getWindow().getDecorView();
                View navigationBarBg = decorView.findViewById(android.R.id.navigationBarBackground);
                if (navigationBarBg != null) {
                    ConditionWindow.this.setHeight(decorView.getHeight() - location[1] - anchor.getHeight() - navigationBarBg.getHeight());
                } else {
                    ConditionWindow.this.setHeight(decorView.getHeight() - location[1] - anchor.getHeight());
                }
                ConditionWindow.this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                super.showAsDropDown(anchor, 0, 0, 0);
            } else {
                super.showAsDropDown(anchor);
            }
        }
    }

    public void setHeightWrapContent() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch that ends on the content view dismisses the popup. Returning true consumes the
        // events at the content view.
        if( event.getAction() == MotionEvent.ACTION_UP)
        {
            this.dismiss();
        }
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if( keyCode == KeyEvent.KEYCODE_BACK )
        {
            if( this.isShowing())
            {
                this.dismiss();
                return true;
            }
        }
        // Other keys, and Back while the popup is not showing, are left to default handling.
        return false;
    }
}
