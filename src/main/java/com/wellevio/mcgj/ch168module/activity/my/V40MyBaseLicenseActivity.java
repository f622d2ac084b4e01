/*
 * Takes one new license picture and uploads it, in this order: storage permission, the photo
 * picker, onActivityResult with the chosen path, then upload. upload turns the file into
 * compressed bytes and sends them as "filedata". It then acts on the answer's "s" and, on success,
 * sets the entry text locally without reloading.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.utils.ImageUtils;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * The business license entry of the profile: its state ("content" in "color") and an upload of a
 * new license picture (c=upload, m=myUploadLicense), picked with the profile's photo picker.
 */
public class V40MyBaseLicenseActivity extends V40MyBaseInfoActivity {

    /**
     * The request code that onActivityResult uses to tell the picker's answer from any other.
     */
    private static final int REQUEST_PICK = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInfo("营业执照", getIntent().getStringExtra("content"), "请上传清晰的营业执照照片，审核通过后公司资料将显示已认证");
        infoAction.setText("上传营业执照");
        infoAction.setVisibility(View.VISIBLE);
        infoAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only from the permission check's onSuccess.
                PermissionCheckUtil.checkStoragePermission(V40MyBaseLicenseActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(V40MyBaseLicenseActivity.this, V40MultiImageSelectorActivity.class);
                        intent.putExtra("show_camera", true);
                        // Only one picture can be picked, so upload is given only the first path.
                        intent.putExtra("max_select_count", 1);
                        intent.putExtra("select_count_mode", 1);
                        startActivityForResult(intent, REQUEST_PICK);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick, another request or a missing intent does nothing.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && intent != null) {
            ArrayList<String> paths = intent.getStringArrayListExtra("select_result");
            if (paths != null && !paths.isEmpty()) {
                upload(paths.get(0));
            }
        }
    }

    private void upload(String path) {
        Bitmap bitmap = ImageUtils.loadBitmap(path);
        byte[] compress = ImageUtils.bitmapToByte(bitmap);
        // When there are no bytes, a toast is shown and no request is sent; no loading has been
        // shown yet.
        if (compress == null) {
            showToast("图片读取失败");
            return;
        }
        showProgressLoading("上传图片...");
        AjaxParams params = new AjaxParams();
        params.put("c", "upload");
        params.put("m", "myUploadLicense");
        params.put("filedata", new ByteArrayInputStream(compress), "wellevio", "image/*");
        NetCommonUtils.upload("", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The loading is closed first, so it is closed whatever the answer turns out to
                // be.
                disProgressLoading();
                try {
                    // If "s" is missing, getInt throws, and the error is only logged with no
                    // message to the user.
                    JSONObject jsonObject = new JSONObject(s);
                    // "s" 0 ends the session and 1 shows the server's text, as for the avatar.
                    if (jsonObject.getInt("s") == 0) {
                        logout();
                    } else if (jsonObject.getInt("s") == 1) {
                        showDialog(jsonObject.getString("c"));
                    } else {
                        // Any other "s" value counts as success: the entry shows the pending
                        // review text until the profile reloads.
                        infoContent.setText("审核中");
                        showToast("营业执照上传成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }
}
