/*
 * Positioned popup that shows a title and a message. The constructor stores both texts, and they
 * are written to their views when the popup content is initialised. When dismiss-on-touch-outside
 * is enabled, any touch that reaches this view closes it.
 */
package com.wellevio.mcgj.android.sdk.store.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.lxj.xpopup.core.PositionPopupView;

public class CouponTopTipsPopView extends PositionPopupView {

    private TextView tv_content;
    private String content="";
    private TextView tv_title;

    private String title="";
    public CouponTopTipsPopView(Context context,String title ,String content) {
        super(context);
        this.content = content;
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.coupon_pop_top_tips_mgs;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(content);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With outside dismissal enabled, the touch dismisses the popup and false is returned, so
        // the event is not consumed. Otherwise true is returned and the touch is swallowed.
        if (popupInfo.isDismissOnTouchOutside) {
           dismiss();
        }
        return !popupInfo.isDismissOnTouchOutside;
    }

    /**
     * Writes straight to the view, so it only works after initPopupContent has looked tv_content
     * up. The stored content field is left unchanged.
     */
    public CouponTopTipsPopView setContent(String content){
        tv_content.setText(content);
        return this;
    }
}
