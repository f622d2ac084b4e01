/*
 * Wraps a PopupWindow holding a vertical RecyclerView and a hidden no-limit text, sized by the
 * caller and shown at the bottom-right corner of the hosting Activity's window. The constructor
 * builds the window once; callers fill the list through setAdapter or getRecyView, then show and
 * dismiss it, with isDismiss reporting whether the last close came through dismiss. The context
 * must be an Activity because show casts it.
 */
package com.lanvitor.segment.selector;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.segment.R;
import com.lanvitor.segment.utils.SegmentUtil;

public class ListViewPopWindow{

    private RecyclerView mRecyView;
    private PopupWindow mPopupWindow;
    private Context mContext;
    /**
     * Set only by dismiss on a showing window and cleared by show; closing by outside touch or the
     * back key leaves it false.
     */
    private boolean isDismiss=false;
    private TextView mTvNolimit;
    private int mWidth;
    private int mHeight;
    private NolimitClickListener mListener;

    public ListViewPopWindow(Context mContext,int width, int height) {
        this.mContext = mContext;
        mWidth = width;
        mHeight = height;
        init();
    }

    private void init() {
        View inflateView = LayoutInflater.from(mContext).inflate(R.layout.segment_popup_listview, null);
        mRecyView = (RecyclerView) inflateView.findViewById(R.id.lv_level);
        mTvNolimit = (TextView) inflateView.findViewById(R.id.tv_nolimit);

        mRecyView.setLayoutManager(new LinearLayoutManager(mContext));
        // Fixed size tells RecyclerView that item changes do not alter its own dimensions, which
        // are set by the popup layout.
        mRecyView.setHasFixedSize(true);


        mPopupWindow = new PopupWindow(inflateView,mWidth,mHeight);
        mPopupWindow.setAnimationStyle(R.style.Segment_Anim_RightSheet);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * The no-limit text stays hidden until a listener is set; its click only forwards to the
     * listener and does not close the window.
     */
    public void setNolimitOnclickListener(NolimitClickListener listener){
        mListener=listener;
        mTvNolimit.setVisibility(View.VISIBLE);
        mTvNolimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onNolimitClick();
            }
        });
    }


    public void show(){
        if (mPopupWindow!=null){
            mPopupWindow.showAtLocation(((Activity)mContext).getWindow().getDecorView(),Gravity.BOTTOM|Gravity.RIGHT,0, SegmentUtil.dip2px(mContext,0));
            isDismiss=false;
        }
    }


    public boolean isShow(){
        return mPopupWindow.isShowing();
    }


    public void setAdapter(RecyclerView.Adapter adapter){
        mRecyView.setAdapter(adapter);
    }

    public RecyclerView getRecyView(){
        return mRecyView;
    }

    public void dismiss(){
        if (mPopupWindow!=null&&mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            isDismiss=true;
        }
    }

    public boolean isDismiss(){
        return isDismiss;
    }

    public interface NolimitClickListener{
        void onNolimitClick();
    }
}
