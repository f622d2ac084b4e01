/*
 * Declares view-side hooks for showing and dismissing a loading prompt, optionally with a message
 * and a cancel flag, plus error and not-logged-in notices.
 */
package com.wellevio.android.sdk.network.common.subscriber;

/**
 * 视图提示
 */
public interface IModelListener {
    /**
     * 提示对话框
     */
    void showLoading();

    /**
     * 设置提示文字
     */
    void showLoading(String message);

    /**
     * 取消对话框
     */
    void dismissLoading();

    /**
     * 显示是否加载成功的视图
     */
    void showError(String message);

    void onNoLogin(String message);

    void showLoading(String message, boolean cancel);
}
