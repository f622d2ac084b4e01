package com.lanvitor.segment.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.segment.R;
import com.lanvitor.segment.utils.SegmentUtil;

/**
 * 自容器
 */
public class BottomBarTab extends FrameLayout {

    private Context mContext;
    public int mTabTextColor;
    private ImageView mImg;
    private TextView mTvTitle;
    private TextView mTvUnreadCount;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;
    private OnSelectedTabListener mOnSelectedTabListener;
    private int mIcon;
    private int mSelectedIcon;

    public static BottomBarTab newTab(Context context, CharSequence title, int tabTextColor,
                                      @DrawableRes int icon, @DrawableRes int selectedIcon) {
        return new BottomBarTab(context, title, tabTextColor, icon, selectedIcon, null);
    }

    public static BottomBarTab newTab(Context context, CharSequence title, int tabTextColor,
                                      OnSelectedTabListener onSelectedTabListener) {
        return new BottomBarTab(context, title, tabTextColor, 0, 0, onSelectedTabListener);
    }

    public BottomBarTab(Context context, CharSequence title, int tabTextColor,
                        @DrawableRes int icon, @DrawableRes int selectedIcon,
                        OnSelectedTabListener onSelectedTabListener) {
        super(context);
        init(context, title, tabTextColor, icon, selectedIcon, onSelectedTabListener);
    }

    private void init(Context context, CharSequence title, int tabTextColor,
                      int icon, int selectedIcon,
                      OnSelectedTabListener onSelectedTabListener) {
        mContext = context;
        mTabTextColor = tabTextColor;
        mIcon = icon;
        mSelectedIcon = selectedIcon;
        mOnSelectedTabListener = onSelectedTabListener;
        // selectableItemBackgroundBorderless exists only from API 21. On older versions the tab
        // gets no themed background.
        if (Build.VERSION.SDK_INT >= 21) {
            int[] attrs = new int[]{android.R.attr.selectableItemBackgroundBorderless};
            TypedArray typedArray = context.obtainStyledAttributes(attrs);
            Drawable drawableFromTheme = typedArray.getDrawable(0);
            setBackground(drawableFromTheme);
            // The TypedArray must be recycled after the drawable is read.
            typedArray.recycle();
        }

        LinearLayout lLContainer = new LinearLayout(context);
        lLContainer.setOrientation(LinearLayout.VERTICAL);
        lLContainer.setGravity(Gravity.CENTER);
        LayoutParams paramsContainer = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsContainer.gravity = Gravity.CENTER_HORIZONTAL;
        lLContainer.setLayoutParams(paramsContainer);

        mImg = new ImageView(context);
        int imgSize = SegmentUtil.dip2px(mContext, 32);
        mImg.setLayoutParams(new ViewGroup.LayoutParams(imgSize, imgSize));
        lLContainer.addView(mImg);

        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTvTitle.setTextSize(10);
        // A color of 0 selects segment_text_1, so fully transparent black cannot be used as a tab
        // text color.
        mTvTitle.setTextColor(mTabTextColor == 0 ? getResources().getColor(R.color.segment_text_1) : mTabTextColor);
        mTvTitle.setLayoutParams(tvTitleParams);

        lLContainer.addView(mTvTitle);
        addView(lLContainer);

        int size = SegmentUtil.dip2px(context, 12);
        mTvUnreadCount = new TextView(context);
        mTvUnreadCount.setBackgroundResource(R.drawable.segment_bg_msg_bubble);
        mTvUnreadCount.setMinWidth(size);
        mTvUnreadCount.setMinHeight(size);
        mTvUnreadCount.setTextColor(0xFFFFFFFF);
        mTvUnreadCount.setGravity(Gravity.CENTER);
        // The badge height is fixed at 12dp. Its width grows with the text but never drops below
        // 12dp.
        final LayoutParams tvUnReadParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, size);
        tvUnReadParams.gravity = Gravity.CENTER;
        // With CENTER gravity in a FrameLayout, the left margin shifts the badge 17dp right of
        // center and the bottom margin lifts it 14dp, putting it at the icon's upper right.
        tvUnReadParams.leftMargin = SegmentUtil.dip2px(context, 17);
        tvUnReadParams.bottomMargin = SegmentUtil.dip2px(context, 14);
        mTvUnreadCount.setLayoutParams(tvUnReadParams);
        mTvUnreadCount.setVisibility(View.GONE);
        addView(mTvUnreadCount);

        // Applies the unselected state so the icon (or the listener callback) is set before any
        // tab is chosen.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The listener is used only when both icon resources are 0, as with the listener variant
        // of newTab. Otherwise the resource for the state is shown. With no listener and both
        // icons 0, the image is cleared.
        if (mOnSelectedTabListener != null && mSelectedIcon == 0 && mIcon == 0) {
            mOnSelectedTabListener.onSelected(mImg, selected);
        } else {
            mImg.setImageResource(selected ? mSelectedIcon : mIcon);
        }
    }

    void setTabPosition(int position) {
        mTabPosition = position;
        // Position 0 is selected as soon as it is assigned. Other positions keep their current
        // state.
        if (position == 0) {
            setSelected(true);
        }
    }

    int getTabPosition() {
        return mTabPosition;
    }

    /**
     * 设置未读消息数
     * 设置为空则不显示数
     *
     * @param num 未读消息数
     */
    public void setUnreadCount(int num) {
        // Zero or negative counts hide the badge.
        if (num <= 0) {
            mTvUnreadCount.setVisibility(View.GONE);
        } else {
            mTvUnreadCount.setText("");
            mTvUnreadCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取当前tab未消息数
     */
    public int getUnreadCount() {
        int unReadCount = 0;
        if (!TextUtils.isEmpty(mTvUnreadCount.getText())) {
            // "99+" reads back as 99. Empty or non-numeric text gives 0, because the parse
            // exception is swallowed.
            if (mTvUnreadCount.getText().toString().equals("99+"))
                unReadCount = 99;
            else {
                try {
                    unReadCount = Integer.valueOf(mTvUnreadCount.getText().toString());
                } catch (Exception e) {
                }
            }
        }

        return unReadCount;
    }

    public interface OnSelectedTabListener {
        void onSelected(ImageView icon, boolean selected);
    }
}
