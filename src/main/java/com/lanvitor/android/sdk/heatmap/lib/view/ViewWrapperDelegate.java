/*
 * Holds the behaviour shared by wrapper layouts, where a wrapper ViewGroup holds an original child
 * view. The wrapper forwards its overridden calls here, and listeners, tags and visibility are
 * copied on to the bound origin view. Layout params are set on the wrapper through its super call,
 * then converted to suit the child's type. Touch dispatch runs the wrapper's normal dispatch
 * first; unless a bound fragment is hidden, it then finds the view that handled the touch and
 * hands it to a global callback. Window detach saves the child's params and may remove the child,
 * attach restores it, and both notify WrapperLayoutManager.
 */
package com.lanvitor.android.sdk.heatmap.lib.view;

import android.app.Fragment;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.heatmap.lib.util.ViewUtils;
import com.lanvitor.android.sdk.heatmap.lib.wrapper.WrapperLayoutManager;

/**
 * 处理ViewGroup及其子类逻辑。
 */
public class ViewWrapperDelegate implements IViewWrapper, IViewWrapperDelegate {
    private static final String TAG = "HeatMap-" + ViewWrapperDelegate.class.getSimpleName();
    private static final String TAG_VIEW = "HeatMap-" + View.class.getSimpleName();

    /**
     * Passed to the callback's isEnableDetachView for each touch and otherwise only logged.
     */
    private Context mContext;
    private Fragment mFragment;
    private android.support.v4.app.Fragment mFragmentV4;
    /**
     * The wrapped child, set by bindOriginView. syncLayoutParams and the window callbacks use it
     * without a null check, so it has to be bound before they run.
     */
    private View mOriginView;
    /**
     * Captured in onDetachedFromWindow so that onAttachedToWindow can re-add the child with the
     * same params.
     */
    private ViewGroup.LayoutParams mOriginParamsBak;
    /**
     * The wrapper itself. Its super* methods reach plain ViewGroup behaviour, so the delegate can
     * use dispatch and layout params without re-entering the wrapper's overrides, which call back
     * into this delegate.
     */
    private IViewWrapperLayout mDelegateLayout;

    public ViewWrapperDelegate(Context context, IViewWrapperLayout delegateLayout) {
        mContext = context;
        mDelegateLayout = delegateLayout;
    }

