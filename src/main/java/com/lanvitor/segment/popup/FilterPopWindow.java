/*
 * Shows a full-screen focusable popup whose transparent root closes it on any tap, with caller
 * content sliding down from the top while the root fades to a dark tint. Callers add content with
 * setContentView, then call show with an anchor; show places the window just below the anchor, and
 * dim and showView then run the fade and the slide, both over 300 ms. The window and root are
 * built once and reused, so added content stays across shows.
 */
package com.lanvitor.segment.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lanvitor.segment.R;

public class FilterPopWindow{
    private PopupWindow mPopupWindow;
    private ViewGroup mRootView;
    private Context mContext;
    private View mView;


    public FilterPopWindow(Context context) {
        this.mContext = context;
        mRootView = new FrameLayout(context);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView.setBackgroundColor(Color.TRANSPARENT);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the root around the content close the window; taps on the content itself
                // are consumed there, because setContentView makes it clickable.
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        // A 1x1 transparent bitmap gives the window a non-null background, which PopupWindow uses
        // for back-key and touch dismissal, without drawing anything visible.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        mPopupWindow.setAnimationStyle(R.style.Segment_SortPopAnim);

        mPopupWindow.setOutsideTouchable(false);
    }


    public void setContentView(@Nullable View contentView){
        if (contentView != null) {
            contentView.setClickable(true);
            mView=contentView;
            mRootView.addView(contentView);
        }
    }


    public void show(@NonNull View anchor) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            int[] ls=new int[2];
            anchor.getLocationOnScreen(ls);

            // Top edge of the popup in screen pixels is the anchor top plus the anchor height,
            // e.g. an anchor at y 200 that is 100 tall gives 300.
            int y = ls[1] + anchor.getHeight();
            // Only above N is the height cut to the space left below the anchor, e.g. a 1920-pixel
            // display with y 300 gives 1620; on N itself the window keeps its full-screen height.
            if (Build.VERSION.SDK_INT>Build.VERSION_CODES.N){
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                int height = wm.getDefaultDisplay().getHeight();
                int h=height-y;
                mPopupWindow.setHeight(h);
            }
            mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, y);
        }else {
            mPopupWindow.showAsDropDown(anchor);
        }
        dim();
        showView();

    }



    private void showView() {
        mView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the slide run once per show; waiting for
                // pre-draw means getHeight already holds the measured height, so the content
                // starts fully above the root.
                mView.getViewTreeObserver().removeOnPreDrawListener(this);
                mView.setY(-mView.getHeight());
                mView.animate().translationY(0).setDuration(300).start();
                return true;
            }
        });
    }



    private void dim() {
        ColorDrawable colorDrawable1=new ColorDrawable();
        colorDrawable1.setColor(Color.TRANSPARENT);
        ColorDrawable colorDrawable2=new ColorDrawable();
        colorDrawable2.setColor(Color.parseColor("#70000000"));

        Drawable[] drawables = new Drawable[]{colorDrawable1, colorDrawable2};
        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);

        if (Build.VERSION.SDK_INT >= 16) {
            mRootView.setBackground(transitionDrawable);
        } else {
            mRootView.setBackgroundDrawable(transitionDrawable);
        }

        transitionDrawable.startTransition(300);
    }


    public boolean isShowing(){
        return mPopupWindow.isShowing();
    }

    public void dismiss(){
        mPopupWindow.dismiss();
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

}
