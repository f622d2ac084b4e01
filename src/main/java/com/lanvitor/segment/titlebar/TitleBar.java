/*
 * Extends Toolbar with a centered custom title TextView, up to two right-aligned MenuBarItem
 * slots, an optional close button and a divider line drawn along the bottom edge. Child views are
 * created the first time a show or get method needs them and are kept afterwards; hide methods
 * only set them GONE. init reads the title and divider settings from the TitleBar styleable
 * attributes and configures the divider paint once. By default both the navigation button and the
 * close button send clicks to onClick, which finishes the hosting Activity.
 */
package com.lanvitor.segment.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvitor.segment.R;

import java.util.ArrayList;

public class TitleBar extends Toolbar implements View.OnClickListener {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Child index passed to addView for a right item: 0 inserts it before every existing child, 1
     * directly after the first.
     */
    private static final int INDEX_VIEW_PRIORITY_HIGH = 0;

    private static final int INDEX_VIEW_PRIORITY_LOW = 1;

    private Context mContext;

    private TextView mTvTitle;

    private ImageButton mNavSecondButtonView;

    private MenuBarItem mRightItem;

    private MenuBarItem mSubRightItem;

    private CharSequence mTitle = "";

    private int mTitleColor;

    private float mTitleSize;

    private float mDividerSize;

    private int mDividerColor;

    /**
     * True when the divider is drawn. Both the barDividerVisibility attribute and
     * setDividerVisibility map 0 to true and any other value to false.
     */
    private boolean mDividerVisiable;

    /**
     * 48dp in pixels, computed once in init and reused for the minimum height, the right padding
     * and the menu item size.
     */
    private int dp48;

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // ViewGroups skip onDraw by default; clearing this flag lets onDraw paint the divider.
        setWillNotDraw(false);
        dp48 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        // The right padding is a twelfth of 48dp, i.e. 4dp. On a 2.0 density screen dp48 is 96 px
        // and the padding is 8 px.
        setPadding(0, 0, dp48 / 12, 0);

        LayoutParams lp = attrs != null ? generateLayoutParams(attrs) : generateDefaultLayoutParams();
        lp.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(lp);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitle = a.getString(R.styleable.TitleBar_barTitle);
        mTitleColor = a.getColor(R.styleable.TitleBar_barTitleColor, ContextCompat.getColor(context,R.color.titlebar_default_title_color));
        mTitleSize = a.getDimensionPixelSize(R.styleable.TitleBar_barTitleSize,
                getResources().getDimensionPixelSize(R.dimen.titlebar_default_title_size));
        mDividerColor = a.getColor(R.styleable.TitleBar_barDividerColor, ContextCompat.getColor(context,R.color.titlebar_default_divider_color));
        mDividerSize = a.getDimensionPixelSize(R.styleable.TitleBar_barDividerSize, getResources().getDimensionPixelSize(R.dimen.titlebar_default_divider_size));
        // Enum value 0 means visible, so when the attribute is absent the divider is shown.
        mDividerVisiable = a.getInt(R.styleable.TitleBar_barDividerVisibility, 0) == 0;
        a.recycle();

        int[] attrsArray = new int[]{
                android.R.attr.layout_height
        };
        TypedArray androidTypedArray = context.obtainStyledAttributes(attrs, attrsArray);

        setMinimumHeight(dp48);
        androidTypedArray.recycle();
        mPaint.setColor(mDividerColor);
        mPaint.setStrokeWidth(mDividerSize);

