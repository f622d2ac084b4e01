/*
 * Runs an APK download inside a non-cancelable dialog fragment and hands the finished file to the
 * system installer. newInstance packs the cancel flag and URL into arguments, and onViewCreated
 * reads them and starts the download; the progress, success and error callbacks then update the
 * label, launch installation or show a toast. The redownload link asks for confirmation, disposes
 * the running download and starts again at the same file path. The Disposable is shared between
 * the redownload path and onDestroy, which disposes it so that callbacks stop once the fragment is
 * gone.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.McgjPopupsUtils;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.R;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

import rxhttp.wrapper.entity.Progress;

public class UpdateAppDownLoadingDialog extends BaseDialogFragment {

    /**
     * When true the dialog closes after the installer is launched; when false a non-cancelable
     * alert keeps offering the install again.
     */
    private boolean isCancel;
    private String downloadUrl;
    private Disposable disposable;
    /**
     * Confirmation dialog built on the first redownload tap and shown again on later taps instead
     * of building a new one.
     */
    private Dialog errorDialog;
    private TextView loadingText;
    private TextView id_redown_ext;
    public static UpdateAppDownLoadingDialog newInstance(boolean isCancel, String url) {
        UpdateAppDownLoadingDialog version = new UpdateAppDownLoadingDialog();
        Bundle args = new Bundle();
        args.putBoolean("isCancel", isCancel);
        args.putString("downUrl", url);
        version.setArguments(args);
        return version;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popups_dialog_downloading, container, false);
        view.findViewById(R.id.id_loading).setVisibility(View.VISIBLE);
        loadingText = view.findViewById(R.id.id_loadingtext);

        id_redown_ext = view.findViewById(R.id.id_redown_ext);
        id_redown_ext.setVisibility(View.VISIBLE);
        id_redown_ext.setOnClickListener(view1 -> {
            if (errorDialog != null) {
                errorDialog.show();
                return;
            }
            errorDialog = new McgjCommonDialog(getActivity())
                    .setTitle("提示")
                    .setStyleType(1)
                    .setNegativeButton("取消")
                    .setPositiveButton("确定")
                    .setContent("是否重新下载此文件？")
                    .setListener((dialog, confirm) -> {
                        dialog.dismiss();
                        if (confirm) {
                            // Disposing first stops the old download before a new one starts
                            // writing to the same file path.
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                            }
                            downApk();
                        }
                    });
            errorDialog.show();
        });
        // Back presses and outside taps cannot close this fragment's dialog.
        setCancelable(false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing is downloaded and the dialog only shows its layout.
        if (getArguments() == null) return;
        isCancel = getArguments().getBoolean("isCancel");
        downloadUrl = getArguments().getString("downUrl");
        downApk();
    }

    private void downApk() {
        confirmUpgrade();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature has to run before super.onActivityCreated, because DialogFragment sets
        // the dialog's content view there and window features cannot be requested after content is
        // added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setDimAmount(0.75f);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * An empty message hides the label instead of showing blank text.
     */
    private void showText(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            loadingText.setText(msg);
            loadingText.setVisibility(View.VISIBLE);
        } else {
            loadingText.setVisibility(View.GONE);
        }
    }

    public void confirmUpgrade() {
        // With a null or empty URL no download starts and the label keeps its layout state.
        if (!TextUtils.isEmpty(downloadUrl)) {
            String path = getContext().getExternalCacheDir().getAbsolutePath();
            // Every download, including each redownload, targets this same fixed path under the
            // app's external cache directory.
            String filename = path + "/update/mcgj.apk";
            File mapkKFile = new File(filename);
            try {
                FileUtils.createOrExistsFile(mapkKFile);
                disposable = McgjHttpRequest.getAsDownload(this.downloadUrl, mapkKFile.getAbsolutePath(), new Consumer<Progress<String>>() {
                    @Override
                    public void accept(Progress<String> progress) throws Exception {
                        // Progress is shown as a percentage label; for example, a progress of 42
                        // shows "已下载42%...".
                        showText("已下载" + progress.getProgress() + "%...");
                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        try {
                            // A redownload prompt that is still open is closed before installing.
                            if (errorDialog != null && errorDialog.isShowing()) {
                                errorDialog.dismiss();
                            }
                            installApk(mapkKFile);
                        } catch (ActivityNotFoundException result) {
                            try {
                                AlertDialog.Builder exit = new AlertDialog.Builder(getActivity());
                                exit.setTitle("提示");
                                exit.setMessage("安装包已下载到SD卡下的/wellevio/update/目录下");
                                exit.setCancelable(false);
                                exit.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                exit.create().show();
                            } catch (Exception e) {
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Download errors only show a toast, and the user can retry with the
                        // redownload link.
                        Toast.makeText(getContext(), "下载出错了，请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void installApk(File mApkFile) {
        Intent intent2 = new Intent(Intent.ACTION_VIEW);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent2.setDataAndType(McgjPopupsUtils.getFileUri(getContext(), mApkFile), "application/vnd.android.package-archive");
        } else {
            intent2.setDataAndType(Uri.fromFile(mApkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent2);
        // No follow-up UI is shown once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (isCancel) {
            dismiss();
        } else {
            AlertDialog.Builder exit = new AlertDialog.Builder(getActivity());
            exit.setTitle("提示");
            exit.setMessage("安装包已下载");
            exit.setCancelable(false);
            // The button calls installApk again, which relaunches the installer and then shows
            // this alert again, so the prompt comes back each time.
            exit.setPositiveButton("升级", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    installApk(mApkFile);
                }
            });
            exit.create().show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the download's callbacks from touching the views of a destroyed
        // fragment.
        if (disposable == null) return;
        if (!disposable.isDisposed())
            disposable.dispose();
    }
}
