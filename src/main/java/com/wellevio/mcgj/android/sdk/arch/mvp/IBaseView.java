/*
 * View callbacks a presenter can invoke, each with an empty default. onActivityFront reports false
 * unless overridden.
 */
package com.wellevio.mcgj.android.sdk.arch.mvp;

public interface IBaseView {

    default void logout() {
    }

    default void showError(String message) {
    }

    default void showErrorMessage(String message) {
    }

    default void showStart(String message) {
    }

    default void end() {
    }

    /**
     * 设置下一页
     */
    default void updateNextPage(int next_page) {
    }

    /*
     * Activity 在前台
     */
    default boolean onActivityFront() {
        return false;
    }

    default void showHasUsedResult(boolean hasUsed) {
    }

}
