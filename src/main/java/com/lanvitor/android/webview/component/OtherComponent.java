package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultGPSItem;

/**
 * The device's position for the page.
 */
public interface OtherComponent extends IComponent {

    void getGPS(Tower<Void, ResultGPSItem> tower);
}
