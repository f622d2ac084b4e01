/*
 * Fills in a title bar whose layout the caller has already inflated. It locates child views by
 * fixed ids and, depending on builder options, shows a center title, a left back/text button, a
 * custom or search center area, a custom or text/icon right area, and a bottom line. The builder
 * collects the options, and build() copies them into an instance and runs createView() once. Every
 * click and search action is routed to a single CommonTitleListener. Because the click handlers
 * read that listener field at event time, it can be replaced after building.
 */
package com.wellevio.mcgj.android.sdk.uikit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.mcgj.android.sdk.uikit.R;
import com.wellevio.mcgj.android.sdk.uikit.UIViewTools;

/**
 * 包含返回按钮的TitleView
 */
public class McgjCommonTitleView {
    /**
     * This is the root the builder received; every view lookup searches inside it, and when it is
     * null no view is touched.
     */
    public View mCommonTitleView;
    private CommonTitleListener mListener;
    private String mTitleContent;
    private boolean showCloseButton;

    private int mCustomTitleLayout;
    public View mCustomTitleView;

    private int mCustomRightLayout;
    public View mCustomRightView;


    public View mBottomLine;
    private boolean showBottomLine;
    /**
     * -1 means no custom line height was given.
     */
    private int mBottomLineHeight = -1;
    private boolean showSeacherLayout;
    private EditText seacherEdtView;
    private String mTitleLeftText;
    private String mTitleRightText;
    private TextView rightTextView;
    private int left_icon_res;
    private int right_icon_res;
    /**
     * Holds a color resource id rather than a color value, because createView resolves it through
     * ContextCompat.getColor.
     */
    private int mCenterTitleColor;

    /**
     * The builder's showBackButton option arrives here as showCloseButton.
     */
    private McgjCommonTitleView(CommonTitleViewBuilder builder) {
        mListener = builder.mListener;
        mTitleContent = builder.mTitleContent;
        mCommonTitleView = builder.mCommonTitleView;
        showCloseButton = builder.showBackButton;
        mCustomTitleLayout = builder.mCustomTitleLayout;
        mCustomRightLayout = builder.mCustomRightLayout;
        showBottomLine = builder.showBottomLine;
        mBottomLineHeight = builder.mBottomLineHeight;
        showSeacherLayout = builder.showSeacherLayout;
        mTitleRightText = builder.mTitleRightText;
        left_icon_res = builder.left_icon_res;
        right_icon_res = builder.right_icon_res;
        mTitleLeftText = builder.mTitleLeftText;
        mCenterTitleColor = builder.mTitleColor;
    }

