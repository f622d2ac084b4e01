/*
 * Holds one process-wide set of title-bar styling values and applies them to three title-bar
 * layouts: normal, search with a back button, and search with an edit box. Hosts call config() or
 * simpleConfig() to store color and dimension resource ids, where -1 means leave that property as
 * the layout set it. Each configure method later reads those fields and restyles only the
 * properties that have an id. Until a config call happens, the configure methods apply fixed
 * colors and sizes for the wellevio host and change nothing for any other host. All resources are
 * resolved against the host application's context obtained from Sdk.
 */
package com.lanvitor.android.sdk.library.fcbaseviewsupport.support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.android.sdk.library.fcbaseviewsupport.R;
import com.lanvitor.android.sdk.sdkbase.Sdk;

/**
 * 标题栏主题色配置，主要是参照各个APP的色值。
 * <p>
 * 若不准确，可以进行配置。
 */
@SuppressWarnings("unused")
public class FCTitleBarConfig {

    /**
     * 使用各个APP的默认值
     */
    public static final int DEFAULT_INVALID_VALUE = -1;

    /**
     * Created lazily by getInstance and shared by every activity, so styling set once applies to
     * all later title bars.
     */
    private static FCTitleBarConfig sInstance;

    /**
     * This stays false until config() or simpleConfig() is called. While false, only the built-in
     * isWellevio() fallback applies, and other hosts keep the base styling.
     */
    private boolean mIsInitialized = false;

    /**
     * 标题栏背景色ColorRes
     */
    private int mBgColor = DEFAULT_INVALID_VALUE;

    /**
     * 搜索框背景色ColorRes
     */
    private int mSearchBgColor = DEFAULT_INVALID_VALUE;

    /**
     * 返回按钮颜色ColorRes
     */
    private int mBackBtnColor = DEFAULT_INVALID_VALUE;

    /**
     * 标题文本颜色ColorRes
     */
    private int mTitleTextColor = DEFAULT_INVALID_VALUE;

    /**
     * 搜索框提示文本颜色ColorRes
     */
    private int mHintTextColor = DEFAULT_INVALID_VALUE;

    /**
     * 右边文本颜色ColorRes
     */
    private int mRightTextColor = DEFAULT_INVALID_VALUE;

    /**
     * 标题文本大小DimenRes
     */
    private int mTitleTextSize = DEFAULT_INVALID_VALUE;

    /**
     * 提示文本大小DimenRes
     */
    private int mHintTextSize = DEFAULT_INVALID_VALUE;

    /**
     * 右边文本大小DimenRes
     */
    private int mRightTextSize = DEFAULT_INVALID_VALUE;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private FCTitleBarConfig() {
    }

    /**
     * 获取默认单例对象。
     */
    public static FCTitleBarConfig getInstance() {
        // The first call creates the instance and every later call returns that same object.
        if (sInstance == null) {
            sInstance = new FCTitleBarConfig();
        }
        return sInstance;
    }

    /**
     * 简单配置样式。
     *
     * @param bgColor   标题栏背景色
     * @param textColor 文本主题色
     */
    public void simpleConfig(@ColorRes int bgColor, @ColorRes int textColor) {
        // One text color is spread over the back button, the title and the right-hand text, while
        // everything else stays -1. For example, simpleConfig(bg, white) stores mBackBtnColor =
        // mTitleTextColor = mRightTextColor = white and leaves the search background, hint color
        // and all three sizes untouched.
        config(bgColor,
                DEFAULT_INVALID_VALUE, textColor, textColor,
                DEFAULT_INVALID_VALUE, textColor,
                DEFAULT_INVALID_VALUE, DEFAULT_INVALID_VALUE,
                DEFAULT_INVALID_VALUE);
    }

