/*
 * Handles four bridges not covered by the other handlers: opening a map app for a keyword,
 * requesting a GPS fix, downloading an offline page bundle, and reporting the bridge version. The
 * bundle path has the most steps. It checks connectivity, downloads into the app's files
 * directory, and drives a progress dialog from the download callbacks. It then stores a flag for
 * the local bundle and forces the page to reload from the unzipped files. The progress dialog
 * field is shared between showProgressDialog and those callbacks, so onStarted must fire before
 * any progress or finish callback.
 */
package com.lanvitor.android.webview.component.handler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.android.webview.helper.SpfTower;
import com.lanvitor.android.webview.helper.download.DownloadHelper;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.android.webview.helper.utils.MapUtil;

import java.util.Map;

/**
 * @描述 其他组件 GPS 地图
 */
class OtherHandler extends Handler {

    private static final String BRIDGE_GPS = "GPSBridge";
    private static final String BRIDGE_MAP = "MapBridge";
    private static final String LOCAL_H5 = "DownLoadH5Handler";
    private static final String JOCKEY_VERSION = "JockeyVersionBridge";


    private OtherComponent mComponent;
    private Context mContext;
    /**
     * Created anew in showProgressDialog on each download start; the later callbacks assume it is
     * already set.
     */
    private ProgressDialog mProgressDialog; // 下载提示框

    /**
     * 初始化
     *
     * @param towerFragment 当前TowerFragment
     */
    public OtherHandler(TowerFragment towerFragment, OtherComponent component) {
        super(towerFragment);
        mComponent = component;
        mContext = towerFragment.getContext();
    }

    @Override
    protected boolean interceptEvent(String bridge) {
        // Unlike the image and share handlers, these names are registered even when mComponent is
        // null; GPS checks the component when a message arrives.
        boolean result = true;

        switch (bridge) {
            case BRIDGE_GPS:
                interceptGPS();
                break;
            case BRIDGE_MAP:
                interceptMap();
                break;
            case LOCAL_H5:
                interceptLocalH5();
                break;
            case JOCKEY_VERSION:
                interceptJockeyVersion();
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * 拦截地图
     */
    private void interceptMap() {
        getJockey().on(BRIDGE_MAP, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> data, OnCompletedListener listener) {
                String keyword = MapUtil.optString(data, "keyword", "");
                // Reads the context from the fragment at message time and does nothing when it is
                // null; no reply is sent to the page either way.
                Context context = getTowerFragment().getContext();
                if (context != null) {
                    InternalUtil.startMapApplication(context, keyword);
                }
            }
        });
    }

    /**
     * 拦截GPS
     */
    private void interceptGPS() {
        getJockey().on(BRIDGE_GPS, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> data, OnCompletedListener listener) {
                // With no component the GPS request gets no reply. The Tower carries no input,
                // only the listener through which the component answers.
                if (mComponent != null) {
                        Tower<Void, ResultGPSItem> tower = new Tower<>(null, listener);
                        mComponent.getGPS(tower);
                }
            }
        });
    }

    /**
     * 检查离线包更新
     */

    private void interceptLocalH5() {
        getJockey().on(LOCAL_H5, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> data, OnCompletedListener listener) {
                ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no network is active; the null check
                // covers that before isConnected is read.
                if (null != info && info.isConnected()) {
                    String url = MapUtil.optString(data, "url", "");
                    DownloadHelper helper = new DownloadHelper();
                    // Named after the current millisecond count, so each download writes a
                    // separate zip file.
                    String zipName = System.currentTimeMillis() + ".zip";
                    // The zip is saved inside the same directory it is unpacked into; the trailing
                    // slash lets the name be appended directly.
                    String unZipDir = mContext.getFilesDir().getAbsolutePath() + "/";
                    String zipPath = unZipDir + zipName;
                    helper.startDownload(url, zipPath, unZipDir, new DownloadHelper.OnDownloadListener() {
                        @Override
                        public void onStarted() {
                            // This is the only place the dialog is created, so this callback must
                            // come first.
                            showProgressDialog();
                        }

                        @Override
                        public void onProgress(int progress) {
                            // Progress is on the 0–100 scale set by setMax(100); for example, 42
                            // shows "42/100", and exactly 100 switches the text to the unzipping
                            // message.
                            mProgressDialog.setProgress(progress);
                            if (progress != 100) {
                                mProgressDialog.setMessage(progress + "/100");
                            } else {
                                mProgressDialog.setMessage("解压中...");
                            }
                        }

                        @Override
                        public void onFinished(String baseUrl) {
                            // Closes the dialog before the stored flag is set and the page is
                            // reloaded.
                            mProgressDialog.cancel();
                            // The flag becomes true only here; an unzip error sets it false, and a
                            // download error leaves it unchanged.
                            SpfTower.getInstance(mContext).setLocalH5(true);
                            // 将assets中的地址替换为解压后的本地地址再加载
                            if (getTowerFragment() != null) {
                                getTowerFragment().loadUrlForce(getTowerFragment().getLoadUrl((Activity) mContext).replace("file:///android_asset/", "file://" + mContext.getFilesDir().getAbsolutePath() + "/"));
                            }
                        }

                        @Override
                        public void onDownloadError(Exception e) {
                            e.printStackTrace();
                            // A failed download closes the dialog but does not change the stored
                            // flag.
                            mProgressDialog.cancel();
                        }

                        @Override
                        public void onUnZipError(Exception e) {
                            e.printStackTrace();
                            mProgressDialog.cancel();
                            SpfTower.getInstance(mContext).setLocalH5(false);
                        }
                    });
                } else {
                    // Without a connection only a toast is shown; nothing is downloaded and the
                    // page gets no reply.
                    Toast.makeText(mContext, "无法连接网络!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * H5获取本地版本号
     */

    private void interceptJockeyVersion() {
        getJockey().on(JOCKEY_VERSION, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> data, OnCompletedListener listener) {
                // The two keys are added to the page's own map, which is then echoed back in full,
                // so any fields the page sent come back as well.
                data.put("H5JockeyVersion", "1");
                data.put("platform", "android");
                listener.onCompleted(InternalUtil.getGson().toJson(data));
            }
        });
    }

    /**
     * 加载提示框
     */
    private void showProgressDialog() {
        // A new dialog is made for each download start.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setIndeterminate(false);
        // 设置水平进度条
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置最大值
        mProgressDialog.setMax(100);

        // 设置提示信息
        mProgressDialog.setTitle("更新中");
        // Not cancelable by the user, so it closes only when onFinished or an error callback calls
        // cancel.
        mProgressDialog.setCancelable(false);
        // 显示
        mProgressDialog.show();
    }
}
