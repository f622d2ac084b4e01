/*
 * An AbsoluteLayout whose wrapper behaviour lives in a ViewWrapperDelegate created in its
 * constructor. Most overrides first apply the call to the layout itself through super, then hand
 * it to the delegate. dispatchTouchEvent, setLayoutParams and getLayoutParams go only to the
 * delegate, which calls back through the super* methods to reach AbsoluteLayout's own behaviour.
 * Attach and detach order the super and delegate calls so the child is restored after attaching
 * and its params are captured before detaching.
 */
package com.lanvitor.android.sdk.heatmap.lib.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

public class WrapperAbsoluteLayout extends AbsoluteLayout implements IViewWrapper,
        IViewWrapperLayout {

    /**
     * Assigned only after super(...) returns, so any override reached from inside the
     * AbsoluteLayout constructor would see it null.
     */
    private ViewWrapperDelegate mDelegate;

    public WrapperAbsoluteLayout(@NonNull Context context) {
        this(context, null);
    }

    public WrapperAbsoluteLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapperAbsoluteLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                 @AttrRes int defStyleAttr) {
        // Every constructor ends here, so the delegate exists once construction completes.
        super(context, attrs, defStyleAttr);
        mDelegate = new ViewWrapperDelegate(context, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // There is no super call here: the delegate calls superDispatchTouchEvent itself and
        // decides the return value.
        return mDelegate.dispatchTouchEvent(event);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        mDelegate.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
        // The null check covers a listener set from within the superclass constructor, before
        // mDelegate is assigned.
        if (mDelegate != null) {
            mDelegate.setOnClickListener(l);
        }
    }

    @Override
    public void setOnLongClickListener(@Nullable View.OnLongClickListener l) {
        super.setOnLongClickListener(l);
        mDelegate.setOnLongClickListener(l);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        super.setOnTouchListener(l);
        mDelegate.setOnTouchListener(l);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        mDelegate.setTag(tag);
    }

    @Override
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
        mDelegate.setTag(key, tag);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The delegate applies params to this layout via superSetLayoutParams, then syncs the
        // bound child.
        mDelegate.setLayoutParams(params);
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return mDelegate.getLayoutParams();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The delegate runs after super, so the view is attached before the child is re-added and
        // the manager is notified.
        mDelegate.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The delegate runs before super, so the child's params are saved while the view is still
        // attached.
        mDelegate.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    public void bindFragment(Fragment fragment) {
        mDelegate.bindFragment(fragment);
    }

    @Override
    public void bindFragment(android.app.Fragment fragment) {
        mDelegate.bindFragment(fragment);
    }

    @Override
    public Fragment getBindFragmentV4() {
        return mDelegate.getBindFragmentV4();
    }

    @Override
    public android.app.Fragment getBindFragment() {
        return mDelegate.getBindFragment();
    }

    @Override
    public View getBindFragmentView() {
        return mDelegate.getBindFragmentView();
    }

    @Override
    public boolean isBindFragment() {
        return mDelegate.isBindFragment();
    }

    @Override
    public void bindOriginView(View view) {
        mDelegate.bindOriginView(view);
    }

    @Override
    public View getBindOriginView() {
        return mDelegate.getBindOriginView();
    }

    @Override
    public ViewGroup getSelf() {
        // Gives the delegate the ViewGroup it wraps, for child access, visibility checks and the
        // view search.
        return this;
    }

    /**
     * 以下方法直接调用父类实现，供代理使用。
     */

    @Override
    public boolean superDispatchTouchEvent(MotionEvent event) {
        // Reaches AbsoluteLayout's dispatch directly; calling dispatchTouchEvent here would loop
        // back into the delegate.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void superSetLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public ViewGroup.LayoutParams superGetLayoutParams() {
        return super.getLayoutParams();
    }

}
