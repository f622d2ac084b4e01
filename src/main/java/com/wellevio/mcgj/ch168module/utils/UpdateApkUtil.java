/*
 * Checks the server for a newer build, prompts the user, then downloads, verifies and installs the
 * APK. checkVersion posts a request, parses the reply into an UpdateApkBean and passes it to
 * responseResult, which compares the bean's version with the installed versionCode and shows one
 * of two confirm dialogs. Confirming calls downLoadApk, but on API 26+ only once installs from
 * unknown sources are allowed; otherwise the settings screen opens and
 * checkUnknownSourcePermissionBack resumes the download. downloadUrl, isCancel and alert carry
 * state between these steps, so downLoadApk does nothing until responseResult has set a URL.
 * Progress and outcome reach the caller through UpdateDataListener.
 */
package com.wellevio.mcgj.ch168module.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.bean.UpdateApkBean;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.mcgj.ch168module.view.UpdateAppAlertDialog;
import com.wellevio.mcgj.ch168module.view.V40CommonDialog;
import com.google.gson.Gson;
import com.melrenia.wellevio.authsdk.common.AjaxCallBackString;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查新版本，提示升级并下载安装APK
 */
public class UpdateApkUtil {
    /**
     * Host activity, used for package lookups, dialogs, opening the settings screen and finishing
     * on a forced update.
     */
    Activity context;
    /**
     * Dialog currently shown by showConfirm or showNewConfirm; closeDialog dismisses it.
     */
    AlertDialog alert;
    /**
     * Set by responseResult when a newer build is found; while it is empty, downLoadApk does
     * nothing.
     */
    private String downloadUrl = "";
    /**
     * Installed versionCode; if the lookup fails it stays 0, so any server version above 0 counts
     * as newer.
     */
    private int version;
    /**
     * True when the server's type is 0: the prompt gets a cancel button and the activity stays
     * open after install starts. For any other type the update is forced and installApk finishes
     * the activity.
     */
    private boolean isCancel;
    /**
     * Receives the loading, progress and download outcome callbacks; no call site checks it for
     * null.
     */
    UpdateDataListener listener;
    /**
     * 从关于界面进入
     */
    public static final int MOREABOUT = 1;
    /**
     * Request code for the unknown-sources settings screen; its result comes back to the
     * activity's onActivityResult under this value.
     */
    public static final int REQUEST_CODE_UNKNOWN_APP = 0x00DE;

    /**
     * updateData(true, 0) marks the start of a download and updateData(false, p) reports percent
     * progress; downLoadFail and downLoadSuccess follow the package check, and hideLoadView ends
     * the version request's loading state.
     */
    public interface UpdateDataListener {
        void downLoadFail();

        void downLoadSuccess();

        void hideLoadView();

        void updateData(boolean startDown, int i);
    }

