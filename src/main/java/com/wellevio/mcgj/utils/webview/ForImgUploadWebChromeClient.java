package com.wellevio.mcgj.utils.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.core.content.FileProvider;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureBuilder;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.util.List;

/**
 * The android.sdk.mcgjhybirdmission.mcgjweb copy, reached under this package.
 */
public class ForImgUploadWebChromeClient extends com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjweb.ForImgUploadWebChromeClient {
    public ForImgUploadWebChromeClient(McgjBaseActivity activity, WebView webView) {
        super(activity, webView);
    }
}
