/*
 * Builds the title bar for the web page screen and lets callers show or hide its back, close,
 * share and more buttons. Each button can be a remote image, a text label or a default icon. Two
 * static colors are shared by every bar: the background color goes on the layout root, and the
 * foreground color tints icons. That tint is applied when the view finishes inflating and again
 * when Glide delivers an image through SetTintListener. TINT applies the same colors to the base
 * toolbar of started FCBaseActivity screens. The show and hide methods use views looked up in
 * onFinishInflate, so they work only after it has run.
 */
package com.lanvitor.android.h5;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.lanvitor.android.h5.utils.TintUtil;
import com.lanvitor.fengche.lib.base.FCBaseActivity;

/**
 * 自定义标题
 */

public class TitleBar extends FrameLayout implements View.OnClickListener {

    /**
     * 背景色
     */
    public static int sBackgroundColor = Color.WHITE;
    /**
     * 前景色
     */
    public static int sForegroundColor = Color.parseColor("#FF6422");

    /**
     * Each mLl container shows or hides a whole button, and the show methods make only one of the
     * image and text views inside it visible at a time.
     */
    private View mLlBack;
    private TextView mTvBack;
    private ImageView mIvBack;
    private View mLlClose;
    private TextView mTvClose;
    private ImageView mIvClose;
    private TextView mTvTitle;
    private ImageView mIvShare;
    private TextView mTvShare;
    private LinearLayout mLlShare;
    private ImageView mIvMore;
    private TextView mTvMore;
    private LinearLayout mLlMore;

    /**
     * Kept so the show methods can pass it to Glide.with.
     */
    private Context mContext;
    /**
     * Null until a listener is set, and onClick returns early while it is null.
     */
    private OnTitleBarOnClickListener mOnTitleBarOnClickListener;

