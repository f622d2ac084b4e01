package com.lanvitor.android.h5;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.android.webview.component.UIComponent;

/**
 * Maps the web page's UI calls onto the title bar, progress bar and web view passed in.
 */
public class FCUIComponent implements UIComponent {
    private Context mContext;
    private TitleBar mTitleBar;
    private ProgressBar mProgressBar;
    private WebView mWebView;

    public FCUIComponent(Context context, TitleBar titleBar, ProgressBar progressBar, WebView webView) {
        this.mContext = context;
        this.mTitleBar = titleBar;
        this.mProgressBar = progressBar;
        this.mWebView = webView;
    }

    /**
     * 修改页面标题
     *
     * @param title 标题
     */
    @Override
    public void onSetTitle(String title) {
        mTitleBar.changeTitle(title);
    }

    /**
     * 加载图片
     * 会对 ImageView 进行处理，所以需要在下面方法进行加载图片
     *
     * @param imageView ImageView
     * @param url       图片地址
     */
    @Override
    public void loadImage(ImageView imageView, String url) {
        Glide.with(mContext).load(url).into(imageView);
    }

    /**
     * 显示后退按钮
     *
     * @return返回显示后退按钮的容器, null 则表示显示不了, 否则tower会根据返回的 View 来支持点击事件
     */
    @Override
    public View onShowBack(MenuItem menuItem) {
        mTitleBar.showBackBtn(menuItem.getIconUrl(), menuItem.getTitle());
        // The tower attaches click handling to the returned container, so it must be the view that
        // holds the back button.
        return mTitleBar.getLlBack();
    }

    @Override
    public void onHideBack() {
        mTitleBar.hideBackBtn();
    }

    @Override
    public View onShowClose() {
        // Uses a fixed label and no icon, since no menu item is passed here.
        mTitleBar.showCloseBtn(null, "关闭");
        return mTitleBar.getLlClose();
    }

    @Override
    public void onHideClose() {
        mTitleBar.hideCloseBtn();
    }

    /**
     * 显示更多按钮
     *
     * @return Returns the view group containing the right show, if you want to support it immediately, you can return null.
     */
    @Override
    public View onShowRight(MenuItem menuItem) {
        mTitleBar.showMoreBtn(menuItem.getIconUrl(), menuItem.getTitle());
        return mTitleBar.getLlMore();
    }

    @Override
    public void onHideRight() {
        mTitleBar.hideMoreBtn();
    }

    /**
     * 显示子右侧（二级菜单）
     *
     * @return Returns the view group containing the sub-right show, if you want to support it immediately, you can return null.
     */
    @Override
    public View onShowSubRight(MenuItem menuItem) {
        mTitleBar.showShareBtn(menuItem.getIconUrl(), menuItem.getTitle());
        return mTitleBar.getLlShare();
    }

    @Override
    public void onHideSubRight() {
        mTitleBar.hideShareBtn();
    }

    /**
     * 页面开始加载
     */
    @Override
    public void onPageStarted(String url) {
        // The bar shows on every page start and hides on finish. Progress values go to it
        // unchanged.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 页面加载进度
     *
     * @param progress 进度
     */
    @Override
    public void onPageProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    /**
     * 页面加载完成
     */
    @Override
    public void onPageFinished(String url) {
        mProgressBar.setVisibility(View.GONE);
        // Close shows only when the web view has history to go back through, so the first page
        // never shows it. Unlike onShowClose, both title and icon are null here.
        if (mWebView.canGoBack()) {
            mTitleBar.showCloseBtn(null, null);
        } else {
            mTitleBar.hideCloseBtn();
        }
    }

    /**
     * 页面加载异常
     */
    @Override
    public void onPageError(String url, int errorCode, String message) {
    }
}
