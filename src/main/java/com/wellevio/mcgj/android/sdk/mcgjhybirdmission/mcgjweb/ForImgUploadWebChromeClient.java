/*
 * Connects a WebView to an in-app gallery picker and to a fullscreen video overlay. Both file
 * chooser entry points store the WebView's callback in a field, open the gallery for a single
 * image, and hand back a Uri built by getFileUri, so a newer request replaces the stored callback.
 * onShowCustomView and onHideCustomView share customView, fullscreenContainer and
 * customViewCallback. Showing adds a black, touch-swallowing holder over the window decor and sets
 * fullscreen, and hiding reverses it. Geolocation prompts are answered through a dialog.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.mcgjweb;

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

public class ForImgUploadWebChromeClient extends BaseWebChromeClient {

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveFive;
    private McgjBaseActivity mActivity;
    private View customView;
    private FrameLayout fullscreenContainer;
    private CustomViewCallback customViewCallback;
    /**
     * Shared match-parent params, used both for the video view inside the holder and for the
     * holder inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private WebView mWebView;

    /**
     * 创建实例
     */
    public ForImgUploadWebChromeClient(McgjBaseActivity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;

        // The picker is limited to one image, so only the first result entry is read.
        McgjPictureBuilder pictureBuilder = new McgjPictureBuilder().setMaxSelectNum(1)
                .setChooseMode(McgjPictureBuilder.ofImage());

        McgjPictureSelector.openGallery(mActivity, pictureBuilder, new McgjPictureSelector.McgjPictureSelectorCallback() {
            @Override
            public void onResult(List<LocalMedia> result) {
                String realPath = "";
                // Prefers the real path and falls back to getPath when the real path is empty or
                // null.
                if (TextUtils.isEmpty(result.get(0).getRealPath())) {
                    realPath = result.get(0).getPath();
                } else {
                    realPath = result.get(0).getRealPath();
                }
                File temp = new File(realPath);
                Uri uri = getFileUri(mActivity, temp);
                // When no Uri comes back, the stored callback is not invoked.
                if (uri == null) return;
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(uri);
                }
            }
        });

    }

    /**
     * The older overloads discard acceptType and capture and funnel into the one-argument version,
     * so every request is image-only.
     */
    @Override
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        openFileChooser(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg);
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

        mUploadCallbackAboveFive = filePathCallback;

        McgjPictureBuilder pictureBuilder = new McgjPictureBuilder().setMaxSelectNum(1)
                .setChooseMode(McgjPictureBuilder.ofImage());
        McgjPictureSelector.openGallery(mActivity, pictureBuilder, new McgjPictureSelector.McgjPictureSelectorCallback() {
            @Override
            public void onResult(List<LocalMedia> result) {
                String realPath = "";
                if (TextUtils.isEmpty(result.get(0).getRealPath())) {
                    realPath = result.get(0).getPath();
                } else {
                    realPath = result.get(0).getRealPath();
                }
                File temp = new File(realPath);
                Uri[] uris = new Uri[1];
                uris[0] = getFileUri(mActivity, temp);
                // An array holding a null Uri is replaced by null, which WebView treats as no file
                // chosen.
                if (uris[0] == null) uris = null;
                if (mUploadCallbackAboveFive != null) {
                    mUploadCallbackAboveFive.onReceiveValue(uris);
                }
            }

            @Override
            public void onCancle() {
                if (mUploadCallbackAboveFive != null) {
                    mUploadCallbackAboveFive.onReceiveValue(null);
                }
            }
        });
        // Returning true means this client owns the request and must answer the stored callback,
        // which the result and cancel handlers do.
        return true;
    }

    @Override
    public View getVideoLoadingProgressView() {

        // An empty full-size frame is shown while video buffers, so no progress indicator appears.
        FrameLayout frameLayout = new FrameLayout(mActivity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        return frameLayout;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        showCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        hideCustomView();
    }

    private void showCustomView(View view, CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The decor view is cast to FrameLayout so the holder can be stacked above all activity
        // content.
        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(mActivity);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;

        // Fullscreen is set after the view is attached, and hideCustomView undoes it first.
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }


    private void setStatusBarVisibility(boolean visible) {
        // setFlags only touches bits inside the FLAG_FULLSCREEN mask. Passing false sends the flag
        // and sets it; passing true sends 0 and clears it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mActivity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Does nothing when no custom view is showing, so a repeated hide is ignored.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The fields are cleared before WebView is told the view is hidden, so the next
        // showCustomView call is accepted.
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }


    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch so input does not reach the activity content under the overlay.
            return true;
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // OK grants the permission for this origin and retains the decision. Cancel, or dismissing
        // the dialog, denies without retaining.
        new AlertDialog.Builder(mActivity)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    public static Uri getFileUri(Context context, File file) {
        Uri imageUri = null;
        // From API 24 a content Uri from FileProvider is used, since file Uris exposed to other
        // apps are rejected there. The authority is the package name plus .myfileprovider, for
        // example com.a.b.myfileprovider, and it must match a provider the app declares.
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".myfileprovider",
                    file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }


}
