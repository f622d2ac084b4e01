/*
 * Full-screen popup that hosts a SubmitableView's view inside a panel, between a top bar and a
 * footer with submit and cancel buttons. Each constructor sizes the window, makes it focusable,
 * inflates one of two layouts, then wires the buttons and adds the content in initView. show calls
 * the content's onShow after the window appears, and every dismiss calls the content's onHide
 * first. setView swaps the hosted content, and the other setters adjust the title, the bars and
 * the submit button.
 */
package com.lanvitor.android.sdk.wallet.widgets;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

public class FullScreenSelectPopWindow extends PopupWindow implements View.OnClickListener {

    public static final String RED_STYLE = "RED_STYLE";
    public static final String WHITE_STYLE = "WHITE_STYLE";
    private final String TAG = "FullScreenSelectPopWindow";
    protected View parentView;
    protected Context mContext;
    protected View thisView;
    private SubmitableView submitableView;
    private TopBarView topBarView;
    private View tv_cancel_footer;
    private View tv_submit_footer;

    /**
     * The shorter constructors fill in the default animation style and a null or given content
     * view.
     */
    public FullScreenSelectPopWindow(View parent) {
        this(parent, null, R.style.RLAnimation);
    }

    public FullScreenSelectPopWindow(View parent, SubmitableView submitableView) {
        this(parent, submitableView, R.style.RLAnimation);
    }

    public FullScreenSelectPopWindow(View parent, SubmitableView submitableView, String style) {
        this(parent, submitableView, R.style.RLAnimation, style);
    }

    /**
     * This constructor always uses the default layout. initView must run after setContentView
     * because it looks up its views inside thisView.
     */
    public FullScreenSelectPopWindow(View parent, SubmitableView submitableView, int animationStyle) {
        // 设置布局的参数
        super(parent.getContext());
        mContext = parent.getContext();
        parentView = parent;
        this.submitableView = submitableView;
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        this.setBackgroundDrawable(ActivityCompat.getDrawable(mContext, R.color.white));
        // 设置外部可点击
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体的动画效果
        this.setAnimationStyle(animationStyle);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        thisView = layoutInflater.inflate(R.layout.walletsdk_popwindow_full_screen_select, null);
        this.setContentView(thisView);

        initView();
    }

    public FullScreenSelectPopWindow(View parent, SubmitableView submitableView, int animationStyle, String style) {
        // 设置布局的参数
        super(parent.getContext());
        mContext = parent.getContext();
        parentView = parent;
        this.submitableView = submitableView;
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white));
        // 设置外部可点击
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体的动画效果
        this.setAnimationStyle(animationStyle);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Any style other than WHITE_STYLE, including null or empty, selects the default layout.
        if(StringUtils.isEmpty(style)||!style.equals(WHITE_STYLE)){
            thisView = layoutInflater.inflate(R.layout.walletsdk_popwindow_full_screen_select, null);
        }else{
            thisView = layoutInflater.inflate(R.layout.walletsdk_popwindow_full_screen_select_white_style, null);
        }
        this.setContentView(thisView);

        initView();
    }

    private void initView() {
        topBarView = (TopBarView) thisView.findViewById(R.id.title_bar);
        // The left top-bar button only closes the window.
        topBarView.setOnTopBarButtonClickListener(new TopBarView.TopBarButtonClickListener() {
            @Override
            public void onLeftClick() {
                dismiss();
            }

            @Override
            public void onRightClick() {
                // The right top-bar button submits and then always closes the window, which the
                // footer submit does not do.
                if (submitableView != null) {
                    submitableView.submit();
                }
                dismiss();
            }
        });
        tv_submit_footer = thisView.findViewById(R.id.tv_submit_footer);
        tv_cancel_footer = thisView.findViewById(R.id.tv_cancel_footer);
        tv_submit_footer.setOnClickListener(this);
        tv_cancel_footer.setOnClickListener(this);
        LinearLayout contentPanel = (LinearLayout) thisView.findViewById(R.id.ll_panel);
        // Without a SubmitableView the panel stays empty until setView is called.
        if (submitableView != null) {
            contentPanel.addView(submitableView.getView());
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setFootBarVisibility(int visibility) {
        thisView.findViewById(R.id.foot_bar).setVisibility(visibility);
    }

    public void setTitleBarStyle(String style){
        if(StringUtils.isEmpty(style)||!style.equals(WHITE_STYLE)){
            // setBackground exists from API 16, and older versions fall back to
            // setBackgroundDrawable. Any style but WHITE_STYLE gets the title bar colour.
            if (Build.VERSION.SDK_INT >= 16) {
                topBarView.setBackground(mContext.getResources().getDrawable(R.color.titleBarBg));
            } else {
                topBarView.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.titleBarBg));
            }
        }else{
            if (Build.VERSION.SDK_INT >= 16) {
                topBarView.setBackground(mContext.getResources().getDrawable(R.color.white));
            } else {
                topBarView.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white));
            }
        }

    }

    public void setView(SubmitableView view) {
        submitableView = view;
        LinearLayout contentPanel = (LinearLayout) thisView.findViewById(R.id.ll_panel);
        // Clearing first keeps at most one content view in the panel, and passing null leaves the
        // panel empty.
        contentPanel.removeAllViews();
        if (submitableView != null) {
            contentPanel.addView(submitableView.getView());
        }
    }

    @Override
    public void dismiss() {
        // The cancel footer and both top-bar buttons close through here, so the content gets
        // onHide before the window closes.
        if (submitableView != null) {
            submitableView.onHide();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();

        // Footer submit calls the content's submit and leaves the window open.
        if (vid == R.id.tv_submit_footer) {
            if (submitableView != null) {
                submitableView.submit();
            }

        } else if (vid == R.id.tv_cancel_footer) {
            dismiss();
        }
    }

    public void show() {
        // The window is shown before onShow, so the content is already visible when it reacts.
        showAtLocation(parentView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        if (submitableView != null) {
            submitableView.onShow();
        }
    }

    /**
     * Works like show() but anchors to the given view instead of the constructor's parent.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        if (submitableView != null) {
            submitableView.onShow();
        }
    }

    /**
     * Takes a string resource id, which is passed on to the top bar.
     */
    public void setTitle(int title_txt) {
        topBarView.setTitleText(title_txt);
    }

    public void setShowSubmitButton(int visibility) {
        topBarView.setRightButtonVisibility(visibility);
    }
}
