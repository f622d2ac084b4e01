/*
 * Hosts the camera screen and connects CameraPreview's UI requests to the loading dialog, the
 * cover button and a failure toast. It passes the cover's frame rectangle into takePic. A
 * recognised name and number are returned with the stored request code through
 * Router.invokeCallback, and then the activity finishes. The preview is paused in onPause and
 * restarted in onResume. Requests that can arrive from the preview's background thread are run
 * through UIUtils.runOnRightThread.
 */
package com.lanvitor.android.sdk.scan_identitylib.ui;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.scan_identitylib.R;
import com.lanvitor.android.sdk.scan_identitylib.model.ImageOcr;
import com.lanvitor.android.sdk.scan_identitylib.utils.UIUtils;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.widget.dialog.widget.SCLoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 拍照识别界面
 */
public class CameraScanIdentityFragment extends Fragment {
    private CameraPreview mCameraPreview;
    private CoverView mCoverView;
    private SCLoadingDialog mDialog;
    /**
     * Identifies the router request this screen answers. It is read in onCreate from the
     * arguments, which must be set before the fragment is created.
     */
    private int mRequestCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestCode = getArguments().getInt("requestCode");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_scan_identity, container, false);
        initViewState(view);
        return view;

    }

    private void initViewState(View view) {
        // Runs before the listeners below are registered, because their handlers post work through
        // UIUtils.
        UIUtils.initHandler();
        mCoverView = (CoverView) view.findViewById(R.id.cover_view);
        mCameraPreview = (CameraPreview) view.findViewById(R.id.camera_preview);

        mCameraPreview.setOnUIChangeListener(new CameraPreview.OnUIChangeListener() {
            @Override
            public void onUIChange(UIOperateType operateType) {
                // Each UIOperateType from CameraPreview maps to one local method. A type not
                // listed here is ignored.
                switch (operateType) {
                    case SHOW_DIALOG:
                        showDialog();
                        break;
                    case DISMISS_DIALOG:
                        dismissDialog();
                        break;
                    case HIDE_BTN:
                        hideBtn();
                        break;
                    case CHANGE_BTN:
                        changeBtn();
                        break;
                    case SHOW_FAIL_TOAST:
                        showFailToast();
                        break;
                }
            }
        });

        mCameraPreview.setOnGetResultListener(new CameraPreview.OnGetResultListener() {
            @Override
            public void onGetResult(ImageOcr.Identity identity) {
                // The two keys idName and idNumber are what the router caller receives with
                // mRequestCode.
                Map<String, String> map = new HashMap<>(2);
                map.put("idName", identity.getIdName());
                map.put("idNumber", identity.getIdNumber());
                Router.invokeCallback(mRequestCode, map);
                // The screen ends after one successful recognition.
                getActivity().finish();
            }
        });

        mCoverView.setOnTakePicClickListener(new CoverView.OnTakePicClickListener() {
            @Override
            public void onTakePicClick(int left, int top, int right, int bottom) {
                // The cover's frame bounds become the clip rectangle for the captured picture.
                mCameraPreview.takePic(left, top, right, bottom);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the screen is not in front, and onResume reopens it.
        mCameraPreview.pausePreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraPreview.previewCamera();
    }

    private void showDialog() {
        if (mDialog == null) {
            // The dialog is built once and reused. Cancelling is disabled, and the back key is
            // consumed by returning true, so the dialog stays up while recognition runs.
            mDialog = new SCLoadingDialog(getActivity(), "识别中...", "tangeche");
            mDialog.setCancelable(false);
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
        // The isShowing check prevents a second show when the user retakes the picture.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void dismissDialog() {
        if (mDialog != null) {
            // Dismiss is requested from the executor thread after recognition, so the call is
            // routed through runOnRightThread.
            UIUtils.runOnRightThread(new Runnable() {
                @Override
                public void run() {
                    mDialog.dismiss();
                }
            });
        }
    }

    private void hideBtn() {
        if (mCoverView != null) {
            UIUtils.runOnRightThread(new Runnable() {
                @Override
                public void run() {
                    if (mCoverView != null) {
                        mCoverView.dismissBtn();
                    }
                }
            });
        }
    }

    private void changeBtn() {
        UIUtils.runOnRightThread(new Runnable() {
            @Override
            public void run() {
                if (mCoverView != null) {
                    mCoverView.changeBtn();
                }
            }
        });
    }

    private void showFailToast() {
        UIUtils.runOnRightThread(new Runnable() {
            @Override
            public void run() {
                // The toast is built on the host application context obtained from Sdk, with a
                // custom layout centred on screen.
                Application app = Sdk.getHostInfo().getApplication();

                Toast toast = new Toast(app);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(View.inflate(app, R.layout.toast_fail, null));
                toast.show();
            }
        });

    }
}
