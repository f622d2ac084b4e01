/*
 * Wraps one MediaPlayer in a process-wide instance and pushes its state to a single listener.
 * playAudio reuses or creates the player, prepares the file synchronously and then calls start.
 * start runs a main-thread task that reports the position every 100 ms, and pause, stop, errors
 * and release cancel that task. When a clip ends, completion goes through stop, so the listener
 * gets the same onStop as for an explicit stop.
 */
package com.wellevio.mcgj.utils.baiduasr;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Locale;

/**
 * Plays one local audio file and reports start, pause, stop (end of the clip or stop()), errors and,
 * while playing, the position ("mm:ss" and milliseconds) to its listener. getInstance hands out the
 * live player, or a new one once the previous was released.
 */
public class MediaManager {
    private static final int PROGRESS_INTERVAL = 100;

    private static MediaManager instance;

    private MediaPlayer mediaPlayer;
    private OnAudioStatusUpdateListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself only while the player is playing, so the loop ends on its own after a pause
     * or stop; a position of 65 400 ms is reported as "01:05".
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int position = mediaPlayer.getCurrentPosition();
                if (listener != null) {
                    listener.onPlaying(formatTime(position), position);
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private MediaManager() {
    }

    public static synchronized MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    /** Plays the file at path from its start. */
    public void playAudio(String path) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset puts a used player back into the idle state that setDataSource requires, so
            // the same player can play the next file.
            mediaPlayer.reset();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTask);
                if (listener != null) {
                    listener.onError();
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener, and no onStop follows the onError.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // prepare blocks the calling thread until the file is ready; a bad path or format
            // lands in the catch, which reports onError and skips start.
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        start();
    }

    /** Goes on from where pause left off. */
    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        if (listener != null) {
            listener.onStart();
        }
        // Removing the task before posting it keeps a single progress loop even when start is
        // called while the player is already playing.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in states where stopping is not allowed; it is
                // caught so the listener still gets onStop.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onStop();
        }
    }

    /** Frees the player; the next getInstance makes a new one. */
    public void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        listener = null;
        // This is the lock getInstance synchronizes on, so clearing the slot cannot interleave
        // with creating it, and the identity check leaves a newer instance untouched.
        synchronized (MediaManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    static String formatTime(int millis) {
        // Integer division drops the milliseconds, so 125 999 ms becomes 125 s and shows as
        // "02:05"; minutes are not wrapped into hours.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public interface OnAudioStatusUpdateListener {
        void onPlaying(String durationText, int currentDuration);

        void onStart();

        void onPause();

        void onStop();

        void onError();
    }
}