    /**
     * Sections run in a fixed order: title, left button, custom center, search center, custom
     * right, bottom line, text/icon right. The two center branches exclude each other through
     * their mCustomTitleLayout checks.
     */
    private void createView() {
        if (mCommonTitleView == null) {
            return;
        }
        if (!TextUtils.isEmpty(mTitleContent)) {
            TextView titleTv = (TextView) mCommonTitleView.findViewById(R.id.tv_base_title_content);
            if (titleTv != null) {
                titleTv.setText(mTitleContent);
                titleTv.setVisibility(View.VISIBLE);
                // A value of 0 or below leaves the text color from the layout.
                if (mCenterTitleColor > 0) {
                    titleTv.setTextColor(ContextCompat.getColor(mCommonTitleView.getContext(), mCenterTitleColor));
                }

                // Clicks on the text title report the same callback as clicks on a custom center
                // layout.
                titleTv.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onCustomTitleViewClick();
                    }
                });
            }

        }


        // The left button appears if any one of three things is set: back enabled, a custom icon,
        // or left text.
        if (showCloseButton || left_icon_res != 0 || !TextUtils.isEmpty(mTitleLeftText)) {

            TextView closeTextView = (TextView) mCommonTitleView.findViewById(R.id.bt_base_close_textView);
            // The default back icon is used only when no custom icon was given, and it is written
            // into the field itself.
            if (showCloseButton && left_icon_res == 0) {
                left_icon_res = R.mipmap.base_title_click_back_icon;
            }
            //显示左侧按钮图标
            if (closeTextView != null && left_icon_res != 0) {
                Drawable leftDrawable = mCommonTitleView.getContext().getResources().getDrawable(left_icon_res);
                // Bounds come from the minimum size because setCompoundDrawables draws with
                // whatever bounds the drawable already has.
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                closeTextView.setCompoundDrawables(leftDrawable, null, null, null);
                closeTextView.setCompoundDrawablePadding(UIViewTools.getDpValue(mCommonTitleView.getContext(), 10));
            }

            //显示左侧按钮内容
            if (closeTextView != null && !TextUtils.isEmpty(mTitleLeftText)) {
                closeTextView.setText(mTitleLeftText);
            }

            // The button is made visible and clickable even when it has only text and no icon.
            if (closeTextView != null) {
                closeTextView.setVisibility(View.VISIBLE);
                closeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onCallBackListener();
                        }
                    }
                });
            }
        }


        //自定义布局
        if (mCommonTitleView != null && mCustomTitleLayout != 0 && TextUtils.isEmpty(mTitleContent)) {
            View rl_common_custom_title = null;
            rl_common_custom_title = mCommonTitleView.findViewById(R.id.rl_common_custom_title);
            if (rl_common_custom_title != null && rl_common_custom_title instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) rl_common_custom_title;
                // With attachToRoot true, inflate returns the container, so mCustomTitleView
                // refers to the container, not the inflated child.
                mCustomTitleView = LayoutInflater.from(mCommonTitleView.getContext()).inflate(mCustomTitleLayout, relativeLayout, true);
                TextView contentTextView = mCommonTitleView.findViewById(R.id.tv_base_title_content);
                if (contentTextView != null) {
                    contentTextView.setVisibility(View.GONE);
                }
                rl_common_custom_title.setVisibility(View.VISIBLE);

                rl_common_custom_title.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onCustomTitleViewClick();
                    }
                });
            }

        }


        //搜索布局(仅当前的中间部分是搜索布局)
        if (mCommonTitleView != null && showSeacherLayout && mCustomTitleLayout == 0 && TextUtils.isEmpty(mTitleContent)) {

            View rl_common_custom_title = null;
            rl_common_custom_title = mCommonTitleView.findViewById(R.id.rl_common_custom_title);
            if (rl_common_custom_title != null && rl_common_custom_title instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) rl_common_custom_title;
                mCustomTitleView = LayoutInflater.from(mCommonTitleView.getContext()).inflate(R.layout.base_common_title_seacher_view, relativeLayout, true);

                //设置居中布局左边距，避免中间部分与左侧部分重叠。
                if (showCloseButton) {
                    // The cast expects the container's layout params to be RelativeLayout params;
                    // the 88dp start margin keeps the search area clear of the left button.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCustomTitleView.getLayoutParams();
                    layoutParams.setMarginStart(SizeUtils.dp2px(88));
                }

                // The edit text is found by id anywhere under the title root.
                seacherEdtView = (EditText) mCommonTitleView.findViewById(R.id.edt_base_title_content);
                rl_common_custom_title.setVisibility(View.VISIBLE);
                seacherEdtView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Only the search IME action is consumed and reported with the current text; any
                // other action returns false and gets default handling.
                seacherEdtView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        //根据actionId来区分不同操作
                        switch (actionId){
                            case EditorInfo.IME_ACTION_SEARCH:
                                if (mListener != null) {
                                    mListener.onCustomSeacherDone(seacherEdtView.getText().toString());
                                }
                                return true;
                        }

                        return false;
                    }
                });
            }
        }

        //自定义右侧布局的点击
        if (mCustomRightLayout != 0) {
            View rl_common_custom_right = null;
            rl_common_custom_right = mCommonTitleView.findViewById(R.id.rl_common_custom_right);
            if (rl_common_custom_right != null && rl_common_custom_right instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) rl_common_custom_right;
                mCustomRightView = LayoutInflater.from(mCommonTitleView.getContext()).inflate(mCustomRightLayout, relativeLayout, true);
                rl_common_custom_right.setVisibility(View.VISIBLE);

                rl_common_custom_right.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onCustomRightViewClick();
                    }
                });
            }

        }


        // The line is always looked up, but it is only made visible when requested; otherwise its
        // visibility from the layout stays.
        mBottomLine = mCommonTitleView.findViewById(R.id.view_common_custom_bottom_line);
        if (showBottomLine && mBottomLine != null) {
            mBottomLine.setVisibility(View.VISIBLE);
        }

        // The height is in pixels and is written into the current params object.
        if (mBottomLineHeight != -1 && mBottomLine != null) {
            ViewGroup.LayoutParams layoutParams = mBottomLine.getLayoutParams();
            layoutParams.height = mBottomLineHeight;
        }

        //右侧按钮
        if ((!TextUtils.isEmpty(mTitleRightText) || right_icon_res != 0) && mCustomRightLayout == 0) {
            View rl_common_custom_right = null;
            rl_common_custom_right = mCommonTitleView.findViewById(R.id.rl_common_custom_right);
            if (rl_common_custom_right != null && rl_common_custom_right instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) rl_common_custom_right;

                Context mContext = mCommonTitleView.getContext();
                // It is inflated without a parent, so addView gives it the container's default
                // layout params.
                rightTextView = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.base_common_title_right_text_view, null);

                if (!TextUtils.isEmpty(mTitleRightText)) {
                    rightTextView.setText(mTitleRightText);
                }


                //显示右侧按钮图标
                if (right_icon_res != 0) {
                    Drawable rightDrawable = mContext.getResources().getDrawable(right_icon_res);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    rightTextView.setCompoundDrawables(null, null, rightDrawable, null);
                    rightTextView.setCompoundDrawablePadding(UIViewTools.getDpValue(mContext, 10));
                }

                // Clearing the container first means only the inflated text view remains in it.
                relativeLayout.removeAllViews();
                relativeLayout.addView(rightTextView);

                rl_common_custom_right.setVisibility(View.VISIBLE);


                // Exposed through mCustomRightView so callers reach the right area the same way in
                // both right-side modes.
                mCustomRightView = rl_common_custom_right;
                rl_common_custom_right.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onCustomRightViewClick();
                    }
                });
            }

        }

    }

    /**
     * Returns null unless the search branch ran.
     */
    public EditText getSeacherEdtView() {
        return seacherEdtView;
    }

    /**
     * Returns null unless the text/icon right branch ran.
     */
    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * Takes effect for later clicks because every handler reads mListener when the event happens.
     */
    public void setListener(CommonTitleListener listener) {
        mListener = listener;
    }

    /**
     * 标题栏点击及搜索事件回调
     */
    public interface CommonTitleListener {
        /**
         * Every callback has an empty default, so implementers override only the events they need.
         */
        default void onCallBackListener() {
            //back handle
        }

        default void onCustomRightViewClick() {

        }

        default void onCustomTitleViewClick() {

        }


        /**
         * 搜索完成回调
         */
        default void onCustomSeacherDone(String keyContent) {
        }
    }

    ;

    /**
     * builder method
     */
    public static class CommonTitleViewBuilder {
        private View mCommonTitleView;
        private CommonTitleListener mListener;
        private String mTitleContent;
        private boolean showBackButton;

        private int mCustomTitleLayout;
        private int mCustomRightLayout;
        private boolean showBottomLine;
        /**
         * Starts at -1, matching the instance's "not set" value.
         */
        private int mBottomLineHeight = -1;
        private boolean showSeacherLayout;
        private String mTitleLeftText;
        private String mTitleRightText;

        private int left_icon_res;
        private int right_icon_res;
        private int mTitleColor;


        private CommonTitleViewBuilder(View mCommonTitleView) {
            this.mCommonTitleView = mCommonTitleView;
        }

        /**
         * The root view is the only required input; a null root gives a title object that changes
         * nothing.
         */
        public static CommonTitleViewBuilder newBuilder(View mCommonTitleView) {
            return new CommonTitleViewBuilder(mCommonTitleView);
        }

        public CommonTitleViewBuilder setListener(CommonTitleListener listener) {
            mListener = listener;
            return this;
        }

        public CommonTitleViewBuilder setTitleContent(String mTitleContent) {
            this.mTitleContent = mTitleContent;
            return this;
        }

        public CommonTitleViewBuilder showBackButton(boolean showBackButton) {
            this.showBackButton = showBackButton;
            return this;
        }

        /**
         * 显示左侧按钮图标
         */
        public CommonTitleViewBuilder showLeftIcon(int left_icon_res) {
            this.left_icon_res = left_icon_res;
            return this;
        }

        /**
         * 显示右侧按钮图标
         */
        public CommonTitleViewBuilder showRightIcon(int right_icon_res) {
            this.right_icon_res = right_icon_res;
            return this;
        }

        /**
         * 显示左侧按钮文案
         */
        public CommonTitleViewBuilder setmTitleLeftText(String mTitleLeftText) {
            this.mTitleLeftText = mTitleLeftText;
            return this;
        }

        //TitleView中部分自定义布局
        public CommonTitleViewBuilder setCustomTitleLayout(int mCustomTitleLayout) {
            this.mCustomTitleLayout = mCustomTitleLayout;
            return this;
        }

        //TitleView右侧部分自定义布局
        public CommonTitleViewBuilder setCustomRightLayout(int rLayoutId) {
            this.mCustomRightLayout = rLayoutId;
            return this;
        }

        //是否显示底部横线
        public CommonTitleViewBuilder showBottomLine(boolean showBottomLine) {
            this.showBottomLine = showBottomLine;
            return this;
        }

        //底部横线高度
        public CommonTitleViewBuilder setBottomLineHeight(int mBottomLineHeight) {
            // The value is in pixels, not dp.
            this.mBottomLineHeight = mBottomLineHeight;
            return this;
        }

        /**
         * 右侧(文案)
         */
        public CommonTitleViewBuilder setmTitleRightText(String mTitleRightText) {
            this.mTitleRightText = mTitleRightText;
            return this;
        }

        //是否显示搜索框，设置了中间标题或中部自定义布局时不生效
        public CommonTitleViewBuilder setShowSeacherLayout(boolean showSeacherLayout) {
            this.showSeacherLayout = showSeacherLayout;
            return this;
        }

        /**
         * 设置中间title文字的颜色
         */
        public CommonTitleViewBuilder setTitleColor(int color) {
            // Expects a color resource id; createView ignores values of 0 or below.
            this.mTitleColor = color;
            return this;
        }


        /**
         * Any exception thrown while building or filling in the views is printed, and null is
         * returned, so callers must check the result before use.
         */
        public McgjCommonTitleView build() {
            try {
                McgjCommonTitleView clearEditableView = new McgjCommonTitleView(this);
                clearEditableView.createView();
                return clearEditableView;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


}
