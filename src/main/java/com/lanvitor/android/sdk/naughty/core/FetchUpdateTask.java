/*
 * Downloads one bundle file over HTTP on a background thread and installs it in the component's
 * app-private directory. onPreExecute reports the start and takes a partial wake lock.
 * doInBackground streams the response to a temporary file in the cache, clears the component
 * directory, copies the file in under the full or smallest bundle name, and merges it for the
 * smallest variant. It returns null on success or an error text on failure. onPostExecute releases
 * the lock, then either stores branch, version and hosts and reports success, or logs the error
 * and reports it.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;

public class FetchUpdateTask extends AsyncTask<String, Void, String> {
    private static final int DOWNLOAD_CHUNK_SIZE = 4091;                // 下载读取块大小
    private final UpdaterContext.Interface mInterface;
    private final Context mContext;
    private final String mComponentName;
    private final boolean mIsMin;
    private final String mBranch;
    private final String mBundleVersion;
    private final String mHosts;
    private String mBundleDownloadURL;
    private PowerManager.WakeLock mWakeLock;

    public FetchUpdateTask(UpdaterContext.Interface ui, Context context, String componentName, String downloadUrl, String branch, String version, String hosts) {
        mInterface = ui;
        mContext = context;
        mComponentName = componentName;
        mBundleDownloadURL = downloadUrl;
        mBranch = branch;
        mBundleVersion = version;
        mHosts = hosts;
        // A URL containing "smallest" anywhere marks a min bundle, which changes the file names
        // and adds the merge step; a null URL throws here.
        mIsMin = mBundleDownloadURL.contains("smallest");
        if (mIsMin) {
            RNUtils.log("下载Bundle min更新包：" + mComponentName + "-" + mBundleVersion);
        } else {
            RNUtils.log("下载Bundle更新包：" + mComponentName + "-" + mBundleVersion);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mInterface != null) {
            mInterface.updateStart();
        }
        // The partial wake lock keeps the CPU running during the download if the screen turns off;
        // onPostExecute releases it.
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        mWakeLock.acquire();
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            RNUtils.log("bundle下载地址：" + mBundleDownloadURL);
            URL url = new URL(mBundleDownloadURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // Any status other than 200, including redirects, becomes an error text, and nothing
            // on disk has been changed yet.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " +
                        connection.getResponseCode() +
                        " " +
                        connection.getResponseMessage();
            }

            // This is -1 when the server sends no length; it is only logged, because the loop
            // below reads until the end of the stream.
            int size = connection.getContentLength();
            RNUtils.log("下载bundle的大小：" + size);
            InputStream input = connection.getInputStream();

            File jsCodeFileTmp;
            if (mIsMin) {
                // createTempFile adds a unique part and a ".tmp" suffix, so several downloads do
                // not collide in the cache directory.
                jsCodeFileTmp = File.createTempFile("index.android.smallest.jsbundle", null, mContext.getCacheDir());
            } else {
                jsCodeFileTmp = File.createTempFile("index.android.jsbundle", null, mContext.getCacheDir());
            }
            OutputStream output = new FileOutputStream(jsCodeFileTmp, false);
            try {
                byte data[] = new byte[DOWNLOAD_CHUNK_SIZE];
                int count = 0;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
            } finally {
                // The nested finally still closes the input if closing the output throws.
                try {
                    output.close();
                } finally {
                    input.close();
                }
            }


            File jsCodeDir = new File(mContext.getDir("N3JSBundle", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + mComponentName);// jsbundle文件夹

            // The whole directory is cleared, so a previously installed file of the other variant
            // is removed as well.
            RNUtils.deleteDir(jsCodeDir);
            if (!jsCodeDir.exists()) {
                RNUtils.log("删除成功");
                jsCodeDir.mkdirs();
            }

            File jsCodeFile;// jsbundle文件

            if (mIsMin) {
                jsCodeFile = new File(jsCodeDir, "index.android.smallest.jsbundle");
            } else {
                jsCodeFile = new File(jsCodeDir, "index.android.jsbundle");
            }
            // transferFrom copies src.size() bytes from position 0 into a target opened without
            // append, replacing any contents.
            FileChannel src = new FileInputStream(jsCodeFileTmp).getChannel();
            try {
                FileChannel dest = new FileOutputStream(jsCodeFile, false).getChannel();
                try {
                    dest.transferFrom(src, 0, src.size());
                } finally {
                    dest.close();
                }
            } finally {
                src.close();
                // The temporary file is deleted whether or not the copy succeeded.
                jsCodeFileTmp.delete();
            }

            if (mIsMin) {
                RNUtils.mergeBundleByName(mContext, mComponentName);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The exception text becomes the result, which onPostExecute treats as a failure.
            return e.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }


    @Override
    protected void onPostExecute(String result) {
        // The lock is released before branching, so both outcomes give it up.
        mWakeLock.release();
        if (result != null) {
            RNUtils.log(mComponentName + "下载更新失败：" + result);
            if (mInterface != null) {
                mInterface.updateError();
            }
        } else {
            // Branch, version and hosts are stored only after the file was installed without
            // error.
            UpdaterContext.storeBranchVersion(mContext, mComponentName, mBranch, mBundleVersion, mHosts);
            RNUtils.log("下载更新成功：" + mComponentName);
            if (mInterface != null) {
                mInterface.updateFinished(mComponentName);
            }
        }
    }
}
