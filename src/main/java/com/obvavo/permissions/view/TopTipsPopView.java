/*
 * Position-based XPopup showing a title and a message. The constructor strings are held until
 * initPopupContent finds the two TextViews and fills them in.
 */
package com.obvavo.permissions.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.obvavo.permissions.R;
import com.lxj.xpopup.core.PositionPopupView;

public class TopTipsPopView extends PositionPopupView {
    private TextView tv_content;
    private TextView tv_title;
    private String title = "";
    private String content = "";

    public TopTipsPopView(Context context, String title,String content) {
        super(context);
        this.content = content;
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.permission_pop_top_tips_mgs;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(this.content);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(this.title);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(popupInfo.isDismissOnTouchOutside){
            dismiss();
        }
        // When touch-outside dismissal is on, the popup dismisses and returns false, so the event
        // is not consumed; otherwise it consumes the touch.
        return !popupInfo.isDismissOnTouchOutside;
    }


    /**
     * tv_content is only assigned in initPopupContent, so this must run after the popup's content
     * has been initialised.
     */
    public TopTipsPopView setContent(String content){
        tv_content.setText(content);
        return this;
    }
}
