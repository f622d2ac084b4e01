/*
 * Plays follow-up audio clips one at a time through a shared MediaManager, keeping each clip's
 * bean, play button, time label and progress bar in step with playback. play stops the previous
 * clip, marks the new bean as playing, and installs a status listener that updates the bean's
 * views and audio focus. It then looks for a local WAV copy named from the user id and the URL's
 * audioId, downloading the file first when it is absent. All state lives in static fields: the
 * current manager, the last played bean, the context and the audio-focus objects. pause and start
 * depend on play having run first.
 */
package com.wellevio.mcgj.utils.baiduasr;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.ClientFollowListAdapter2;
import com.wellevio.mcgj.application.Global;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.AddFollowAudioBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class PlayUtil {
    /**
     * Play status values stored on the bean through setPlayStatus.
     */
    private static int INIT = 0;        // 初始状态
    private static int PLAYING = 1;      // 播放状态
    private static int PAUSE = 2;        // 暂停状态
    private static String mSavePath;

    /**
     * Set by play and cleared only by releaseMediaManager. pause and start use it without a null
     * check.
     */
    private static MediaManager mediaManager;

    private static Context mContext;
    /**
     * The bean played last, kept so the next play call can reset its status to INIT.
     */
    private static AddFollowAudioBean preAudio;
    private static AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    private static AudioManager mAudioManager;

    public static void play(Context context, final AddFollowAudioBean audioBean, ClientFollowListAdapter2 adapter) {
        mContext = context;
        // A clip that is already set up is stopped and released before the new one starts. If the
        // same bean is played again, its status is not reset here and is set to PLAYING below.
        if (mediaManager != null) {
            mediaManager.stop();
            mediaManager.release();
            if (preAudio != audioBean)
                preAudio.setPlayStatus(INIT);

        }
        preAudio = audioBean;
        audioBean.setBtn(audioBean.getBtn());
        audioBean.setTv(audioBean.getTv());
        audioBean.setProgressBar(audioBean.getProgressBar());
        mediaManager = MediaManager.getInstance();
        audioBean.setPlayStatus(PLAYING);
        // A new listener bound to this bean is set on each play call, so the callbacks update this
        // bean's views.
        mediaManager.setOnAudioStatusUpdateListener(new MediaManager.OnAudioStatusUpdateListener() {
            @Override
            public void onPlaying(String durationText, int currentDuration) {
                // currentDuration goes straight into the progress bar with no scaling.
                audioBean.getProgressBar().setProgress(currentDuration);   // 更新播放进度
                audioBean.getTv().setText(durationText);      // 更新播放时间
            }

            @Override
            public void onStart() {
                audioBean.setPlayStatus(PLAYING);
                audioBean.getBtn().setImageResource(R.drawable.audio_pause);
                // Focus is requested on each start and given up on pause and stop. Both use the
                // listener object that requestAudioFocus creates.
                requestAudioFocus();//申请音频焦点
            }

            @Override
            public void onPause() {
                audioBean.setPlayStatus(PAUSE);
                audioBean.getBtn().setImageResource(R.drawable.audio_play);
                abandonAudioFocus(mAudioFocusChangeListener);
            }

            @Override
            public void onStop() {
                audioBean.getProgressBar().setProgress(0);
                audioBean.getTv().setText("00:00");
                audioBean.setPlayStatus(INIT);
                audioBean.getBtn().setImageResource(R.drawable.audio_play);
                abandonAudioFocus(mAudioFocusChangeListener);
            }

            @Override
            public void onError() {
                // Uses the context passed to this play call. After releaseMediaManager clears
                // mediaManager, play must run again before pause or start.
                Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
                releaseMediaManager();
            }
        });
        // Playback begins inside getFileFromSDCard, either at once or after the download
        // completes.
        getFileFromSDCard(mediaManager, audioBean.getUrl());
    }

    /**
     * 获得本地音频文件，不存在时先下载，然后播放
     *
     * @param mediaManager
     * @param pUrl
     */
    private static void getFileFromSDCard(final MediaManager mediaManager, String pUrl) {
        /**1.创建项目主目录*/
        File appMainDir = new File(Environment.getExternalStorageDirectory(), "wellevio");
        if (!appMainDir.exists()) {
            appMainDir.mkdirs();
        }
        /**2.创建相关存储文件*/
        File appDir = new File(Environment.getExternalStorageDirectory(), "chehang168/customerFollow");
        // Audio is cached in the same folder that the speech recorder uses as its save path.
        if (!appDir.exists()) {//判断文件夹是否存在
            appDir.mkdirs();
        }
        //mSavePath为具体存放文件夹的路径
        mSavePath = appDir.getPath();
        Uri uri = Uri.parse(pUrl);
        // Every query parameter is copied into the map, but only audioId is read from it.
        Set<String> parameterNames = uri.getQueryParameterNames();
        Map<String, String> urlQueryParameterMap = new HashMap<>();
        for (String parameterName :
                parameterNames) {
            urlQueryParameterMap.put(parameterName, uri.getQueryParameter(parameterName));
        }
        String audioId = urlQueryParameterMap.get("audioId");
        // For example, uid 42 and audioId 7 give 427.wav in the save folder. A missing audioId
        // becomes the text null in the name.
        final String localAudioPath = mSavePath + "/" + Global.getInstance().getUid() + audioId + ".wav";
        final File file = new File(localAudioPath);
        // Any existing file counts as cached and is played without a download, even an empty or
        // partly written one.
        if (!file.exists()) {
            try {
                if (!file.exists()) {
                    // An empty file is created before the download starts, and onError deletes it.
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // onNext writes the body to the file and onCompleted then plays it, so playback starts
            // only after the whole body has been written.
            NetworkSdk.download(pUrl, new Subscriber<ResponseBody>() {

                @Override
                public void onCompleted() {
                    mediaManager.playAudio(localAudioPath);
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the placeholder file is removed so that the next play tries the
                    // download again.
                    Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                    mediaManager.stop();
                    try {
                        file.delete();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    writeFile2Disk(responseBody, new File(localAudioPath));
                }
            });
        } else {
            mediaManager.playAudio(localAudioPath);
        }
    }

    /**
     * 写文件到磁盘
     *
     * @param response
     * @param file
     */
    public static void writeFile2Disk(ResponseBody response, File file) {
        // Copies the body in 1 KB chunks and closes both streams. Errors are printed, and a partly
        // written file is deleted.
        OutputStream os = null;
        InputStream is = response.byteStream();
        try {
            // This overwrites the empty placeholder created in getFileFromSDCard.
            os = new FileOutputStream(file);
            int len;
            byte[] buff = new byte[1024];
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
        } catch (FileNotFoundException e) {
            // A file that cannot be opened is left in place. An IOException during the copy
            // deletes the file instead.
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {

            // os is still null when opening the file failed, which is why this check is needed.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 暂停
     *
     * @param audioBean
     */
    public static void pause(AddFollowAudioBean audioBean) {

        // Sets PAUSE directly rather than waiting for a listener callback.
        mediaManager.pause();
        audioBean.setPlayStatus(PAUSE);
    }

    /**
     * 开始
     *
     * @param audioBean
     */
    public static void start(AddFollowAudioBean audioBean) {

        // Resumes the current clip and marks the bean as PLAYING.
        mediaManager.start();
        audioBean.setPlayStatus(PLAYING);
    }

    /**
     * 释放
     */
    public static void releaseMediaManager() {
        // Clearing the field makes the next play skip the stop-and-release step, so the previous
        // bean's status is not reset there.
        if (mediaManager != null) {
            mediaManager.stop();
            mediaManager.release();
            mediaManager = null;
        }
    }
    /**
     * 停止播放
     */
    public static void stopPlay() {
        // Stops without releasing, so the manager stays set, and the next play stops and releases
        // it.
        if (mediaManager != null) {
            mediaManager.stop();
        }
    }
    /**
     * 申请音频焦点
     */
    public static int requestAudioFocus() {

        // Below API level 8 no focus is requested, and 0 is returned.
        if (Build.VERSION.SDK_INT < 8) {
            return 0;
        } else {
            if (mAudioManager == null) {
                // The audio manager is created on first use from the context saved by the last
                // play call, so play must have run first.
                mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            }

            if (mAudioFocusChangeListener == null) {
                // One listener object is kept so that abandonAudioFocus can release the same
                // registration.
                mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        // 焦点变化时不做处理
                    }
                };
            }
            // Requests transient focus on the music stream. The result goes back to the caller,
            // and onStart in play does not use it.
            return mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }


    public static void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener afChangeListener) {
        // Does nothing when focus was never requested, because mAudioManager is then still null.
        if (mAudioManager != null && afChangeListener != null) {
            mAudioManager.abandonAudioFocus(afChangeListener);
        }
    }
}
