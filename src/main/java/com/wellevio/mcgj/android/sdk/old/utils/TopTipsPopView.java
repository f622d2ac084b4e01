/*
 * Position popup that shows a title and a message from the common_pop_top_tips_mgs layout. The
 * constructor only stores the texts; initPopupContent copies them into the views once the layout
 * is inflated.
 */
package com.wellevio.mcgj.android.sdk.old.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.old.R;
import com.lxj.xpopup.core.PositionPopupView;

public class TopTipsPopView extends PositionPopupView {
    private TextView tv_content,tv_title;
    private String title = "",content="";

    public TopTipsPopView(Context context,String title, String content) {
        super(context);
        this.content = content;
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.common_pop_top_tips_mgs;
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
        // When dismiss-on-touch-outside is set, any touch dismisses the popup and false is
        // returned, so the event is not consumed; otherwise the touch is consumed.
        if(popupInfo.isDismissOnTouchOutside){
            dismiss();
        }
        return !popupInfo.isDismissOnTouchOutside;
    }

    /**
     * tv_content is assigned only in initPopupContent, so calling this before the popup content is
     * initialized throws NullPointerException.
     */
    public TopTipsPopView setContent(String content){
        tv_content.setText(content);
        return this;
    }
}