    /**
     * 配置TitleBar的样式，不调用该方法则使用各个APP默认的主题色。
     * <p>
     * 若想使用APP默认主题色，默认传入{@link #DEFAULT_INVALID_VALUE}
     *
     * @param bgColor       标题栏背景色
     * @param searchBgColor 搜索框背景色
     * @param backBtnColor  返回按钮色值
     * @param titleTextColor 标题栏的标题文本颜色
     * @param hintTextColor 搜索框提示文本颜色
     * @param rightTextColor 标题栏右边操作按钮的文本颜色
     * @param titleTextSize  标题文本尺寸
     * @param hintTextSize   提示文本尺寸
     * @param rightTextSize  右边文本尺寸
     */
    public void config(@ColorRes int bgColor,
                       @ColorRes int searchBgColor, @ColorRes int backBtnColor,
                       @ColorRes int titleTextColor, @ColorRes int hintTextColor, @ColorRes int rightTextColor,
                       @DimenRes int titleTextSize, @DimenRes int hintTextSize, @DimenRes int rightTextSize) {
        // Any call marks the config as set, even one with every argument -1. That switches off the
        // isWellevio() fallback, and each -1 then leaves its property as the layout had it.
        mIsInitialized = true;
        // Every field is overwritten, so a second call fully replaces the first rather than
        // merging with it. Styles already applied to existing views are not redone until a
        // configure method runs again.
        mBgColor = bgColor;
        mSearchBgColor = searchBgColor;
        mBackBtnColor = backBtnColor;
        mTitleTextColor = titleTextColor;
        mHintTextColor = hintTextColor;
        mRightTextColor = rightTextColor;
        mTitleTextSize = titleTextSize;
        mHintTextSize = hintTextSize;
        mRightTextSize = rightTextSize;
    }

    /**
     * 配置为使用各个APP的默认值。
     *
     * @return 默认值
     */
    public static int useDefaultResId() {
        // Returns the same -1 sentinel that config() and isValidResId treat as "not set".
        return DEFAULT_INVALID_VALUE;
    }

