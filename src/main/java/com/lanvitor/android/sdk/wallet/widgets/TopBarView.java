/*
 * A title bar built in code as a RelativeLayout that holds a left button, a centred title, a right
 * button and a bottom divider line. The two-argument constructor reads every styled attribute into
 * fields (initProperty) and recycles the TypedArray. It then builds the child views from those
 * fields (initView) and attaches them with layout rules (addAllView). Public setters change the
 * child views directly, so they work only once construction has finished. Clicks on either button
 * go to one optional TopBarButtonClickListener.
 */
package com.lanvitor.android.sdk.wallet.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TopBarView extends RelativeLayout {


    /**
     * Left-button appearance read from XML attributes in initLeftButtonProperty and applied once
     * in initLeftButton; the text size is already in pixels.
     */
    private int leftButtonTextSize;
    private String leftButtonText;
    private Drawable leftButtonBackground;
    private Drawable leftButtonDrawableLeft;
    private Drawable leftButtonDrawableTop;
    private Drawable leftButtonDrawableRight;
    private Drawable leftButtonDrawableBottom;
    private int leftButtonDrawablePadding;
    private int leftButtonTextColor;
    /**
     * A raw View visibility value, VISIBLE when the attribute is absent, passed straight to
     * Button.setVisibility.
     */
    private int leftButtonVisibility;


    /**
     * Right-button counterparts of the left-button fields, filled by initRightButtonProperty and
     * applied in initRightButton.
     */
    private int rightButtonTextSize;
    private String rightButtonText;
    private Drawable rightButtonBackground;
    private Drawable rightButtonDrawableLeft;
    private Drawable rightButtonDrawableTop;
    private Drawable rightButtonDrawableRight;
    private Drawable rightButtonDrawableBottom;
    private int rightButtonDrawablePadding;
    private int rightButtonTextColor;
    private int rightButtonVisibility;


    private int topTitleTextColor;
    /**
     * Holds pixels despite the float type, because it comes from getDimensionPixelSize.
     */
    private float titleTextSize;
    private String titleText;


    /**
     * Child views created in initView and added to this layout; every setter dereferences them,
     * and they are set before the constructor returns.
     */
    private Button mLeftButton;
    private Button mRightButton;
    private TextView mTitleView;

    /**
     * Thin full-width line along the bottom edge.
     */
    private View mDividerLine;

    /**
     * Single receiver for both buttons; while null, clicks do nothing.
     */
    private TopBarButtonClickListener listener;

    public interface TopBarButtonClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setOnTopBarButtonClickListener(TopBarButtonClickListener l) {
        this.listener = l;
    }

    /**
     * Keeps the title on one line of at most 9 ems and cuts overflow with a trailing ellipsis. The
     * text is also kept in titleText.
     */
    public void setTitleText(String text) {
        titleText = text;
        mTitleView.setText(text);
        mTitleView.setMaxEms(9);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Applies the same single-line, 9-em, end-ellipsis limits as the String version, but does not
     * copy the resolved text into titleText.
     */
    public void setTitleText(@StringRes int id) {
        mTitleView.setMaxEms(9);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        setText(mTitleView, id);
    }

    public void setLeftButtonText(String text) {
        leftButtonText = text;
        mLeftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButtonText = text;
        mRightButton.setText(text);
    }

    /**
     * Stores the drawable and applies it through setBackground, which chooses the API call for the
     * running SDK level.
     */
    public void setRightButtonBackground(Drawable rightButtonBackground) {
        this.rightButtonBackground = rightButtonBackground;

        setBackground(mRightButton,this.rightButtonBackground);
    }

    /**
     * Drawables are drawn at their intrinsic size; a null in any slot leaves that side empty.
     */
    public void setRightButtonDrawable(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        mRightButton.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
    }

    /**
     * Resource-id form; 0 in a slot means no drawable on that side.
     */
    public void setRightButtonDrawable(@DrawableRes int start, @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        mRightButton.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
    }

    /**
     * Loads each of the four ids and gives each drawable bounds equal to its intrinsic size. It
     * then applies them with setCompoundDrawables, which draws with the bounds already set. Each
     * id must name an existing drawable, because every slot is loaded and sized before use.
     */
    public void setRightButtonDrawableId(Integer start, int top, int end, int bottom) {

        // List order 0 to 3 is start, top, end, bottom, matching the four slots read back below.
        List<Integer> datas = Arrays.asList(start, top, end, bottom);

        Map<Integer, Drawable> dataDrawable = new WeakHashMap<>();

        for (int i = 0; i < datas.size(); i++) {

            Drawable drawable = getResources().getDrawable(datas.get(i));
            // setCompoundDrawables uses each drawable's current bounds, so they are set here; for
            // example, a 48x48 icon gets bounds (0,0,48,48).
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            dataDrawable.put(i, drawable);
        }

        mRightButton.setCompoundDrawables(dataDrawable.get(0), dataDrawable.get(1), dataDrawable.get(2), dataDrawable.get(3));

    }

    /**
     * Pixel gap between the text and the compound drawables.
     */
    public void setRightButtonDrawablePadding(int rightButtonDrawablePadding) {
        mRightButton.setCompoundDrawablePadding(rightButtonDrawablePadding);
    }

    public void setLeftButtonText(@StringRes int id) {
        setText(mLeftButton, id);
    }

    public void setRightButtonText(@StringRes int id) {
        setText(mRightButton, id);
    }

    /**
     * Shared by the title and both buttons; it takes TextView because Button extends it.
     */
    private void setText(TextView button, @StringRes int id) {
        button.setText(id);
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftButtonVisibility(final int visibility) {
        setButtonVisibility(mLeftButton,visibility);
    }

    public void setRightButtonVisibility(final int visibility) {
        setButtonVisibility(mRightButton,visibility);
    }

    private void setButtonVisibility(Button button, final int visibility) {
        button.setVisibility(visibility);
    }

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes must be read before initView, because the child views are built from the
        // fields filled here.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs
                , R.styleable.TopBarView);

        initProperty(typedArray);

        // Recycled right after reading; the TypedArray must not be used after this.
        typedArray.recycle();

        initView(context);

        addAllView();

    }

    /**
     * The buttons hug the left and right edges, and the title is centred in the whole bar
     * independently of them. The divider spans the full width at the bottom.
     */
    private void addAllView() {
        addViewWithLayout(mLeftButton, RelativeLayout.ALIGN_PARENT_LEFT);
        addViewWithLayout(mRightButton, RelativeLayout.ALIGN_PARENT_RIGHT);
        addViewWithLayout(mTitleView, RelativeLayout.CENTER_IN_PARENT);
        addDividerLine(mDividerLine, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    private void initView(Context context) {
        initTitleView(context);
        initLeftButton(context);
        initRightButton(context);
        initDividerLine(context);
    }


    private void initProperty(TypedArray typedArray) {

        initTitleTextProperty(typedArray);

        initLeftButtonProperty(typedArray);

        initRightButtonProperty(typedArray);

    }


    /**
     * Sizes the view to its content and adds one RelativeLayout rule; -1 is RelativeLayout.TRUE,
     * which switches the rule on relative to the parent.
     */
    private void addViewWithLayout(View v,int relativePosition){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                ,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(relativePosition,-1);

        addView(v,layoutParams);
    }

    private void addDividerLine(View mDividerLine,int relativePosition) {

        // Full width, with a fixed height from the title_bar_underline dimension truncated to
        // whole pixels; for example, 1.5 px becomes 1.
        LayoutParams paramsParenter = new LayoutParams(LayoutParams.MATCH_PARENT,(int)getResources().getDimension(R.dimen.title_bar_underline));
        paramsParenter.addRule(relativePosition,-1);

        addView(mDividerLine,paramsParenter);
    }

    /**
     * A plain View used only for its divider_grey background colour.
     */
    private void initDividerLine(Context context) {

        mDividerLine = new View(context);
        mDividerLine.setBackgroundColor(getResources().getColor(R.color.divider_grey));
    }


    private void initLeftButton(Context context) {

        mLeftButton = new Button(context);

        mLeftButton.setText(leftButtonText);

        // COMPLEX_UNIT_PX is used because leftButtonTextSize was already converted to pixels; SP
        // here would scale it a second time.
        mLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX , leftButtonTextSize);

        mLeftButton.setTextColor(leftButtonTextColor);

        setBackground(mLeftButton,leftButtonBackground);

        // Unset drawable attributes are null and leave that side of the button empty.
        mLeftButton.setCompoundDrawablesWithIntrinsicBounds(leftButtonDrawableLeft, leftButtonDrawableTop, leftButtonDrawableRight, leftButtonDrawableBottom);

        mLeftButton.setCompoundDrawablePadding(leftButtonDrawablePadding);

        mLeftButton.setVisibility(leftButtonVisibility);

        mLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after construction
                // is still used.
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });

    }

    private void setBackground(View view,Drawable drawable){
        // Up to SDK 16 the deprecated setBackgroundDrawable is called; from 17 onward,
        // setBackground.
        if(Build.VERSION.SDK_INT <= 16){
            view.setBackgroundDrawable(drawable);
        }else {
            view.setBackground(drawable);
        }
    }

    /**
     * Mirrors initLeftButton using the right-button fields, and forwards clicks to onRightClick.
     */
    private void initRightButton(Context context){

        mRightButton = new Button(context);

        mRightButton.setText(rightButtonText);

        mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,rightButtonTextSize);

        mRightButton.setTextColor(rightButtonTextColor);

        setBackground(mRightButton,rightButtonBackground);

        mRightButton.setCompoundDrawablesWithIntrinsicBounds(rightButtonDrawableLeft, rightButtonDrawableTop, rightButtonDrawableRight, rightButtonDrawableBottom);

        mRightButton.setCompoundDrawablePadding(rightButtonDrawablePadding);

        mRightButton.setVisibility(rightButtonVisibility);

        mRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });

    }

    /**
     * The title gets no single-line or 9-em limit here; only the setTitleText methods apply those.
     */
    private void initTitleView(Context context){
        mTitleView = new TextView(context);

        mTitleView.setText(titleText);
        mTitleView.setTextColor(topTitleTextColor);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

        mTitleView.setGravity(Gravity.CENTER);
    }

    private void initRightButtonProperty(TypedArray typedArray) {
        rightButtonText = typedArray.getString(R.styleable.TopBarView_rightText);
        // Defaults to 16sp converted to pixels for this display and truncated; for example, at a
        // scaled density of 2.0 this gives 32 px.
        rightButtonTextSize = typedArray.getDimensionPixelSize(R.styleable.TopBarView_rightTextSize
                , (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16,getResources().getDisplayMetrics()));
        rightButtonBackground = typedArray.getDrawable(R.styleable.TopBarView_rightBackground);

        rightButtonDrawableLeft = typedArray.getDrawable(R.styleable.TopBarView_rightDrawableLeft);
        rightButtonDrawableTop = typedArray.getDrawable(R.styleable.TopBarView_rightDrawableTop);
        rightButtonDrawableRight = typedArray.getDrawable(R.styleable.TopBarView_rightDrawableRight);
        rightButtonDrawableBottom = typedArray.getDrawable(R.styleable.TopBarView_rightDrawableBottom);

        rightButtonDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.TopBarView_rightDrawablePadding,0);
        // Defaults to the txt_red colour resource when the attribute is absent.
        rightButtonTextColor = typedArray.getColor(R.styleable.TopBarView_rightTextColor,getResources().getColor(R.color.txt_red));
        rightButtonVisibility = typedArray.getInt(R.styleable.TopBarView_rightVisibility,VISIBLE);
    }

    /**
     * Same defaults as the right button: 16sp text, no drawable padding, the txt_red colour and
     * VISIBLE.
     */
    private void initLeftButtonProperty(TypedArray typedArray) {

        leftButtonText = typedArray.getString(R.styleable.TopBarView_leftText);
        leftButtonTextSize = typedArray.getDimensionPixelSize(R.styleable.TopBarView_leftTextSize
                , (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16,getResources().getDisplayMetrics()));

        leftButtonBackground = typedArray.getDrawable(R.styleable.TopBarView_leftBackground);

        leftButtonDrawableLeft = typedArray.getDrawable(R.styleable.TopBarView_leftDrawableLeft);
        leftButtonDrawableTop = typedArray.getDrawable(R.styleable.TopBarView_leftDrawableTop);
        leftButtonDrawableRight = typedArray.getDrawable(R.styleable.TopBarView_leftDrawableRight);
        leftButtonDrawableBottom = typedArray.getDrawable(R.styleable.TopBarView_leftDrawableBottom);

        leftButtonDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.TopBarView_leftDrawablePadding,0);
        leftButtonTextColor = typedArray.getColor(R.styleable.TopBarView_leftTextColor,getResources().getColor(R.color.txt_red));
        leftButtonVisibility = typedArray.getInt(R.styleable.TopBarView_leftVisibility,VISIBLE);
    }

    /**
     * 标题相关
     */
    private void initTitleTextProperty(final TypedArray typedArray) {

        titleText = typedArray.getString(R.styleable.TopBarView_titleText);
        titleTextSize = typedArray.getDimensionPixelSize(R.styleable.TopBarView_titleTextSize
                , (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16,getResources().getDisplayMetrics()));

        // Defaults to the title_bar_title colour resource.
        topTitleTextColor = typedArray.getColor(R.styleable.TopBarView_topTitleTextColor
                ,getResources().getColor(R.color.title_bar_title));

    }

}
