/*
 * Records a voice clip while the speak button is held, writing raw PCM to a cache file on a
 * background thread. onPressToSpeakBtnTouch drives it: press calls startRecording, moves update
 * the hint, and release either hands the file and its length to the callback or discards it. The
 * UI thread and the writer thread share isRecording and writeFailed. stopRecoding clears the flag,
 * waits for the writer to finish and then releases the AudioRecord.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a voice clip while the speak button is held: raw 16 kHz mono 16 bit PCM into a .pcm
 * file of the app's cache. The view shows itself with a hint while recording. Sliding the finger
 * above the button and releasing it there discards the clip.
 */
public class EaseVoiceRecorderView extends FrameLayout {
    /**
     * A converter such as PcmToWavUtil must be given this rate, mono and 16 bit, or the clip plays
     * at the wrong speed or pitch.
     */
    public static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private final TextView hintView;
    private AudioRecord audioRecord;
    private Thread recordThread;
    /**
     * Written on the UI thread and read by the writer thread's loop, so it must be volatile.
     */
    private volatile boolean isRecording;
    /**
     * Set by the writer thread on an IOException; stopRecoding reads it after the join.
     */
    private volatile boolean writeFailed;
    /**
     * File of the current clip; null after a failed start or a discard.
     */
    private File voiceFile;
    private long startTime;

    public interface EaseVoiceRecorderCallback {
        /**
         * @param voiceFilePath   the .pcm file
         * @param voiceTimeLength length in seconds
         */
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    public EaseVoiceRecorderView(Context context) {
        this(context, null);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(24, 24, 24, 24);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Feeds the speak button's touches: press starts, release ends (or discards when released
     * above the button), and a finished clip goes to the callback.
     */
    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback recorderCallback) {
        // Uses getAction without masking, so a second finger's down or up event falls to default
        // and discards the clip.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The coordinates are relative to the button, so a y below 0 means the finger is
                // above it; the hint then asks to release, otherwise to slide up, to cancel.
                hintView.setText(event.getY() < 0 ? "松开手指，取消录音" : "手指上滑，取消录音");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                // A cancelled gesture, or a release above the button, deletes the clip.
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getY() < 0) {
                    discardRecording();
                } else {
                    // Example: a 1.8 s hold gives length 1 and reaches the callback; a 0.9 s hold
                    // gives 0 and the file is deleted.
                    String path = voiceFile == null ? null : voiceFile.getAbsolutePath();
                    int length = stopRecoding();
                    if (length > 0 && path != null && recorderCallback != null) {
                        recorderCallback.onVoiceRecordComplete(path, length);
                    } else {
                        discardRecording();
                    }
                }
                return true;
            default:
                discardRecording();
                return false;
        }
    }

    @SuppressLint("MissingPermission")
    private void startRecording() {
        // Starting again while recording discards the clip in progress first.
        if (isRecording) {
            discardRecording();
        }
        // Falls back to the internal cache when there is no external cache directory.
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        voiceFile = new File(dir, "voice_" + System.currentTimeMillis() + ".pcm");
        // getMinBufferSize returns a negative error code on failure; the max keeps the buffer at
        // least 2048 bytes.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING), 2048);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            releaseRecord();
            voiceFile = null;
            return;
        }
        // The flag is set before the thread starts, so its loop does not exit at once.
        isRecording = true;
        writeFailed = false;
        startTime = System.currentTimeMillis();
        setVisibility(View.VISIBLE);
        hintView.setText("手指上滑，取消录音");
        // The thread captures its own recorder and file, so it keeps writing this clip even if the
        // fields are later replaced.
        final AudioRecord record = audioRecord;
        final File file = voiceFile;
        final byte[] buffer = new byte[bufferSize];
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    while (isRecording) {
                        int read = record.read(buffer, 0, buffer.length);
                        // Negative read results (error codes) are skipped; the loop runs until
                        // isRecording is cleared.
                        if (read > 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                } catch (IOException e) {
                    // A failed write makes stopRecoding report 0 seconds, so the clip is discarded
                    // instead of sent.
                    writeFailed = true;
                    e.printStackTrace();
                }
            }
        });
        recordThread.start();
    }

    /**
     * Ends the recording and keeps the file. Returns its length in seconds (0 when nothing was recorded).
     */
    public int stopRecoding() {
        // Also hides the view when a start failed and nothing is recording.
        if (!isRecording) {
            setVisibility(View.INVISIBLE);
            return 0;
        }
        isRecording = false;
        if (recordThread != null) {
            try {
                // Waits at most 1 s for the writer to leave its loop and close the file before the
                // recorder is released.
                recordThread.join(1000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that join cleared when it threw.
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
        releaseRecord();
        setVisibility(View.INVISIBLE);
        // Whole seconds, truncated: 2999 ms gives 2.
        return writeFailed ? 0 : (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    /**
     * Ends the recording and deletes its file.
     */
    public void discardRecording() {
        // Deletes the file even when no recording is running, for example after a stop that left
        // it behind.
        stopRecoding();
        if (voiceFile != null && voiceFile.exists()) {
            voiceFile.delete();
        }
        voiceFile = null;
    }

    public boolean isRecording() {
        return isRecording;
    }

    private void releaseRecord() {
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            // Frees the microphone; the field is cleared so a second call does nothing.
            audioRecord.release();
            audioRecord = null;
        }
    }
}