    /**
     * 手机触摸时候处理Detach事件。
     * @param event 触摸事件。
     * @return 绑定的Fragment不可见时返回false，否则返回true。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Normal dispatch to the children runs first, so result tells whether any view consumed
        // the event before the fragment check and reporting.
        boolean result = mDelegateLayout.superDispatchTouchEvent(event);
        boolean result2 = isBindFragmentAndCurInVisible(result);
        if (!result2) {
            processTouchEvent(result, event);
        }
        // The return is false only while a bound fragment is hidden, and true in every other case,
        // whatever result was.
        return !result2;
    }

    /**
     * Reports the touch only when a global callback is set, it is enabled for this context and its
     * filter accepts the event. A consumed event is reported with the active view and flag true,
     * if isFoundActiveView allows. An unconsumed event is reported with the consume view and flag
     * false, if isFoundConsumeView allows. A bound support fragment is preferred over a framework
     * one, and with no fragment the plain onDetachView is used.
     */
    private void processTouchEvent(boolean result, MotionEvent event) {
        HookHelper.TouchEventCallback callback = HookHelper.getGlobalTouchEventCallback();
        if (callback != null) {
            long startTime = System.currentTimeMillis();
            try {
                if (callback.isEnableDetachView(mContext)
                        && callback.onDetachViewFilter(event)) {
                    if (result) {
                        if (callback.isFoundActiveView()) {
                            // 递归查找出消费事件的View，
                            View foundActiveView =
                                    ViewUtils.findActiveView(mDelegateLayout.getSelf(), event);

                            if (isBindFragment()) {
                                if (mFragmentV4 != null) {
                                    callback.onDetachView2(
                                            mFragmentV4, foundActiveView, event, true);
                                }
                                else if (mFragment != null) {
                                    callback.onDetachView3(
                                            mFragment, foundActiveView, event, true);
                                }
                            }
                            else {
                                callback.onDetachView(foundActiveView, event, true);
                            }
                        }
                    }
                    else {
                        if (callback.isFoundConsumeView()) {
                            // 递归查找出消费事件的View，
                            View foundConsumeView =
                                    ViewUtils.findConsumeView(mDelegateLayout.getSelf(), event);

                            if (isBindFragment()) {
                                if (mFragmentV4 != null) {
                                    callback.onDetachView2(
                                            mFragmentV4, foundConsumeView, event, false);
                                }
                                else if (mFragment != null) {
                                    callback.onDetachView3(
                                            mFragment, foundConsumeView, event, false);
                                }
                            }
                            else {
                                callback.onDetachView(foundConsumeView, event, false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // MultiWrapperException is swallowed without logging and any other Exception is
                // logged, so neither propagates out of dispatchTouchEvent.
                if (!(e instanceof ViewUtils.MultiWrapperException)) {
                    Logger.w(TAG, "Error -> " + e.getMessage());
                    Logger.wEx(TAG, e);
                }
            }
            // The measured time covers the whole callback path, including the recursive view
            // search.
            long et = System.currentTimeMillis();
            Logger.v(TAG, "Use time (" + (et - startTime) + ") ms");
        }
    }

    /**
     * 判断是否绑定了Fragment并且当前不可见。
     * @param result dispatchTouchEvent原始返回值。
     * @return true -- 被绑定的Fragment的View不可见。
     */
    private boolean isBindFragmentAndCurInVisible(boolean result) {
        // Applies only when a fragment is bound. It returns true when the wrapper or origin view
        // is not VISIBLE, or when the fragment's view is null or not VISIBLE. It also returns true
        // when that view is a ViewGroup with exactly one child that is not VISIBLE. Example: a
        // fragment view with two children, one of them GONE, still counts as visible.
        if (isBindFragment()) {
            if (mDelegateLayout.getSelf().getVisibility() != View.VISIBLE
                    || mOriginView != null && mOriginView.getVisibility() != View.VISIBLE) {
                // A consumed event while hidden is only logged; the caller still returns false.
                if (result) {
                    Logger.w(TAG, "[Attention] dispatchTouchEvent result shouldn't be true ("
                            + mFragmentV4 + "/" + mFragment + "/" + this + ")");
                }
                return true;
            }
            // When both kinds are bound, only the support fragment is checked and the framework
            // one is ignored.
            if (mFragmentV4 != null) {
                // 绑定的Fragment的View不可见，比如Tab切换时。
                if (mFragmentV4.getView() == null
                        || mFragmentV4.getView().getVisibility() != View.VISIBLE
                        || mFragmentV4.getView() instanceof ViewGroup
                        && ((ViewGroup)mFragmentV4.getView()).getChildCount() == 1
                        && ((ViewGroup)mFragmentV4.getView()).getChildAt(0).getVisibility()
                            != View.VISIBLE) {
                    if (result) {
                        Logger.w(TAG, "[Attention] dispatchTouchEvent result shouldn't be true (" + mFragmentV4 + "/" + mFragment + "/" + this + ")");
                    }
                    return true;
                }
            }
            else if (mFragment != null) {
                // 绑定的Fragment的View不可见，比如Tab切换时。
                if (mFragment.getView() == null
                        || mFragment.getView().getVisibility() != View.VISIBLE
                        || mFragment.getView() instanceof ViewGroup
                        && ((ViewGroup)mFragment.getView()).getChildCount() == 1
                        && ((ViewGroup)mFragment.getView()).getChildAt(0).getVisibility()
                            != View.VISIBLE) {
                    if (result) {
                        Logger.w(TAG, "[Attention] dispatchTouchEvent result shouldn't be true (" + mFragmentV4 + "/" + mFragment + "/" + this + ")");
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 修改状态。
     */
    @Override
    public void setVisibility(int visibility) {
        // Comparing first skips the child's setVisibility call when nothing changes; the wrapper's
        // own visibility is already set by its super call before this runs.
        if (mOriginView != null && mOriginView.getVisibility() != visibility) {
            mOriginView.setVisibility(visibility);
        }
    }

    /**
     * 修改点击事件。
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // The wrapper keeps its own listener through super; nothing is forwarded until an origin
        // view is bound.
        if (mOriginView != null) {
            mOriginView.setOnClickListener(l);
        }
    }

    /**
     * 修改长按事件。
     */
    @Override
    public void setOnLongClickListener(@Nullable View.OnLongClickListener l) {
        if (mOriginView != null) {
            mOriginView.setOnLongClickListener(l);
        }
    }

    /**
     * 修改触摸事件。
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        if (mOriginView != null) {
            mOriginView.setOnTouchListener(l);
        }
    }

    /**
     * View绑定数据时候会使用到。
     */
    @Override
    public void setTag(Object tag) {
        // The DO_NOT_WRAPPER tag is only logged here; it is still copied to the child like any
        // other tag.
        if ("DO_NOT_WRAPPER".equals(tag)) {
            Logger.i(TAG, "[Attention] setTag (" + tag + ") -> " + mOriginView + "/" + mDelegateLayout.getSelf());
        }

        if (mOriginView != null) {
            mOriginView.setTag(tag);
        }
    }

    @Override
    public void setTag(int key, Object tag) {
        if (mOriginView != null) {
            mOriginView.setTag(key, tag);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The wrapper's params are applied through superSetLayoutParams, so the wrapper's override
        // is not entered again, and then adapted for the child.
        mDelegateLayout.superSetLayoutParams(params);
        syncLayoutParams(params);
    }

    /**
     * Picks the LayoutParams class by the origin view's own type. A LinearLayout gets
     * LinearLayout.LayoutParams and a RelativeLayout gets RelativeLayout.LayoutParams; anything
     * else gets FrameLayout.LayoutParams. Params already of that class are passed through as the
     * same object shared with the wrapper; otherwise new params are built from them.
     */
    private void syncLayoutParams(ViewGroup.LayoutParams params) {
        if (mOriginView instanceof LinearLayout) {
            if (params instanceof LinearLayout.LayoutParams) {
                mOriginView.setLayoutParams(params);
            }
            else {
                mOriginView.setLayoutParams(new LinearLayout.LayoutParams(params));
            }
        }
        else if (mOriginView instanceof RelativeLayout) {
            if (params instanceof RelativeLayout.LayoutParams) {
                mOriginView.setLayoutParams(params);
            }
            else {
                RelativeLayout.LayoutParams tempParams =
                        new RelativeLayout.LayoutParams(params);

                if (params instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams originParam =
                            (LinearLayout.LayoutParams) params;

                    // Weight only has a meaning inside a LinearLayout. Example: width 0 with
                    // weight 1 becomes width MATCH_PARENT in the converted params, where width 0
                    // would leave the child zero pixels wide.
                    if (originParam.weight != 0) {
                        /**
                         * 原始View设置了Weight属性而且Width或者Height给了0默认给
                         * MATCH_PARENT。
                         */
                        if (originParam.width == 0) {
                            tempParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        if (originParam.height == 0) {
                            tempParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    }
                }
                mOriginView.setLayoutParams(tempParams);
            }
        }
        else {
            if (params instanceof FrameLayout.LayoutParams) {
                mOriginView.setLayoutParams(params);
            }
            else {
                FrameLayout.LayoutParams tempParams =
                        new FrameLayout.LayoutParams(params);

                // Same weight handling as the RelativeLayout branch, applied to FrameLayout
                // params.
                if (params instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams originParam =
                            (LinearLayout.LayoutParams) params;

                    if (originParam.weight != 0) {
                        /**
                         * 原始View设置了Weight属性而且Width或者Height给了0默认给
                         * MATCH_PARENT。
                         */
                        if (originParam.width == 0) {
                            tempParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        if (originParam.height == 0) {
                            tempParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    }
                }
                mOriginView.setLayoutParams(tempParams);
            }
        }

        // Both params and mOriginView are dereferenced here, so neither may be null by this point.
        Logger.v(TAG, "Params and origin view -> " + params.getClass().getName() + "/"
                + mOriginView.getClass().getName());
    }

    /**
     * 获取外层布局的参数。
     * @return 基类父类参数。
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // Returns the wrapper's own params, not the child's, which may be a converted copy.
        return mDelegateLayout.superGetLayoutParams();
    }

    @Override
    public void onAttachedToWindow() {
        Logger.v(TAG, "onAttachedToWindow()");
        Logger.v(TAG, "getRootView() -> " + mDelegateLayout.getSelf().getRootView());

        Logger.v(TAG, "getContext() -> " + mContext
                + ",mContext -> " + mContext);

        // 原始View已被移除时重新加回
        if (mDelegateLayout.getSelf().getChildCount() == 0
                && mOriginView.getParent() == null) {
            // Re-adds the child with the params saved at detach. The two checks keep it from being
            // added twice or while it has another parent, which addView rejects with
            // IllegalStateException.
            mDelegateLayout.getSelf().addView(mOriginView, mOriginParamsBak);
        }
        // The manager is notified only after the child has been restored.
        WrapperLayoutManager.getInstance().onAttachedToWindow(mDelegateLayout.getSelf());
    }

    @Override
    public void onDetachedFromWindow() {
        // 记录一下原始的参数
        mOriginParamsBak = mOriginView.getLayoutParams();

        // The params were saved just above, before this removal, so the child can be re-added with
        // them later; wrappers with any other content description keep their child attached.
        if ("WrapperFragment".equals(mDelegateLayout.getSelf().getContentDescription())) {
            mDelegateLayout.getSelf().removeView(mOriginView);
        }

        WrapperLayoutManager.getInstance().onDetachedFromWindow(mDelegateLayout.getSelf());

        Logger.v(TAG, "getContext() -> " + mContext
                + ",mContext -> " + mContext);

        Logger.v(TAG, "getRootView() -> " + mDelegateLayout.getSelf().getRootView());
        Logger.v(TAG, "onDetachedFromWindow()");
    }

    @Override
    public void bindFragment(android.support.v4.app.Fragment fragment) {
        // A bound support fragment takes priority over a framework one in touch handling and
        // getBindFragmentView; passing null unbinds it.
        mFragmentV4 = fragment;
    }

    @Override
    public void bindFragment(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public android.support.v4.app.Fragment getBindFragmentV4() {
        return mFragmentV4;
    }

    @Override
    public Fragment getBindFragment() {
        return mFragment;
    }

    @Override
    public View getBindFragmentView() {
        // Returns null when no fragment is bound or when the bound fragment's getView returns
        // null.
        if (mFragmentV4 != null) {
            return mFragmentV4.getView();
        }
        else if (mFragment != null) {
            return mFragment.getView();
        }
        return null;
    }

    @Override
    public boolean isBindFragment() {
        return mFragment != null || mFragmentV4 != null;
    }

    @Override
    public void bindOriginView(View view) {
        // Replaces any previously bound view; this neither adds the view to the wrapper nor
        // removes it.
        mOriginView = view;
    }

    @Override
    public View getBindOriginView() {
        return mOriginView;
    }

}
