package com.wellevio.mcgj.android.sdk.old.common;

import android.text.TextUtils;
import android.view.View;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.old.R;

/**
 * 一次建好标题、内容、返回按钮与右侧文字按钮的页面基类
 */
public class V40ObvaVo168Activity extends ObvaVo168BaseActivity {
    /**
     * 新展示标题、内容、返回按钮、右按钮(文字)
     *
     * @param pTitle             标题
     * @param pResId             内容布局
     * @param pIsShowBackButton  是否显示返回按钮
     * @param backButtonResId    返回按钮图标
     * @param pRightButtonString 右按钮文字，空时不显示
     * @param pOnClickListener   右按钮点击监听
     * @param pBasePresenter     presenter
     */
    public void createTitleAndContentViewAndBackAndRightButton(String pTitle, int pResId, boolean pIsShowBackButton, int backButtonResId, String pRightButtonString, View.OnClickListener pOnClickListener, BasePresenter pBasePresenter) {
        setContentView(pResId);
        showTitle(pTitle);
        if (pIsShowBackButton) {
            showBackButton(backButtonResId);
        }
        if (!TextUtils.isEmpty(pRightButtonString)) {
            showRightButton(pRightButtonString, pOnClickListener);
        }
        // Layouts without a progress bar are allowed.
        mProgressBar = this.findViewById(R.id.progressBar);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        attachPresenter(pBasePresenter);
    }

    /**
     * 显示返回按钮（使用默认图标）
     */
    protected void showBackButton(int drawableId) {
        showBackButton();
    }
}
