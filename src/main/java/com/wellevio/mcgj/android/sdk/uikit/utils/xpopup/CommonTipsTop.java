/*
 * Shows an XPopup tooltip with text and two arrow images, one above the content and one below.
 * initPopupContent sets the text and aligns both arrows the same way from type and margin, which
 * must already be set. doAttach runs after the library has placed the popup and shows only the
 * arrow on the side that faces the anchor. Tapping the content closes the popup. Other touches on
 * this view close it only when the library's dismiss-on-touch-outside option is on.
 */
package com.wellevio.mcgj.android.sdk.uikit.utils.xpopup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellevio.mcgj.android.sdk.uikit.R;
import com.lxj.xpopup.core.AttachPopupView;

public class CommonTipsTop extends AttachPopupView {
    public static int TYPE_LEFT = 1;

    public static int TYPE_RIGHT = 2;

    /**
     * type starts at 0, so both arrows are centered unless setType is called.
     */
    public static int TYPE_CENTER = 0;

    private String content;
    private TextView content_tv;
    private ImageView ivGoTop;
    private ImageView ivGoBottom;
    private Context context;
    private int type;
    private int margin;
    private LinearLayout dialogView;


    public CommonTipsTop(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.base_view_common_tips_top_layout;
    }

    public CommonTipsTop setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * margin is in pixels and is applied only to TYPE_LEFT or TYPE_RIGHT; it must be set before
     * initPopupContent reads it.
     */
    public CommonTipsTop setType(int type, int margin) {
        this.type = type;
        this.margin = margin;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        dialogView = findViewById(R.id.dialog_content_id);
        content_tv = findViewById(R.id.content_tv);
        ivGoTop = findViewById(R.id.ivGoTop);
        ivGoBottom = findViewById(R.id.ivGoBottom);
        content_tv.setText(content);
        // Both arrows get identical gravity and margin so that whichever one doAttach reveals
        // points at the same spot; for example, TYPE_LEFT with margin 20 puts either arrow 20 px
        // from the left edge.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivGoTop.getLayoutParams();
        if(type == TYPE_CENTER){
            layoutParams.gravity = Gravity.CENTER;
        }else if(type == TYPE_LEFT){
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.leftMargin = margin;
        }else if(type == TYPE_RIGHT){
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.rightMargin = margin;
        }

        // A type other than 0, 1 or 2 leaves both arrows as the layout places them.
        LinearLayout.LayoutParams layoutParamsBottom = (LinearLayout.LayoutParams) ivGoBottom.getLayoutParams();
        if(type == TYPE_CENTER){
            layoutParamsBottom.gravity = Gravity.CENTER;
        }else if(type == TYPE_LEFT){
            layoutParamsBottom.gravity = Gravity.LEFT;
            layoutParamsBottom.leftMargin = margin;
        }else if(type == TYPE_RIGHT){
            layoutParamsBottom.gravity = Gravity.RIGHT;
            layoutParamsBottom.rightMargin = margin;
        }

        // Any tap on the content area closes the tooltip.
        dialogView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
    }


    @Override
    protected Drawable getPopupBackground() {
        return getResources().getDrawable(R.color.ui_transparent_00000000);
    }

    @Override
    protected void doAttach() {
        super.doAttach();
        // isShowUpToTarget is true when the popup sits above its anchor; the lower arrow then
        // points down at it, and the upper one is hidden. This check runs after super.doAttach,
        // which decides the placement.
        if(isShowUpToTarget()){
            ivGoBottom.setVisibility(VISIBLE);
            ivGoTop.setVisibility(GONE);
        }else{
            ivGoBottom.setVisibility(GONE);
            ivGoTop.setVisibility(VISIBLE);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is always consumed, so it never reaches views underneath; it dismisses only
        // when the popup was configured to close on outside touches.
        if(popupInfo.isDismissOnTouchOutside){
            dismiss();
        }
        return true;
    }
}
