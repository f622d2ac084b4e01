/*
 * Shows an XPopup tooltip attached to an anchor view, with text and one arrow image on a
 * transparent background. setContent and setType only store values. initPopupContent reads them
 * once to set the text and to align the arrow to the center, left or right with a side margin.
 * Because of this, both setters must be called before the popup content is initialized.
 */
package com.wellevio.mcgj.android.sdk.uikit.utils.xpopup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellevio.mcgj.android.sdk.uikit.R;
import com.lxj.xpopup.core.AttachPopupView;

public class CommonTipsBottom extends AttachPopupView {

    /**
     * type starts at 0, so the arrow is centered when setType is never called.
     */
    public static int TYPE_CENTER = 0;


    public static int TYPE_LEFT = 1;

    public static int TYPE_RIGHT = 2;


    private String content;
    private TextView content_tv;
    private ImageView ivGo;
    private Context context;
    private int type;
    private int margin;


    public CommonTipsBottom(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.base_view_common_tips_bottom_layout;
    }

    public CommonTipsBottom setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * margin is written directly into layout params, so it is in pixels, and TYPE_CENTER ignores
     * it.
     */
    public CommonTipsBottom setType(int type, int margin) {
        this.type = type;
        this.margin = margin;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        content_tv = findViewById(R.id.content_tv);
        ivGo = findViewById(R.id.ivGo);
        content_tv.setText(content);
        // The cast needs the arrow's parent in the layout to be a LinearLayout; a type other than
        // 0, 1 or 2 leaves the params from the layout unchanged.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivGo.getLayoutParams();
        if(type == TYPE_CENTER){
            // Centering sets no margins, so a margin passed with TYPE_CENTER is discarded.
            layoutParams.gravity = Gravity.CENTER;
        }else if(type == TYPE_LEFT){
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.leftMargin = margin;
        }else if(type == TYPE_RIGHT){
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.rightMargin = margin;
        }
    }


    @Override
    protected Drawable getPopupBackground() {
        // This transparent colour resource replaces the library's default popup background, so
        // only the layout draws.
        return getResources().getDrawable(R.color.ui_transparent_00000000);
    }

    @Override
    protected void doAttach() {
        super.doAttach();

    }


}
