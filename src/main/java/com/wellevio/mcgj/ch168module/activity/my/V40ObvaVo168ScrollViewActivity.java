/*
 * Base activity that puts a subclass's content inside a shared scrolling title-bar layout.
 * onCreate sets that layout. Subclasses then call setContentViewAndInitTitle to inflate their
 * content into the center frame and an optional bottom view into the bottom frame, and to set up
 * the title, back button, right text button and right image.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.google.android.material.appbar.AppBarLayout;

public class V40ObvaVo168ScrollViewActivity extends V40ObvaVo168Activity {

    private TextView mCtitle;
    private Toolbar mToolbar;
    private AppBarLayout mAppBarLayout;
    private TextView mTitleTv;
    private String mToolbarTitleText;
    private ImageView mRightImageView;

    /**
     * Returns null until setContentViewAndInitTitle runs with a nonzero imageResource.
     */
    public ImageView getRightImageView() {
        return mRightImageView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentViewAndInitTitle looks up frames in this layout, so it must be called after
        // super.onCreate.
        setContentView(R.layout.tk_common_scroll_view_title_bar);
    }

    /**
     *
     * @param title             标题
     * @param contentViewId     主界面id
     * @param bottomViewId      底部布局id
     * @param backVisibility    是否显示返回
     * @param btnTitle          右上角按钮文字
     * @param imageResource     右上角按钮图标
     * @param btnOnClick        右上角按钮点击
     * @param imgOnClick        右上角图标点击
     */
    protected void setContentViewAndInitTitle(String title,
                                int contentViewId,
                                int bottomViewId,
                                boolean backVisibility,
                                String btnTitle,
                                int imageResource,
                                View.OnClickListener btnOnClick,
                                View.OnClickListener imgOnClick
    ){
        mToolbarTitleText = title;

        // Inflated without a parent and then added, while the bottom view is inflated straight
        // into its frame with attachToRoot true.
        View contentView = View.inflate(V40ObvaVo168ScrollViewActivity.this, contentViewId, null);
        FrameLayout l_center_layout = (FrameLayout) findViewById(R.id.l_center_layout);
        l_center_layout.addView(contentView);

        FrameLayout l_bottom_layout = (FrameLayout) findViewById(R.id.l_bottom_layout);
        // A bottomViewId of 0 leaves the bottom frame empty.
        if(bottomViewId != 0){
            LayoutInflater.from(this).inflate(bottomViewId, l_bottom_layout,true);
        }

        showTitle(mToolbarTitleText);
        if(backVisibility)
            showBackButton();
        // A null or empty btnTitle skips the right button, so btnOnClick is unused in that case.
        if(!TextUtils.isEmpty(btnTitle))
            showRightButton(btnTitle, btnOnClick);
        // 0 means no image. Otherwise the image view is made visible, and a listener is attached
        // only when imgOnClick is non-null.
        if(imageResource != 0){
            mRightImageView = (ImageView) findViewById(R.id.rightImg);
            mRightImageView.setVisibility(View.VISIBLE);
            mRightImageView.setImageDrawable(getResources().getDrawable(imageResource));
            if(imgOnClick != null)
                mRightImageView.setOnClickListener(imgOnClick);
        }
    }
}
