/*
 * An XPopup positioned popup that shows a title and a message. Both strings are captured in the
 * constructor and written into the views when the popup content is initialized.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.lxj.xpopup.core.PositionPopupView;

public class CustomerTopTipsPopView extends PositionPopupView {
    private TextView tv_content;
    private TextView tv_title;
    private String title = "";
    private String content = "";


    public CustomerTopTipsPopView(Context context, String title, String content) {
        super(context);
        this.content = content;
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.customer_pop_top_tips_mgs;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tv_content = findViewById(R.id.tv_content);
        // The views only exist after initPopupContent, so the strings are applied here rather than
        // in the constructor.
        tv_content.setText(content);

        tv_title=findViewById(R.id.tv_title);
        tv_title.setText(title);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When outside touches dismiss the popup, any touch on it also dismisses it and is left
        // unconsumed; otherwise the touch is consumed.
        if (popupInfo.isDismissOnTouchOutside) {
            dismiss();
        }
        return !popupInfo.isDismissOnTouchOutside;
    }
    /**
     * Writes straight into tv_content, which is only assigned in initPopupContent.
     */
    public CustomerTopTipsPopView setContent(String content) {
        tv_content.setText(content);
        return this;
    }

}
