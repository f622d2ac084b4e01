package com.wellevio.mcgj.android.sdk.mcgjhybirdmission;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A web view takes the frame its parent lays it out in, as on a device: WebView.setFrame hands the frame to the web
 * engine, which sets it on the view; Robolectric has no engine, so every web view stayed 0×0 at 0,0 wherever its
 * layout put it.
 */
@Implements(WebView.class)
public class ShadowFramedWebView extends ShadowWebView {

    @RealObject
    private WebView webView;

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(ViewFrame.class, webView).setFrame(left, top, right, bottom);
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}
