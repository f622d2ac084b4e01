/*
 * Wraps a PopupWindow holding an alphabetical IndexableLayout list and an optional location row,
 * sized by the caller and shown at the bottom-right corner of the hosting Activity's window. The
 * constructor inflates and configures everything once; callers then supply adapters and headers,
 * optionally a location row via setLocaion, and call show and dismiss. The context must be an
 * Activity, since both show and the screen-width lookup cast to it. The isDismiss flag records
 * whether the last close came through dismiss, so a host can tell which windows to show again.
 */
package com.lanvitor.segment.selector;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.segment.R;
import com.lanvitor.segment.utils.SegmentUtil;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableEntity;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class IndexLayoutPopWindow {

    private IndexableLayout mIndexableLayout;
    private PopupWindow mPopupWindow;
    private Context mContext;
    /**
     * True only after dismiss closed a showing window; show resets it. Closing by outside touch or
     * the back key bypasses dismiss and leaves it false.
     */
    private boolean isDismiss = false;

    private int mWidth;
    private int mHeight;
    private OnLocationClickListener mLocationClickListener;
    private boolean isShowLoacation = false;
    private LinearLayout mLlLoca;
    private TextView mTvLoc;
    private TextView mTvTip;

    public IndexLayoutPopWindow(Context mContext, int width, int height) {
        this.mContext = mContext;
        mWidth = width;
        mHeight = height;
        init();
    }

    private void init() {
        View inflateView = LayoutInflater.from(mContext).inflate(R.layout.segment_popup_indexlistview, null);
        mIndexableLayout = (IndexableLayout) inflateView.findViewById(R.id.lv_index);
        mTvLoc = (TextView) inflateView.findViewById(R.id.tv_loc_name);
        mTvTip = (TextView) inflateView.findViewById(R.id.tv_lc_tip);
        mLlLoca = (LinearLayout) inflateView.findViewById(R.id.ll_loca);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The list is given the full screen width from getScreenWidth, independent of the popup
        // width passed to the constructor.
        layoutParams.width = getScreenWidth();
        mIndexableLayout.setLayoutManager(new LinearLayoutManager(mContext));
        mIndexableLayout.setLayoutParams(layoutParams);
        mIndexableLayout.setOverlayStyle_Center();

        mPopupWindow = new PopupWindow(inflateView, mWidth, mHeight);
        mPopupWindow.setAnimationStyle(R.style.Segment_Anim_RightSheet);
        // Focusable plus outside-touchable with a transparent background lets a tap outside the
        // window or the back key close it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setOnDissmissListener(PopupWindow.OnDismissListener dissmissListener) {
        if (mPopupWindow != null) {
            mPopupWindow.setOnDismissListener(dissmissListener);
        }
    }

    public void show() {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, SegmentUtil.dip2px(mContext, 0));
            isDismiss = false;
        }
    }

    /**
     * Fills and reveals the location row; its click passes a null entity and the given name to the
     * location listener, which must be set beforehand, then closes the popup through dismiss so
     * isDismiss becomes true.
     */
    public void setLocaion(final String name, String tip) {
        mTvLoc.setText(name);
        mTvTip.setText(tip);
        mLlLoca.setVisibility(View.VISIBLE);
        mLlLoca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLocationClickListener.onLocationClick(view, null, name);
                dismiss();
            }
        });
    }

    public TextView getTvTip() {
        return mTvTip;
    }

    public boolean isShow() {
        return mPopupWindow.isShowing();
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mIndexableLayout.setAdapter(adapter);
    }

    public IndexableLayout getListView() {
        return mIndexableLayout;
    }

    public <T extends IndexableEntity> void addHeader(IndexableHeaderAdapter<T> headerAdapter) {
        mIndexableLayout.addHeaderAdapter(headerAdapter);
    }

    public void dismiss() {
        // Closing a window that is not showing does nothing and leaves the flag unchanged.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            isDismiss = true;
        }
    }

    public boolean isDismiss() {
        return isDismiss;
    }

    /**
     * Reads the default display's size in pixels from the Activity's window manager and returns
     * its width.
     */
    private int getScreenWidth() {
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    public interface OnLocationClickListener {
        void onLocationClick(View view, IndexableEntity entity, String name);
    }

    public void setLocationListener(OnLocationClickListener locationListener) {
        mLocationClickListener = locationListener;
    }

}