    /**
     * 改变标题图标颜色
     */
    public static final Application.ActivityLifecycleCallbacks TINT = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        // Runs on every start of an activity, restarts included, but only changes FCBaseActivity
        // screens whose layout contains the base toolbar.
        @Override
        public void onActivityStarted(Activity activity) {
            if (activity instanceof FCBaseActivity) {
                final Toolbar toolbar = (Toolbar) activity.findViewById(com.lanvitor.fengche.lib.base.R.id.base_toolbar);
                // A value stored under tag key -168168 marks a toolbar that already has the layout
                // listener, so later starts of the same activity do not add a second one.
                if (toolbar != null && toolbar.getTag(-168168) == null) {
                    toolbar.setBackgroundColor(sBackgroundColor);
                    // Tints the toolbar's children again after every layout pass, so children that
                    // are added or changed later also get the foreground color.
                    ViewTreeObserver.OnGlobalLayoutListener l = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            TintUtil.setChildrenTint(toolbar, sForegroundColor);
                        }
                    };
                    toolbar.setTag(-168168, l);
                    toolbar.getViewTreeObserver().addOnGlobalLayoutListener(l);
                    // Applies the tint at once instead of waiting for the first layout pass.
                    l.onGlobalLayout();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * 将加载的图片着色后设置到 ImageView
     */
    private static final class SetTintListener implements RequestListener<Bitmap> {

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            // Returning false lets Glide handle the failure in its usual way.
            return false;
        }

        /**
         * Returning true tells Glide the view already has its drawable, so Glide does not set the
         * untinted bitmap itself. Targets that are not an ImageViewTarget fall through to false,
         * and Glide then sets the image untinted.
         */
        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            if (target instanceof ImageViewTarget) {
                ImageViewTarget<Bitmap> target1 = (ImageViewTarget<Bitmap>) target;
                // DrawableCompat.wrap gives a drawable that can be tinted on older platform
                // versions too. The tint uses whatever foreground color the static field holds
                // when the image arrives.
                Drawable d = DrawableCompat.wrap(new BitmapDrawable(target1.getView().getResources(), resource));
                target1.setDrawable(d);
                DrawableCompat.setTint(d, sForegroundColor);
                return true;
            }
            return false;
        }

    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this view as parent makes the layout's root child 0, which
        // onFinishInflate then colors.
        LayoutInflater.from(context).inflate(R.layout.view_webview_titlebar, this);
    }

    public void setOnTitleBarOnClickListener(OnTitleBarOnClickListener onTitleBarOnClickListener) {
        mOnTitleBarOnClickListener = onTitleBarOnClickListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The views are looked up here and not in the constructor. A bar built in code with new
        // TitleBar(...), rather than from a layout, does not get this call from the framework, so
        // these fields stay null.
        mLlBack = findViewById(R.id.ll_back);
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mIvBack = (ImageView) findViewById(R.id.iv_back);

        mLlClose = findViewById(R.id.ll_close);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        mIvClose = (ImageView) findViewById(R.id.iv_close);

        mLlShare = (LinearLayout) findViewById(R.id.ll_share);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        // Only the share container is wired to onClick. The other containers get no listener here
        // and are reachable through the getters.
        mLlShare.setOnClickListener(this);

        mLlMore = (LinearLayout) findViewById(R.id.ll_more);
        mIvMore = (ImageView) findViewById(R.id.iv_more);
        mIvMore.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mTvMore = (TextView) findViewById(R.id.tv_more);

        mTvTitle = (TextView) findViewById(R.id.tv_title);

        //改变颜色
        ViewGroup titleBar = (ViewGroup) getChildAt(0);
        // Child 0 is the root inflated in the constructor, and the cast needs that root to be a
        // ViewGroup.
        titleBar.setBackgroundColor(sBackgroundColor);
        TintUtil.setChildrenTint(titleBar, sForegroundColor);
    }

    @Override
    public void onClick(View v) {
        if (mOnTitleBarOnClickListener == null) {
            return;
        }
        // Only the share container's id is handled, and a click on any other view routed here is
        // ignored.
        if (v.getId() == R.id.ll_share) {
            mOnTitleBarOnClickListener.onClickShare();
        }
    }

    public void hideBackBtn() {
        mLlBack.setVisibility(View.GONE);
    }

    /**
     * Picks one of three displays: a non-empty image URL comes first, then a non-empty title, then
     * the bundled back icon. For example, showBackBtn(null, "Back") hides the image and shows the
     * text Back, and showBackBtn("", "") shows the default icon tinted with the foreground color.
     */
    public void showBackBtn(String backImage, String backTitle) {
        mLlBack.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(backImage)) {
            mIvBack.setVisibility(View.VISIBLE);
            mTvBack.setVisibility(View.GONE);
            // The image arrives later, and SetTintListener tints it with the foreground color when
            // it does.
            Glide.with(mContext).asBitmap().load(backImage).listener(new SetTintListener()).into(mIvBack);
        } else if (!TextUtils.isEmpty(backTitle)) {
            mIvBack.setVisibility(View.GONE);
            mTvBack.setVisibility(View.VISIBLE);
            mTvBack.setText(backTitle);
        } else {
            mIvBack.setVisibility(View.VISIBLE);
            mTvBack.setVisibility(View.GONE);
            TintUtil.setImageWithTint(mIvBack, R.drawable.baselib_title_back_orange_icon, sForegroundColor);
        }
    }

    public void hideCloseBtn() {
        mLlClose.setVisibility(View.GONE);
    }

    /**
     * Uses the same order as showBackBtn, but when both values are empty the fallback is a fixed
     * text label instead of an icon.
     */
    public void showCloseBtn(String closeImage, String closeTitle) {
        mLlClose.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(closeImage)) {
            mIvClose.setVisibility(View.VISIBLE);
            mTvClose.setVisibility(View.GONE);
            Glide.with(mContext).asBitmap().load(closeImage).listener(new SetTintListener()).into(mIvClose);
        } else if (!TextUtils.isEmpty(closeTitle)) {
            mIvClose.setVisibility(View.GONE);
            mTvClose.setVisibility(View.VISIBLE);
            mTvClose.setText(closeTitle);
        } else {
            mIvClose.setVisibility(View.GONE);
            mTvClose.setVisibility(View.VISIBLE);
            mTvClose.setText("关闭");
        }
    }

    public void changeTitle(String newTitle) {
        mTvTitle.setText(newTitle);
    }

    public void hideShareBtn() {
        mLlShare.setVisibility(View.GONE);
    }

    /**
     * Uses the same image, text and default-icon order as showBackBtn, with the share icon as the
     * default.
     */
    public void showShareBtn(String shareImage, String shareTitle) {
        mLlShare.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(shareImage)) {
            mIvShare.setVisibility(View.VISIBLE);
            mTvShare.setVisibility(View.GONE);
            Glide.with(mContext).asBitmap().load(shareImage).listener(new SetTintListener()).into(mIvShare);
        } else if (!TextUtils.isEmpty(shareTitle)) {
            mIvShare.setVisibility(View.GONE);
            mTvShare.setVisibility(View.VISIBLE);
            mTvShare.setText(shareTitle);
        } else {
            mIvShare.setVisibility(View.VISIBLE);
            mTvShare.setVisibility(View.GONE);
            TintUtil.setImageWithTint(mIvShare, R.drawable.baselib_option_car_icon_share, sForegroundColor);
        }
    }

    /**
     * 展示图标，设置前景色
     */
    protected final void showShareBtn(@DrawableRes int image) {
        // Unlike the string overload, the icon is a local resource that is tinted at once, and the
        // text label is hidden.
        mLlShare.setVisibility(View.VISIBLE);
        TintUtil.setImageWithTint(mIvShare, image, sForegroundColor);
        mIvShare.setVisibility(View.VISIBLE);
        mTvShare.setVisibility(View.GONE);
    }

    public void hideMoreBtn() {
        mLlMore.setVisibility(View.GONE);
    }

    /**
     * Uses the same order as showBackBtn, and the icon is drawn with the CENTER_INSIDE scale type
     * set in onFinishInflate.
     */
    public void showMoreBtn(String moreImage, String moreTitle) {
        mLlMore.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(moreImage)) {
            mIvMore.setVisibility(View.VISIBLE);
            mTvMore.setVisibility(View.GONE);
            Glide.with(mContext).asBitmap().load(moreImage).listener(new SetTintListener()).into(mIvMore);
        } else if (!TextUtils.isEmpty(moreTitle)) {
            mIvMore.setVisibility(View.GONE);
            mTvMore.setVisibility(View.VISIBLE);
            mTvMore.setText(moreTitle);
        } else {
            mIvMore.setVisibility(View.VISIBLE);
            mTvMore.setVisibility(View.GONE);
            TintUtil.setImageWithTint(mIvMore, R.drawable.baselib_title_more_orange_icon, sForegroundColor);
        }
    }


    /**
     * 展示图标，设置前景色
     */
    public void showMoreBtn(@DrawableRes int image) {
        // Public counterpart of the protected share overload: shows a local icon tinted with the
        // foreground color and hides the text.
        mLlMore.setVisibility(View.VISIBLE);
        TintUtil.setImageWithTint(mIvMore, image, sForegroundColor);
        mIvMore.setVisibility(View.VISIBLE);
        mTvMore.setVisibility(View.GONE);
    }

    /**
     * These getters return null until onFinishInflate has run.
     */
    public View getLlBack() {
        return mLlBack;
    }

    public View getLlClose() {
        return mLlClose;
    }

    public LinearLayout getLlShare() {
        return mLlShare;
    }

    public LinearLayout getLlMore() {
        return mLlMore;
    }


    /**
     * Receives taps on the share container through onClick.
     */
    public interface OnTitleBarOnClickListener {

        void onClickShare();
    }
}
