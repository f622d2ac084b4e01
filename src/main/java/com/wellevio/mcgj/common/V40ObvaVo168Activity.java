/*
 * Activity base that builds a screen in one call: it sets the layout and title, shows the optional
 * back and right buttons, hides the progress bar and then attaches the presenter.
 */
package com.wellevio.mcgj.common;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.mvp.base.BasePresenter;

@SuppressLint("InflateParams")
public class V40ObvaVo168Activity extends ObvaVo168BaseActivity {
    /**
     * 新展示标题、内容、返回按钮、右按钮(文字)
     *
     * @param pTitle             标题
     * @param pResId             resId
     * @param pIsShowBackButton  是否显示返回按钮
     * @param pRightButtonString 右按钮文字
     * @param pOnClickListener   右按钮点击监听
     * @param pBasePresenter     presenter
     */
    public void createTitleAndContentViewAndBackAndRightButton(String pTitle, int pResId, boolean pIsShowBackButton, int backButtonResId, String pRightButtonString, View.OnClickListener pOnClickListener, BasePresenter pBasePresenter) {
        // The content view is set first so that findViewById below searches this layout.
        setContentView(pResId);
        showTitle(pTitle);
        if (pIsShowBackButton) {
            showBackButton(backButtonResId);
        }
        // An empty or null label means no right button is shown, and the listener is ignored.
        if (!TextUtils.isEmpty(pRightButtonString)) {
            showRightButton(pRightButtonString, pOnClickListener);
        }

        // If the layout has no progressBar, the resulting exception is ignored and setup continues
        // to attachPresenter.
        try {
            mProgressBar = this.findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        attachPresenter(pBasePresenter);

    }


    /**
     * 只设置返回图标
     */
    protected void showBackButton(int drawableId) {
        // Delegates to the no-argument showBackButton.
        showBackButton();
    }
}
