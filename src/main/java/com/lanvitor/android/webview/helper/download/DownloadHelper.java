/*
 * Downloads a file from a URL to a local path on an AsyncTask, unzips it into a target directory,
 * and reports progress and outcome through OnDownloadListener. startDownload stores the paths and
 * listener in fields that the task reads. doInBackground runs the download phase and, only if that
 * succeeded, the unzip phase. onStarted, onProgress and onFinished run on the UI thread, while
 * both error callbacks are called from the background thread.
 */
package com.lanvitor.android.webview.helper.download;

import android.os.AsyncTask;

import com.lanvitor.android.webview.helper.utils.InternalUtil;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownloadHelper {

    private String mZipRootDir;
    private String mDownFile;
    private String mUnZipDir;
    private OnDownloadListener mOnDownloadListener;

    public void startDownload(String url, String downFile, String unZipDir, OnDownloadListener listener) {
        mDownFile = downFile;
        mUnZipDir = unZipDir;
        mOnDownloadListener = listener;
        // Cleared on each start because the unzip phase records only the first directory entry and
        // would otherwise keep one from an earlier archive.
        mZipRootDir = null;
        new DownloadFileAsync().execute(url);
    }

    private void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Deletes children before the directory itself, since File.delete fails on a non-empty
     * directory. A plain file gives null from listFiles and is deleted directly.
     */
    private void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    private void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    //下载与解压的回调接口
    public interface OnDownloadListener {
        void onStarted();
        void onProgress(int progress);
        void onFinished(String dir);
        void onDownloadError(Exception e);
        void onUnZipError(Exception e);
    }

    /**
     * The path is built by plain concatenation, so mUnZipDir is expected to end with a separator.
     * An empty dir argument creates the unzip directory itself.
     */
    private void dirChecker(String dir) {
        File f = new File(mUnZipDir + dir);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    private class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override protected void onPreExecute() {
            super.onPreExecute();
            mOnDownloadListener.onStarted();
        }

        @Override protected String doInBackground(String... aurl) {
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                int lenghtOfFile = conexion.getContentLength();
                InternalUtil.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(mDownFile);

                byte data[] = new byte[4096];
                long total = 0;
                int currentProgress = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percentage of the Content-Length read so far; for example, 4096 bytes of
                    // 100000 gives 409600 / 100000 = 4.
                    final int progress = (int) ((total * 100) / lenghtOfFile);
                    // Publishes only when progress has risen by at least 2 points since the last
                    // publish, which limits how often the UI is updated.
                    if (progress - currentProgress > 1) {
                        // publishing the progress....
                        publishProgress(String.valueOf(progress));
                        currentProgress = progress;
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                mOnDownloadListener.onDownloadError(e);
                deleteFile(mDownFile);
                return null;
            } finally {
                closeQuietly(output);
                closeQuietly(input);
            }

            ZipInputStream zin = null;
            FileOutputStream fout = null;
            try {
                // Progress is set to 100 explicitly because the step check above can stop short of
                // it; for example, a final move from 99 to 100 is only one point.
                publishProgress("100");
                dirChecker("");
                InputStream is = new FileInputStream(mDownFile);
                zin = new ZipInputStream(is);
                // Canonical paths resolve ".." and symbolic links, so the check below compares
                // real locations. An entry such as "../x" resolves outside the root and aborts the
                // unzip through the catch. Appending the separator keeps a sibling like
                // "/data/out2" from passing a prefix test against "/data/out".
                String unZipRoot = new File(mUnZipDir).getCanonicalPath();
                ZipEntry ze;
                while ((ze = zin.getNextEntry()) != null) {
                    InternalUtil.v("Decompress", "Unzipping " + ze.getName());
                    // 拒绝解压到目标目录之外的条目
                    String entryPath = new File(mUnZipDir + ze.getName()).getCanonicalPath();
                    if (!entryPath.equals(unZipRoot) && !entryPath.startsWith(unZipRoot + File.separator)) {
                        throw new SecurityException("Zip entry outside target dir: " + ze.getName());
                    }
                    if (ze.isDirectory()) {
                        // Only the first directory entry is remembered. It becomes the returned
                        // directory and is what the catch deletes on failure, so an archive
                        // without directory entries reports mUnZipDir itself.
                        if (mZipRootDir == null) {
                            mZipRootDir = ze.getName();
                        }
                        dirChecker(ze.getName());
                    } else {
                        // Parent directories are created here because an archive may list a file
                        // before its directory entry, or without one.
                        new File(entryPath).getParentFile().mkdirs();
                        fout = new FileOutputStream(mUnZipDir + ze.getName());
                        byte[] buffer = new byte[4096];
                        int realLength;
                        while ((realLength = zin.read(buffer)) > 0) {
                            fout.write(buffer, 0, realLength);
                        }
                        zin.closeEntry();
                        fout.close();
                    }
                }
                zin.close();
            }catch (Exception e) {
                mOnDownloadListener.onUnZipError(e);
                if (mZipRootDir != null) {
                    deleteRecursive(new File(mUnZipDir + mZipRootDir));
                }
                return null;
            } finally {
                closeQuietly(fout);
                closeQuietly(zin);
                // Runs on success and failure alike, so the downloaded archive is removed after
                // either outcome.
                deleteFile(mDownFile);
            }

            return mUnZipDir + (mZipRootDir == null? "" : mZipRootDir);
        }

        @Override protected void onProgressUpdate(String... progress) {
            InternalUtil.d("ANDRO_ASYNC", progress[0]);
            int prog = Integer.parseInt(progress[0]);
            mOnDownloadListener.onProgress(prog);
        }

        @Override protected void onPostExecute(String dir) {
            // The error paths return null and have already reported, so onFinished follows only
            // a download and unzip that both succeeded.
            if (dir != null) {
                mOnDownloadListener.onFinished(dir);
            }
        }
    }
}