    /**
     * version is read here as well, so responseResult can compare even when checkVersion was never
     * called; a failed lookup is only printed.
     */
    public UpdateApkUtil(Activity context, UpdateDataListener listener) {
        this.context = context;
        this.listener = listener;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionCode;// 当前版本的版本号
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新界面是系统默认样式，无其它任何图片和滚动条
     */
    public void checkVersion() {
        checkVersion(0);
    }

    /**
     * Refreshes version, then posts c=common with m=versionGet for MOREABOUT or m=version for any
     * other type.
     */
    public void checkVersion(int type) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionCode;// 当前版本的版本号
            Map<String, Object> params = new HashMap<>();
            params.put("c", "common");
            if (type == MOREABOUT){
                params.put("m", "versionGet");
            }else{
                params.put("m", "version");
            }
            NetCommonUtils.post("", params, new AjaxCallBackString(context) {
                @Override
                public void success(String response) {
                    //请求数据成功
                    try {
                        // The reply carries the bean as a JSON string in field "l", which Gson
                        // parses a second time.
                        JSONObject object = new JSONObject(response);
                        String info = object.optString("l");
                        Gson gson = new Gson();
                        final UpdateApkBean mainBean = gson.fromJson(info, UpdateApkBean.class);
                        // The system-style dialog (type 0) is always used here, whatever type was
                        // passed to checkVersion.
                        responseResult(0, mainBean);
                        if (mainBean.getVersion() > version) { //如果有新版本
                            // Stored in the USER_DEVICE preferences and true only for a strictly
                            // greater server version: installed 12 with server 12 stores false.
                            SPUtils.getInstance("USER_DEVICE").put("has_newversion", true);
                        } else {
                            SPUtils.getInstance("USER_DEVICE").put("has_newversion", false);
                            // Only a check started from the about screen tells the user there is
                            // nothing newer; other checks stay silent.
                            if (type == MOREABOUT) { //从关于界面进入，检查更新
                                new V40CommonDialog(context,R.style.dialog,
                                        "当前已经是最新版本。",(dailog, i) -> {
                                    dailog.dismiss();
                                },V40CommonDialog.DIALOG_TYPE_ONEBUTTON)
                                        .setTitle("提示").setButton2Text("确定").show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void hitLoading() {
                    // The loading-finished hook and a failed request both clear the caller's
                    // loading view; a failure shows no message.
                    listener.hideLoadView();
                }

                @Override
                public void onFailure(Throwable t, int arg0, String arg1) {
                    listener.hideLoadView();
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * type 0 picks the system AlertDialog and type 1 the custom UpdateAppAlertDialog; other values
     * record the URL and cancel mode but show nothing. Any open prompt is closed first, and an
     * equal or older server version leaves all state untouched. Example: installed 12 and a server
     * bean with version 13 and type 0 give a cancelable prompt with downloadUrl set.
     */
    public void responseResult(int type, UpdateApkBean bean) {
        closeDialog();
        if (bean.getVersion() > version) { //需要升级
            isCancel = (bean.getType() == 0);//0 可取消，其它强制
            downloadUrl = bean.getUrl();
            if (type == 0) {
                showConfirm(bean.getTitle(), bean.getContent());
            }else if (type == 1) {
                showNewConfirm(bean.getTitle(),  bean.getContent());
            }
        }
    }

    /**
     * 显示升级提示
     */
    private void showNewConfirm(String title, String message) {
        // The dialog's own callback dismisses only when result is true; the button views are wired
        // again below, after show().
        alert = new UpdateAppAlertDialog(context,R.style.dialog,message,(dialog, result) -> {
            if (result) {
                dialog.dismiss();
            }
        }).setTitle(TextUtils.isEmpty(title) ? "软件升级" : title)
                .setNegativeButton("取消")
                .setPositiveButton("立即升级")
                .setNegativeButtonVisibility(isCancel?View.VISIBLE:View.GONE);
        // Back presses and outside taps cannot close it, so a forced update offers no way out
        // except the upgrade button.
        alert.setCancelable(false);
        alert.show();
        try {
            // On API 26+ without install permission, the dialog stays open and the settings screen
            // opens instead; the download then starts from checkUnknownSourcePermissionBack.
            alert.findViewById(R.id.submit).setOnClickListener(v -> {
                if (Build.VERSION.SDK_INT >= 26) {
                    if (hasUnknownSourcePermission()) {
                        downLoadApk();
                        closeDialog();
                    } else {
                        startInstallPermissionSettingActivity();
                    }
                }else {
                    downLoadApk();
                    closeDialog();
                }
            });

            // The cancel and close views get listeners only when present and visible, so a forced
            // prompt leaves them inert.
            if (alert.findViewById(R.id.cancel) != null && alert.findViewById(R.id.cancel).getVisibility() == View.VISIBLE){
                alert.findViewById(R.id.cancel).setOnClickListener(view -> closeDialog());
            }

            if (alert.findViewById(R.id.closed_btn)!= null && alert.findViewById(R.id.closed_btn).getVisibility() == View.VISIBLE){
                alert.findViewById(R.id.closed_btn).setOnClickListener(view -> closeDialog());
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 显示升级提示
     */
    private void showConfirm(String title, String message) {
        // The positive listener is null here and is set on the button after show(), because
        // AlertDialog creates its buttons only when shown, and a listener set directly on the
        // button stops the dialog from closing by itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String showTitle = TextUtils.isEmpty(title) ? "软件升级" : title;
        builder.setTitle(showTitle);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", null);
        //如不能强制更新，增加取消按钮
        if (isCancel) {
            builder.setNegativeButton("取消", (arg0, arg1) -> {
            });
        }
        alert = builder.create();
        alert.show();
        try {
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (Build.VERSION.SDK_INT >= 26) {
                    if (hasUnknownSourcePermission()) {
                        downLoadApk();
                        closeDialog();
                    } else {
                        startInstallPermissionSettingActivity();
                    }
                }else {
                    downLoadApk();
                    closeDialog();
                }
            });
            // The negative button is wired only if getButton returns one.
            Button btn = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (btn != null) {
                btn.setOnClickListener(v -> closeDialog());
            }
        } catch (Exception e) {
            Log.i("dandelion", "Exception=" + e.getMessage());
        }
    }

    /**
     * 判读是否有安装未知来源应用的(8.0以上)权限
     */
    private boolean hasUnknownSourcePermission() {
        // Below API 26 there is no per-app check for this, so true is returned.
        if (Build.VERSION.SDK_INT >= 26) {
            //先判断是否有安装未知来源应用的权限:
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    /**
     * 开启安装未授权安装权限界面
     */
    private void startInstallPermissionSettingActivity() {
        if (Build.VERSION.SDK_INT >= 26) {
            // The package: URI opens the setting for this app alone.
            Uri packageURI = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            context.startActivityForResult(intent, REQUEST_CODE_UNKNOWN_APP);
        }
    }



    /**
     * 安装未知来源返回处理
     */
    public void checkUnknownSourcePermissionBack(){
        // The permission is not checked again: the download starts whatever the user chose, using
        // the downloadUrl kept from responseResult.
        closeDialog();
        downLoadApk();
    }


    /**
     * 下载APK文件
     */
    private void downLoadApk() {
        if (!downloadUrl.equals("")) {
            // One fixed path under the external cache directory is reused by every download.
            String path = context.getExternalCacheDir().getAbsolutePath() + "/update/mcgj.apk";
            File file = new File(path);
            File dir = new File(file.getParent());
            // The parent directory must exist first, or createNewFile throws IOException and the
            // download never starts.
            dir.mkdirs();
            try {
                file.createNewFile();
                NetCommonUtils.download(downloadUrl, path, new AjaxCallBack<File>() {
                    @Override
                    public void onLoading(long count, long current) {
                        LogUtils.v("DaLong", "下载中" + count);
                        // Percent of bytes received: 500 of 2000 gives 25. When current equals
                        // count, or is 0, the default of 100 is sent.
                        int progress = 100;
                        if (current != count && current != 0) {
                            progress = (int) ((float) current / count * 100);
                        }
                        listener.updateData(false, progress);
                    }

                    @Override
                    public void onStart() {
                        listener.updateData(true, 0);
                    }

                    @Override
                    public void onSuccess(File t) {
                        LogUtils.v("DaLong", "下载中成功");
                        // The file must carry this app's package name and the same signature set;
                        // otherwise it is deleted and install is never started.
                        if (!isSignedLikeInstalledApp(t)) {
                            LogUtils.v("DaLong", "安装包签名校验失败");
                            t.delete();
                            listener.downLoadFail();
                            return;
                        }
                        // Install is started before the listener hears of success.
                        downLoadFinish(t);
                        listener.downLoadSuccess();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        LogUtils.v("DaLong", "下载失败" + strMsg);
                        listener.downLoadFail();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 校验安装包的包名和签名是否与当前应用一致
     */
    private boolean isSignedLikeInstalledApp(File file) {
        // Any missing file, archive info, signature or package-name mismatch returns false.
        if (file == null || !file.exists()) {
            return false;
        }
        PackageManager manager = context.getPackageManager();
        PackageInfo archive = manager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Compared as sets, so signature order and duplicates do not matter, only the same
            // members.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 下载完成
     */
    private void downLoadFinish(File file) {
        // If no activity can handle the install intent, a dialog tells the user where the APK is;
        // errors while showing it are ignored.
        try {
            installApk(file);
        } catch (ActivityNotFoundException e) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("安装包已下载到 " + context.getExternalCacheDir().getAbsolutePath() + "/update 目录下");
                builder.setCancelable(false);
                builder.setPositiveButton("确定", (arg0, arg1) -> {
                });
                builder.create().show();
            } catch (Exception e1) {
            }
        }
    }

    /**
     * 执行安装操作
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        /**
         * Android7.0之后获取uri要用contentProvider拿到
         */
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(FileUtils.getFileUri(context, file), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        // A forced update closes the host activity once install has been started.
        if (!isCancel) {
            context.finish();
        }
    }

    /**
     * 关闭更新提示
     */
    public void closeDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (alert != null) {
            if (alert.isShowing()) {
                alert.dismiss();
            }
        }
    }
}