    /**
     * 配置普通标题栏的样式。
     */
    public void configNormalTitleBar(Toolbar toolbar, TextView back, TextView title, TextView submit) {
        // The two branches never mix: once configured, the wellevio fallback below is skipped even
        // for properties left at -1.
        if (mIsInitialized) {
            if (isValidResId(mBgColor)) {
                toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), mBgColor));
            }
            if (isValidResId(mBackBtnColor)) {
                // The back arrow is replaced with a tinted copy of the library's back drawable,
                // placed on the left. The three nulls clear any drawables on the other sides.
                back.setCompoundDrawablesWithIntrinsicBounds(
                        tintDrawable(R.drawable.fc_baseview_support_title_back, mBackBtnColor), null, null, null);
            }
            if (isValidResId(mTitleTextColor)) {
                title.setTextColor(ContextCompat.getColor(getContext(), mTitleTextColor));
            }
            if (isValidResId(mRightTextColor)) {
                submit.setTextColor(ContextCompat.getColor(getContext(), mRightTextColor));
            }
            if (isValidResId(mTitleTextSize)) {
                // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps it from being
                // scaled a second time. For example, an 18dp dimen at density 2.0 yields 36px,
                // which is applied as-is.
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(mTitleTextSize));
            }
            if (isValidResId(mRightTextSize)) {
                submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(mRightTextSize));
            }
        } else {
            // The fallback runs only when the host app name equals "wellevio". Other unconfigured
            // hosts keep the parent's styling untouched.
            if (isWellevio()) {
                toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.nav_blue));
                // The untinted back drawable is set by resource id, and 0 means no drawable for
                // the other three sides.
                back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_baseview_support_title_back, 0, 0, 0);
                // The one-argument setTextSize interprets the value as sp, unlike the configured
                // branch, which uses pixels from a dimen.
                title.setTextSize(18);
                title.setTextColor(ContextCompat.getColor(getContext(), R.color.base_fc_c11));
                submit.setTextSize(16);
                submit.setTextColor(ContextCompat.getColor(getContext(), R.color.base_fc_c11));
            }
        }
    }

    /**
     * 配置返回按钮样式的搜索标题栏。
     *
     * @param toolbar         标题栏
     * @param back            返回按钮
     * @param searchContainer 搜索框容器，整个大搜索框
     * @param searchHint      搜索框的提示文本按钮
     * @param submit          提交或者确认文本按钮
     */
    public void configSearchBackTitleBar(Toolbar toolbar, TextView back, View searchContainer,
                                         Button searchHint, TextView submit) {
        // Compared with the normal bar, this variant also styles the search container and the hint
        // button (color and size), and has no title to style.
        if (mIsInitialized) {
            if (isValidResId(mBgColor)) {
                toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), mBgColor));
            }
            if (isValidResId(mSearchBgColor)) {
                // Replaces the container's background with a tinted copy of the white search
                // drawable, so the drawable's shape is kept and only its color changes.
                searchContainer.setBackground(
                        tintDrawable(R.drawable.fc_baseview_support_bg_search_white, mSearchBgColor));
            }
            if (isValidResId(mHintTextColor)) {
                searchHint.setTextColor(ContextCompat.getColor(getContext(), mHintTextColor));
            }
            if (isValidResId(mHintTextSize)) {
                searchHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(mHintTextSize));
            }
            if (isValidResId(mBackBtnColor)) {
                back.setCompoundDrawablesWithIntrinsicBounds(
                        tintDrawable(R.drawable.fc_baseview_support_title_back, mBackBtnColor), null, null, null);
            }
            if (isValidResId(mRightTextColor)) {
                submit.setTextColor(ContextCompat.getColor(getContext(), mRightTextColor));
            }
            if (isValidResId(mRightTextSize)) {
                submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(mRightTextSize));
            }

        } else {
            // The fallback restores the untinted white search background and styles only the
            // submit text, leaving the hint button as the layout set it.
            if (isWellevio()) {
                toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.nav_blue));
                back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_baseview_support_title_back, 0, 0, 0);
                searchContainer.setBackgroundResource(R.drawable.fc_baseview_support_bg_search_white);
                submit.setTextSize(16);
                submit.setTextColor(ContextCompat.getColor(getContext(), R.color.base_fc_c11));
            }
        }
    }

    /**
     * 配置带有输入框的搜索标题栏。
     *
     * @param toolbar         标题栏
     * @param searchContainer 搜索框容器，整个大搜索框
     * @param searchEdit      搜索编辑框
     * @param rightCancel     取消文本按钮
     */
    public void configSearchEditTitleBar(Toolbar toolbar, View searchContainer, EditText searchEdit,
                                         TextView rightCancel) {
        // Here the hint color goes to the EditText's hint via setHintTextColor, not to its text
        // color. mHintTextSize and mBackBtnColor are not applied in this variant.
        if (mIsInitialized) {
            if (isValidResId(mBgColor)) {
                toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), mBgColor));
            }
            if (isValidResId(mSearchBgColor)) {
                searchContainer.setBackground(
                        tintDrawable(R.drawable.fc_baseview_support_bg_search_white, mSearchBgColor));
            }
            if (isValidResId(mHintTextColor)) {
                searchEdit.setHintTextColor(ContextCompat.getColor(getContext(), mHintTextColor));
            }
            if (isValidResId(mRightTextColor)) {
                rightCancel.setTextColor(ContextCompat.getColor(getContext(), mRightTextColor));
            }
            if (isValidResId(mRightTextSize)) {
                rightCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(mRightTextSize));
            }

        } else {
            // Only the background, the search container and the cancel text are set in the
            // wellevio fallback for this variant.
            if (isWellevio()) {
                toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.nav_blue));
                searchContainer.setBackgroundResource(R.drawable.fc_baseview_support_bg_search_white);
                rightCancel.setTextSize(16);
                rightCancel.setTextColor(ContextCompat.getColor(getContext(), R.color.base_fc_c11));
            }
        }
    }


    private Drawable tintDrawable(@DrawableRes int drawableId, @ColorRes int colorId) {
        // mutate() gives this drawable its own state, so tinting it does not recolor other views
        // that load the same resource.
        Drawable mutate = ContextCompat.getDrawable(getContext(), drawableId).mutate();
        Drawable wrap = DrawableCompat.wrap(mutate);
        // A single-color ColorStateList applies the same tint in every view state, such as pressed
        // or disabled.
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorId));
        DrawableCompat.setTintList(wrap, colorStateList);
        return wrap;
    }

    /**
     * Resources are looked up through the application context rather than an activity, so values
     * resolve without any activity theme.
     */
    private Context getContext() {
        return Sdk.getHostInfo().getApplication().getApplicationContext();
    }

    /**
     * 是否是可用的resId
     */
    private boolean isValidResId(int resId) {
        // Only -1 counts as unset. 0 or any other value is treated as a real id and passed
        // straight to the resource lookup.
        if (resId == DEFAULT_INVALID_VALUE) {
            return false;
        }
        return true;
    }

    public static boolean isDfcApp() {
        // equals is called on the returned name, so a null app name throws NullPointerException,
        // unlike the TextUtils.equals checks in CreativePosters.
        return Sdk.getHostInfo().getAppName().equals(AppName.APP_DFC);
    }

    public static boolean isWellevio() {
        return Sdk.getHostInfo().getAppName().equals(AppName.APP_CHE_HANG_168);
    }

    /**
     * wellevio
     * dafengche
     */
    public interface AppName {
        /**
         * These values are compared with Sdk.getHostInfo().getAppName() by isDfcApp and
         * isWellevio.
         */
        String APP_DFC = "dafengche";
        String APP_CHE_HANG_168 = "wellevio";
    }
}
