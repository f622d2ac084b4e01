package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

/**
 * Dark tip attached above a view, telling a limit (e.g. how many rows may be picked at once).
 * Its arrow points down at the view: at the left (type 1) or the right (other types), inset by
 * the given offset.
 */
public class MaxLengTipsTop extends AttachPopupView {
    public static final int TYPE_ARROW_LEFT = 1;
    private String content = "";
    private int type = TYPE_ARROW_LEFT;
    private int arrowOffset;

    public MaxLengTipsTop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.customer_pop_max_leng_tips_top;
    }

    public MaxLengTipsTop setContent(String content) {
        this.content = content;
        TextView tvContent = findViewById(R.id.tv_content);
        if (tvContent != null) {
            tvContent.setText(content);
        }
        return this;
    }

    public MaxLengTipsTop setType(int type, int arrowOffset) {
        this.type = type;
        this.arrowOffset = arrowOffset;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
        ImageView ivArrow = findViewById(R.id.iv_arrow);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivArrow.getLayoutParams();
        params.gravity = Gravity.BOTTOM | (type == TYPE_ARROW_LEFT ? Gravity.START : Gravity.END);
        params.setMarginStart(type == TYPE_ARROW_LEFT ? arrowOffset : 0);
        params.setMarginEnd(type == TYPE_ARROW_LEFT ? 0 : arrowOffset);
        ivArrow.setLayoutParams(params);
    }
}
