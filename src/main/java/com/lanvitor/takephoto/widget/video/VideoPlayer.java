package com.lanvitor.takephoto.widget.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

/**
 * Plays one local or remote video in place. Only one player plays at a time: starting one stops the
 * one before, and {@link #releaseAllVideos()} stops whichever plays (e.g. when the screen pauses).
 */
public class VideoPlayer extends FrameLayout {

    private static WeakReference<VideoPlayer> sCurrent;

    protected final VideoView videoView;
    protected String url;
    protected int screenType;
    /** Where playback starts, in milliseconds. */
    public int seekToInAdvance;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onStopped();
            }
        });
    }

    /**
     * @param screenType 0 for a player in a list or page
     * @param objects    the title first, if any
     */
    public void setUp(String url, int screenType, Object... objects) {
        this.url = url;
        this.screenType = screenType;
    }

    public void startVideo() {
        if (url == null) {
            return;
        }
        releaseAllVideos();
        sCurrent = new WeakReference<>(this);
        videoView.setVideoPath(url);
        if (seekToInAdvance > 0) {
            videoView.seekTo(seekToInAdvance);
        }
        videoView.start();
        onStarted();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void stopVideo() {
        videoView.stopPlayback();
        onStopped();
    }

    /** The player's controls follow playback: hidden while it plays. */
    protected void onStarted() {
    }

    protected void onStopped() {
    }

    public static void releaseAllVideos() {
        VideoPlayer current = sCurrent == null ? null : sCurrent.get();
        if (current != null) {
            current.stopVideo();
        }
        sCurrent = null;
    }

}
