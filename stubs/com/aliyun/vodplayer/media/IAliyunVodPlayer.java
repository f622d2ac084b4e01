// Stands in for the Aliyun VOD player SDK (com.aliyun.vodplayer), which no registry here serves. Written from its callers. The player's listeners and render rotations.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    enum VideoRotate {
        ROTATE_90, ROTATE_270
    }

    interface OnErrorListener {
        void onError(int what, int extra, String msg);
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int percent);
    }
}
