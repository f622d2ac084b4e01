/*
 * Hosts a QR scanning screen. On creation it stores the caller's request code, shows a
 * ScanFragment whose decode callback ends the screen, and shows or hides the torch and gallery
 * toolbar buttons according to the intent flags. Picking a gallery image first checks the camera
 * permission through EasyPermissions, then opens a content chooser, and SGUtils decodes the
 * returned image. Decodes from the live scanner and from the picker both end in setResult(String),
 * which sends the text to Router.invokeCallback under the stored request code, sets an activity
 * result and finishes; a failed decode delivers an empty string.
 */
package com.lanvitor.android.sdk.purescan.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.purescan.R;
import com.lanvitor.android.sdk.purescan.SGUtils;
import com.lanvitor.android.sdk.purescan.open.ScanOpenRouter;
import com.lanvitor.fengche.lib.base.FCBaseActivity;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ScanActivity extends FCBaseActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener {

    /**
     * Used for the camera permission request, the settings dialog and the AfterPermissionGranted
     * hook, so all three must share this value.
     */
    public static final int REQUEST_CAMERA_PERM = 101;
    public static final int REQUEST_IMAGE = 112;
    /**
     * Custom result code that goes with the "data" extra in setResult.
     */
    public static final int RESULT_CODE = 120;

    /**
     * Callback for the live scanner; success and failure both end the screen, and failure sends an
     * empty string.
     */
    SGUtils.AnalyzeCallback analyzeCallback = new SGUtils.AnalyzeCallback() {

        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            setResult(result);
        }

        @Override
        public void onAnalyzeFailed() {
            setResult("");
        }
    };
    //扫描模块
    private LinearLayout mQrBtn;
    private ImageView mQRImage;
    private TextView mQrTv;
    private ScanFragment mScanFragment;
    /**
     * Torch state. It starts off, matching the closed-light icon that enableQRTitle sets.
     */
    private boolean isLight = false;
    /**
     * Stays -1 until assignData runs, and remains -1 if the caller supplied no request code.
     */
    private int mRequestCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_scanguy_act_scan);
        // View lookups must follow setContentView. The request code is read before any decode can
        // call setResult.
        assignViews();
        assignData();

        // The callback is attached to the cached fragment before it is added, so the first decode
        // already reaches analyzeCallback.
        getScanFragment().setAnalyzeCallback(analyzeCallback);
        addDefaultFragment();
    }

    private void assignViews() {
        mQrBtn = (LinearLayout) findViewById(R.id.lib_scanguy_btn_qr);
        mQRImage = (ImageView) findViewById(R.id.lib_scanguy_qr_image);
        mQrTv = (TextView) findViewById(R.id.lib_scanguy_qr_tv);
        mQrBtn.setOnClickListener(this);
        // The toolbar option button starts image picking and the submit button toggles the torch;
        // both are dispatched in onClick.
        mTitleOption.setOnClickListener(this);
        mTitleSubmit.setOnClickListener(this);
    }

    private void assignData() {
        mRequestCode = getIntent().getIntExtra(ScanOpenRouter.REQUEST_CODE, -1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the outcome to onPermissionsGranted/Denied and to the method
        // annotated with REQUEST_CAMERA_PERM.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * EasyPermissions calls this once the camera request is granted, and it repeats the
     * image-picking action the user had tapped.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_PERM)
    private void onGalleryPermissionGranted() {
        cameraTask(R.id.base_toolbar_options);
    }

    public void cameraTask(int viewId) {
        // If camera permission is already held, the action runs at once; otherwise a request is
        // made, and on grant the annotated method comes back here with the options id.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            onBottomClick(viewId);
        } else {
            EasyPermissions.requestPermissions(this, "需要请求camera权限",
                    REQUEST_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A settings dialog is shown only when a permission is permanently denied; an ordinary
        // denial leaves the screen as it is.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("提示信息")
                    .setRationale("请去设置中打开相册访问权限")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消")
                    .setRequestCode(REQUEST_CAMERA_PERM)
                    .build()
                    .show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    private void onBottomClick(int btnId) {
        // Only the toolbar options id opens the image picker; any other id does nothing.
        if (btnId == R.id.base_toolbar_options) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_IMAGE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.lib_scanguy_btn_qr) {
            enableQRTitle();
            selectQRScan();
            // Replaces the container content with the same cached fragment instance, which keeps
            // its analyze callback.
            getSupportFragmentManager().beginTransaction().replace(R.id.lib_scanguy_container, getScanFragment()).commit();
        } else if (view.getId() == R.id.base_toolbar_submit) {
            // Flips the torch state and swaps the icon to match it.
            isLight = !isLight;
            if (isLight) {
                SGUtils.isLightEnable(true);
                mTitleSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_scanguy_light_open, 0, 0, 0);
            } else {
                SGUtils.isLightEnable(false);
                mTitleSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_scanguy_light_closed, 0, 0, 0);
            }
        } else if (view.getId() == R.id.base_toolbar_options) {
            cameraTask(view.getId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE) {
            // A cancelled picker returns null data; nothing happens and the screen stays open.
            if (data != null) {
                Uri uri = data.getData();
                try {
                    // Turns the content URI into a file path and then decodes it. Any exception is
                    // only printed, so the screen stays open and no result is sent.
                    SGUtils.analyzeBitmap(SGUtils.getImageAbsolutePath(this, uri), new SGUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            FCToast.toast(ScanActivity.this, "已扫描 正在处理", Toast.LENGTH_SHORT, 1);
                            setResult(result);
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            setResult("");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private ScanFragment getScanFragment() {
        // Created once and cached, so onCreate, addDefaultFragment and onClick all work on the
        // same instance.
        if (mScanFragment == null) {
            mScanFragment = new ScanFragment();
        }
        return mScanFragment;
    }

    private void addDefaultFragment() {
        enableQRTitle();
        selectQRScan();
        // The first display uses add; later taps on the QR button use replace.
        getSupportFragmentManager().beginTransaction().add(R.id.lib_scanguy_container, getScanFragment()).commit();
    }

    private void enableQRTitle() {
        enableNormalTitle();
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.title_activity_scan);


        // A missing extra reads as false, so the torch button is shown by default.
        boolean hideLight = getIntent().getBooleanExtra(ScanOpenRouter.REQUEST_HIDE_LIGHT_BUTTON, false);
        if (!hideLight) {
            mTitleSubmit.setVisibility(View.VISIBLE);
            mTitleSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_scanguy_light_closed, 0, 0, 0);
        }

        boolean hidePicture = getIntent().getBooleanExtra(ScanOpenRouter.REQUEST_HIDE_PICTURE_BUTTON, false);
        if (!hidePicture) {
            mTitleOption.setVisibility(View.VISIBLE);
            // When the torch button is hidden, the gallery button's right margin is cleared and it
            // is aligned with its parent. The cast expects the button to sit inside a
            // RelativeLayout.
            if (hideLight) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitleOption.getLayoutParams();
                lp.alignWithParent = true;
                lp.rightMargin=0;
                mTitleOption.setLayoutParams(lp);
            }
            mTitleOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_scanguy_galley, 0, 0, 0);
        }
    }

    private void selectQRScan() {
        mQrTv.setTextColor(ContextCompat.getColor(this, R.color.base_fc_c1));
        mQRImage.setImageResource(R.drawable.lib_scanguy_qr_selected);
    }

    private void setResult(String result) {

        // The same text goes to the Router callback and to the "data" extra. The call below is the
        // framework's setResult(int, Intent), not this overload.
        Map<String,String> resultMap = new ArrayMap<>(4);
        resultMap.put("data", result);
        Router.invokeCallback(mRequestCode,  resultMap);

        Intent resultData = new Intent();
        resultData.putExtra("data", result);
        setResult(RESULT_CODE, resultData);
        finish();
    }

}