        // Only a non-empty title creates the title TextView here; otherwise it is built on the
        // first setTitle call.
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
        setNavigationOnClickListener(this);

    }

    /**
     * 显示右侧按钮图标
     */
    public void showRightBar(Drawable drawable) {
        // Creates and inserts the right item on first use, then puts it in icon mode, hiding any
        // text it showed.
        initRightBar();
        mRightItem.setImageDrawable(drawable);
    }

    /**
     * 显示右侧按钮图标
     */
    public void showRightBar(@DrawableRes int res) {
        initRightBar();
        mRightItem.setImageResource(res);
    }

    /**
     * 显示右侧按钮标题
     */
    public void showRightBar(String title) {
        initRightBar();
        mRightItem.setTitle(title);
    }

    /**
     * 隐藏右侧按钮
     */
    public void hideRightBar() {
        if (mRightItem != null) {
            mRightItem.setVisibility(GONE);
        }
    }

    /**
     * 获取右侧按钮
     *
     * @return the right bar
     */
    public View getRightBar() {
        // This getter creates and adds an empty right item if none exists yet.
        initRightBar();
        return mRightItem;
    }

    /**
     * 显示右二按钮图标
     */
    public void showSubRightBar(Drawable drawable) {
        initRubRightBar();
        mSubRightItem.setImageDrawable(drawable);
    }

    /**
     * 显示右二按钮图标
     */
    public void showSubRightBar(@DrawableRes int res) {
        initRubRightBar();
        mSubRightItem.setImageResource(res);
    }


    /**
     * 显示右二按钮标题
     */
    public void showSubRightBar(String title) {
        initRubRightBar();
        mSubRightItem.setTitle(title);
    }

    /**
     * 隐藏右侧二级按钮
     */
    public void hideSubRightBar() {
        if (mSubRightItem != null) {
            mSubRightItem.setVisibility(GONE);
        }
    }

    /**
     * 获取右侧二级按钮
     *
     * @return the sub right bar
     */
    public View getSubRightBar() {
        initRubRightBar();
        return mSubRightItem;
    }

    private void initRightBar() {
        if (mRightItem == null) {
            mRightItem = new MenuBarItem(mContext);
            // Index 0 puts the right item first among the children, ahead of any sub-right item
            // already added.
            addMenuItem(mRightItem, INDEX_VIEW_PRIORITY_HIGH);
        }
    }

    private void initRubRightBar() {
        if (mSubRightItem == null) {
            mSubRightItem = new MenuBarItem(mContext);
            // Child order stays right item, then sub-right item: without a right item the sub item
            // goes first, and a right item added later at index 0 pushes it to index 1.
            if (null == mRightItem) {
                addMenuItem(mSubRightItem, INDEX_VIEW_PRIORITY_HIGH);
            } else {
                addMenuItem(mSubRightItem, INDEX_VIEW_PRIORITY_LOW);
            }
        }
    }

    private void addMenuItem(MenuBarItem item, int index) {
        // Each menu slot is 48dp tall and at least 48dp wide, and WRAP_CONTENT lets it widen for
        // long titles.
        LayoutParams subRightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp48);
        item.setMinimumWidth(dp48);
        subRightLp.gravity = Gravity.RIGHT | Gravity.END | Gravity.CENTER_VERTICAL;
        item.setLayoutParams(subRightLp);
        addView(item, index);
    }


    @Override
    public void setTitle(@StringRes int resId) {
        setTitle(getResources().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // super.setTitle is not called, so Toolbar's built-in title view stays unused and only
        // this centered TextView shows the text.
        mTitle = title;
        if (mTvTitle == null) {
            mTvTitle = new TextView(mContext);
            mTvTitle.setSingleLine();
            mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
            // mTitleSize already holds pixels from getDimensionPixelSize, so the unit must be PX
            // to avoid scaling it a second time.
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
            mTvTitle.setTextColor(mTitleColor);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mTvTitle.setLayoutParams(layoutParams);
            addView(mTvTitle);
        }
        mTvTitle.setText(title);

    }

    /**
     * Sets on click listener.
     *
     * @param listener the listener
     */
    @Override
    public void setNavigationOnClickListener(OnClickListener listener) {
        super.setNavigationOnClickListener(listener);
    }

    /**
     * 设置返回按钮为默认图标
     */
    public void setNavigationIcon() {
        setNavigationIcon(R.drawable.segment_ic_navigation_back);
    }

    /**
     * Sets navigation icon.
     *
     * @param resId the res id
     */
    @Override
    public void setNavigationIcon(@DrawableRes int resId) {
        super.setNavigationIcon(resId);
    }

    /**
     * 隐藏返回按钮
     */
    public void hideNavigationView() {
        // With a null icon, Toolbar removes its navigation button from its children.
        setNavigationIcon(null);
    }

    /**
     * 获取返回按钮
     *
     * @return the navigation view
     */
    public View getNavigationView() {
        // The flag is true when the navigation button has no description. In that case a temporary
        // "navigationIcon" description is set so the button can be found by a text search, and it
        // is cleared again afterwards.
        boolean hadContentDescription = TextUtils.isEmpty(getNavigationContentDescription());
        CharSequence contentDescription = !hadContentDescription
                ? getNavigationContentDescription() : "navigationIcon";
        setNavigationContentDescription(contentDescription);
        ArrayList<View> potentialViews = new ArrayList<>();
        // The first view whose content description matches is returned, or null when there is
        // none, e.g. when no navigation icon is set.
        findViewsWithText(potentialViews, contentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View navIcon = null;
        if (potentialViews.size() > 0) {
            navIcon = potentialViews.get(0);
        }
        if (hadContentDescription) {
            setNavigationContentDescription(null);
        }
        return navIcon;
    }

    /**
     * 显示关闭按钮
     */
    public void showClose() {
        // The close button is built once in the hidden state and is only made visible here;
        // hideClose sets it back to GONE.
        if (mNavSecondButtonView == null) {
            initCloseButton();
        }
        mNavSecondButtonView.setVisibility(VISIBLE);
    }

    private void initCloseButton() {
        mNavSecondButtonView = new ImageButton(getContext());
        LayoutParams lp = generateDefaultLayoutParams();
        lp.gravity = Gravity.LEFT | Gravity.START | Gravity.TOP;
        mNavSecondButtonView.setLayoutParams(lp);
        // API 21 and later use the bundled ripple background; older versions fall back to the
        // theme's selectableItemBackground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mNavSecondButtonView.setBackgroundResource(R.drawable.segment_ripple_40dp);
        } else {
            TypedArray typedArray = mContext.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
            Drawable drawable1 = typedArray.getDrawable(0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mNavSecondButtonView.setBackground(drawable1);
            } else {
                //noinspection deprecation
                mNavSecondButtonView.setBackgroundDrawable(drawable1);
            }
            typedArray.recycle();
        }
        mNavSecondButtonView.setImageResource(R.drawable.segment_ic_navigation_close);
        mNavSecondButtonView.setOnClickListener(this);
        mNavSecondButtonView.setVisibility(GONE);
        addView(mNavSecondButtonView);
    }

    /**
     * 隐藏关闭按钮
     */
    public void hideClose() {
        if (mNavSecondButtonView != null) {
            mNavSecondButtonView.setVisibility(GONE);
        }
    }

    /**
     * 获取关闭按钮
     *
     * @return the close view
     */
    public View getCloseView() {
        return mNavSecondButtonView != null ? mNavSecondButtonView : null;
    }

    /**
     * 设置分割线展示状态
     *
     * @param visiable the visiable
     */
    public void setDividerVisibility(int visiable) {
        // Only 0 shows the divider: View.VISIBLE (0) shows it, while View.INVISIBLE (4) or
        // View.GONE (8) hides it. invalidate makes onDraw apply the change.
        mDividerVisiable = visiable == 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDividerVisiable) {
            // The line is drawn before super.onDraw, at y equal to the view height, across the
            // full width, using mPaint's stroke width.
            canvas.drawLine(0, getHeight(), getWidth(), getHeight(), mPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * 返回键点击关闭回调
     */
    @Override
    public void onClick(View v) {
        // Only an Activity context is finished; with any other context, such as a wrapper, the
        // click does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
