package com.wellevio.paybag.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.paybag.R;

/**
 * A screen whose content scrolls under the title bar, with a fixed frame at the bottom.
 * Subclasses call setContentViewAndInitTitle after super.onCreate.
 */
public class V40ObvaVo168ScrollViewActivity extends V40ObvaVo168Activity {

    private ImageView mRightImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_bag_scroll_view_title_bar);
    }

    /** Null until setContentViewAndInitTitle ran with an image. */
    public ImageView getRightImageView() {
        return mRightImageView;
    }

    /**
     * @param title          the title
     * @param contentViewId  the scrolling content
     * @param bottomViewId   the bottom layout, 0 for none
     * @param backVisibility whether the back button shows
     * @param btnTitle       text of the right button, empty for none
     * @param imageResource  image of the right button, 0 for none
     * @param btnOnClick     click of the right text button
     * @param imgOnClick     click of the right image
     */
    protected void setContentViewAndInitTitle(String title, int contentViewId, int bottomViewId,
                                              boolean backVisibility, String btnTitle, int imageResource,
                                              View.OnClickListener btnOnClick, View.OnClickListener imgOnClick) {
        FrameLayout center = findViewById(R.id.l_center_layout);
        LayoutInflater.from(this).inflate(contentViewId, center, true);
        FrameLayout bottom = findViewById(R.id.l_bottom_layout);
        if (bottomViewId != 0) {
            LayoutInflater.from(this).inflate(bottomViewId, bottom, true);
        }
        showTitle(title);
        if (backVisibility) {
            showBackButton();
        }
        TextView rightText = findViewById(R.id.rightText);
        if (btnTitle != null && !btnTitle.isEmpty()) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(btnTitle);
            rightText.setOnClickListener(btnOnClick);
        }
        if (imageResource != 0) {
            mRightImageView = findViewById(R.id.rightImg);
            mRightImageView.setVisibility(View.VISIBLE);
            mRightImageView.setImageResource(imageResource);
            mRightImageView.setOnClickListener(imgOnClick);
        }
    }
}
