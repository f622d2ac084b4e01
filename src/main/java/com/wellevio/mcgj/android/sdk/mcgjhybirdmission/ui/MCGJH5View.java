/*
 * Lets the presenter hand a request's raw response text to the screen.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.ui;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;

public interface MCGJH5View extends IBaseView {
    void requestReslut(String jsonResult);

}
