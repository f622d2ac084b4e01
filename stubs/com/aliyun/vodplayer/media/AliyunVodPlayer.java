// Stands in for the Aliyun VOD player SDK (com.aliyun.vodplayer), which no registry here serves. Written from its callers. It plays a video file on the device with the platform's
// MediaPlayer; there is no VOD play service here, so a cloud video (by STS or play auth) reports an error.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private boolean circlePlay;
    private OnErrorListener onErrorListener;
    private OnStoppedListener onStoppedListener;
    private OnPreparedListener onPreparedListener;
    private OnLoadingListener onLoadingListener;

    public AliyunVodPlayer(Context context) {
        this.context = context;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
        if (mediaPlayer != null) mediaPlayer.setLooping(circlePlay);
    }

    public void prepareAsync(AliyunLocalSource source) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(circlePlay);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (onLoadingListener != null) onLoadingListener.onLoadEnd();
                if (onPreparedListener != null) onPreparedListener.onPrepared();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                reportError(what, extra, "the video can't be played");
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(source.getSource());
            if (onLoadingListener != null) onLoadingListener.onLoadStart();
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            reportError(-1, 0, "the video can't be opened: " + e.getMessage());
        }
    }

    public void prepareAsync(AliyunVidSts vidSts) {
        reportError(-1, 0, "no VOD play service in this build");
    }

    public void prepareAsync(AliyunPlayAuth playAuth) {
        reportError(-1, 0, "no VOD play service in this build");
    }

    /** Reported on the main thread after the current call, so that listeners set after prepareAsync hear it. */
    private void reportError(final int what, final int extra, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onErrorListener != null) onErrorListener.onError(what, extra, msg);
            }
        });
    }

    public void setDisplay(SurfaceHolder holder) {
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    /**
     * This stub does nothing on a surface change. The platform MediaPlayer keeps drawing to
     * whatever holder setDisplay last gave it.
     */
    public void surfaceChanged() {
    }

    /**
     * This stub ignores the rotation, so the video is drawn as the MediaPlayer decodes it,
     * unrotated.
     */
    public void setRenderRotate(VideoRotate rotate) {
    }

    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not prepared yet
            }
        }
        if (onStoppedListener != null) onStoppedListener.onStopped();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setOnErrorListener(OnErrorListener l) { onErrorListener = l; }
    public void setOnStoppedListner(OnStoppedListener l) { onStoppedListener = l; }
    public void setOnPreparedListener(OnPreparedListener l) { onPreparedListener = l; }
    public void setOnLoadingListener(OnLoadingListener l) { onLoadingListener = l; }
}
