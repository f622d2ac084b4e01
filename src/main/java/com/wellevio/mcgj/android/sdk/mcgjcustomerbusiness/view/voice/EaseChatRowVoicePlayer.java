/*
 * Plays voice clips one at a time through a single shared MediaPlayer held by a lazily made
 * singleton. play stops whatever was playing or still preparing, stores the new listener and
 * starts asynchronous preparation. Playback then begins in onPrepared. The end of a clip, a
 * failure to start it and an explicit stop all go through stop, which resets the player and calls
 * the stored listener once.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.voice;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The one player of voice follow-ups: playing a clip stops the one playing before.
 */
public class EaseChatRowVoicePlayer {
    private static EaseChatRowVoicePlayer instance;
    private final MediaPlayer mediaPlayer;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    /**
     * Synchronized, so concurrent first calls cannot create two players.
     */
    public static synchronized EaseChatRowVoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new EaseChatRowVoicePlayer();
        }
        return instance;
    }

    private EaseChatRowVoicePlayer() {
        mediaPlayer = new MediaPlayer();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * Plays the file or URL from its start; the listener is told when it ends or is stopped.
     */
    public void play(String path, MediaPlayer.OnCompletionListener listener) {
        // A clip whose listener is still set counts as active even while preparing, so its
        // listener is told before the new one replaces it.
        if (mediaPlayer.isPlaying() || onCompletionListener != null) {
            stop();
        }
        onCompletionListener = listener;
        try {
            // reset returns the player to the idle state, the only state in which setDataSource is
            // allowed.
            mediaPlayer.reset();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA).build());
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Natural completion goes through stop so that the player is reset and the
                    // listener is called in one place.
                    stop();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            // A failure to set up the clip still reaches the caller's listener through stop.
            stop();
        }
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Resumes after pause; the player must be prepared or paused for this to be allowed.
     */
    public void start() {
        mediaPlayer.start();
    }

    public void stop() {
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            // not started
        }
        // After reset the player is idle again, whichever state stop left it in.
        mediaPlayer.reset();
        if (onCompletionListener != null) {
            // The listener is cleared before it is called, so a call to play or stop from inside
            // it does not report the same clip twice.
            MediaPlayer.OnCompletionListener listener = onCompletionListener;
            onCompletionListener = null;
            listener.onCompletion(mediaPlayer);
        }
    }
}
