/*
 * A voice-message bubble that toggles playback of one audio source on click and shows the state in
 * its label. A single MediaPlayer is built lazily on the first start, prepared asynchronously, and
 * its prepared listener calls startPlaying again to begin. mPrepared gates start and stop.
 * releasePlayer drops the player and clears that flag, so the next start builds a new one.
 * Changing the source or detaching the view stops and releases the player; the label and the
 * callback follow each start, pause and stop.
 */
package com.lanvitor.android.sdk.media.widget.audio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.util.DpUtils;

import java.io.IOException;

/**
 * A voice message bubble: tapping it plays the audio at its source (a URL or a local path), tapping
 * again pauses. The callback hears start, pause and stop.
 */
public class AudioPlayView extends LinearLayout {

    private static final String TAG = "AudioPlayView";

    /**
     * Null until a start, and null again after a source change, stop, setup error or detach.
     */
    private MediaPlayer mMediaPlayer;
    private String mDataSource;
    /**
     * True only between onPrepared and the next release; MediaPlayer accepts start and stop only
     * once prepared.
     */
    private boolean mPrepared;
    private Callback mCallback;
    private TextView mTvState;
    /**
     * The cap in pixels; 0 means the width is not capped.
     */
    private int mMaxWidth;

    public AudioPlayView(Context context) {
        super(context);
        setupView();
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_audio_play, this, true);
        mTvState = (TextView) view.findViewById(R.id.audio_play_state);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A player that is still preparing is not playing, so a second tap reaches
                // startPlaying, which just keeps waiting.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    pausePlaying();
                } else {
                    startPlaying();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * A new source stops what plays and is loaded on the next start.
     */
    public void setDataSource(String src) {
        // The same source, including null twice, keeps the player and its position.
        if (TextUtils.equals(src, mDataSource)) {
            return;
        }
        // stopPlaying reports a stop only for a prepared player; releasePlayer then also frees one
        // that is still preparing.
        stopPlaying();
        releasePlayer();
        mDataSource = src;
    }

    /**
     * The bubble's colour, "#RRGGBB" or "#AARRGGBB"; an unreadable one is ignored.
     */
    public void setBackground(String color) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(color));
            drawable.setCornerRadius(DpUtils.dp2px(4, getContext()));
            // This calls the Drawable overload of setBackground, not this String one, so it does
            // not recurse.
            setBackground(drawable);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "bad color " + color);
        }
    }

    /**
     * The widest the bubble may grow, in dp.
     */
    public void setMaxWidth(int maxWidth) {
        // For example, 200 dp at density 2 is stored as 400 px.
        mMaxWidth = DpUtils.dp2px(maxWidth, getContext());
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This only narrows the width: with a 400 px cap, an offered 1080 px becomes 400 px in the
        // same mode, and an offered 300 px is kept.
        if (mMaxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > mMaxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void startPlaying() {
        if (TextUtils.isEmpty(mDataSource)) {
            return;
        }
        // The first start only sets up and prepares the player; playback begins when onPrepared
        // calls back in.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mPrepared = false;
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion keeps the player prepared, so the next tap replays through start
                    // without preparing again.
                    mTvState.setText(R.string.audio_play_idle);
                    if (mCallback != null) {
                        mCallback.onPlayStop();
                    }
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    // This re-enters with the player set and mPrepared true, so setup is skipped
                    // and playback starts.
                    startPlaying();
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // After preparing, returning false lets MediaPlayer go on to onCompletion,
                    // which resets the label. Before preparing, the player is released so a later
                    // tap retries with a fresh one.
                    if (mPrepared) {
                        return false;
                    }
                    Log.e(TAG, "cannot play " + mDataSource);
                    releasePlayer();
                    return true;
                }
            });
            // A path that cannot be set throws here; releasing the player lets a later tap try
            // again.
            try {
                mMediaPlayer.setDataSource(mDataSource);
                mMediaPlayer.prepareAsync();
            } catch (IOException | IllegalStateException e) {
                Log.e(TAG, "cannot play " + mDataSource, e);
                releasePlayer();
                return;
            }
        }
        // This is false right after setup, so the first tap stops here and onPrepared starts the
        // sound.
        if (mPrepared) {
            mMediaPlayer.start();
            mTvState.setText(R.string.audio_play_playing);
            if (mCallback != null) {
                mCallback.onPlayStart();
            }
        }
    }

    public void pausePlaying() {
        // The player and its position are kept; the next tap resumes through startPlaying because
        // mPrepared stays true.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mTvState.setText(R.string.audio_play_idle);
            if (mCallback != null) {
                mCallback.onPlayPause();
            }
        }
    }

    public void stopPlaying() {
        // A player that is still preparing is neither stopped nor released here, and no stop is
        // reported.
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.stop();
            releasePlayer();
            mTvState.setText(R.string.audio_play_idle);
            if (mCallback != null) {
                mCallback.onPlayStop();
            }
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // stopPlaying frees only a prepared player, and releasePlayer frees one still preparing,
        // so no player outlives the view.
        stopPlaying();
        releasePlayer();
    }

    /**
     * onPlayStart fires on each actual start, onPlayPause on each pause of a playing player, and
     * onPlayStop on completion or an explicit stop.
     */
    public interface Callback {
        void onPlayStart();

        void onPlayPause();

        void onPlayStop();
    }
}
