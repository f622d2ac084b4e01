/*
 * Implements a press-and-hold record button. A long press checks permissions, creates a
 * timestamped WAV file in the public DCIM directory, and starts a recorder along with a 60-second
 * countdown that sends elapsed seconds to the hint dialog, while each pulled audio chunk sets the
 * level image. Lifting or cancelling the touch, or the countdown running out, calls
 * `stopRecording`. That method stops the recorder and either reports the local path through
 * `Callback` or, when upload is enabled, runs the reflectively loaded upload and speech-to-text
 * processors on an IO thread and reports the result on the main thread. `mIsRecording`,
 * `mAudioFile` and `mAudioRecorder` carry state between these steps, and detaching from the window
 * releases all of it.
 */
package com.lanvitor.android.sdk.media.widget.audio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.Processor;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.core.util.ReflectUtils;
import com.lanvitor.android.sdk.media.permissions.RxPermissions;
import com.lanvitor.android.sdk.media.widget.audio.model.AudioChannel;
import com.lanvitor.android.sdk.media.widget.audio.model.AudioSampleRate;
import com.lanvitor.android.sdk.media.widget.audio.model.AudioSource;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import omrecorder.AudioChunk;
import omrecorder.AudioRecordConfig;
import omrecorder.OmRecorder;
import omrecorder.PullTransport;
import omrecorder.PullableSource;
import omrecorder.Recorder;

public class AudioRecordView extends LinearLayout {

    public final static String ERROR_CODE_UPLOAD = "ERROR_CODE_UPLOAD";
    public final static String ERROR_CODE_TRANSFOMER = "ERROR_CODE_TRANSFOMER";
    private static final String TAG = "AudioRecord";

    /**
     * The recording is capped at 60,000 ms, with the countdown ticking every 1,000 ms.
     */
    private static final long RECORD_TIME_MAX = 60 * 1000;
    private static final long RECORD_TIME_INTERVAL = 1000;

    private Recorder mAudioRecorder;

    private Disposable mDisposable;

    private ImageButton mIbRecord;
    private boolean autoStart;

    private Callback mCallback;
    private OnRecordPress mOnRecordPress;

    private boolean keepDisplayOn;

    private boolean mEnableUpload;

    private boolean mEnableTransform;

    private AudioRecordHintDialog mAudioRecordHintDialog;

    /**
     * Set only by `checkPermission`, either directly or when the permission request emits true. It
     * is never reset to false.
     */
    private boolean mIsPermissionGranted = false;

    /**
     * True from the moment `startRecording` starts the recorder until `releaseRecorder` runs. It
     * also decides whether pulled chunks update the level image.
     */
    private boolean mIsRecording;

    private File mAudioFile;

    private AudioSampleRate sampleRate;
    private AudioChannel channel;
    private AudioSource source;

    private Activity mActivity;

    private CountDownTimer mCountDownTimer;
    private int mRecordTime;
    private int color;


    public AudioRecordView(Context context) {
        super(context);
        setupView();
    }

    public AudioRecordView(Context context, Activity activity, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = activity;

        setupView();

    }

    public AudioRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();

    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseRecorder();
        // The dialog is dismissed here only when an upload is still in flight, because disposing
        // the stream means its `onComplete` never runs to close it.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            if (mAudioRecordHintDialog != null) {
                mAudioRecordHintDialog.dismiss();
            }
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

    }

    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            mIsPermissionGranted = true;
            return;
        }
        // An Activity context takes precedence over one passed in through the constructor or
        // `setActivity`.
        if (getContext() instanceof Activity) {
            mActivity = (Activity) getContext();
        }
        if (mActivity != null) {
            RxPermissions rxPermissions = new RxPermissions(mActivity);
            rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                mIsPermissionGranted = true;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupView() {
        // The layout is inflated without being attached, so it can be added below with explicit
        // wrap-content params.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_audio_record, this, false);

        mIbRecord = (ImageButton) mView.findViewById(R.id.audio_record);

        // A single dialog per view, reused for every recording.
        mAudioRecordHintDialog = new AudioRecordHintDialog(getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mView, layoutParams);

        mIbRecord.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.d(TAG, "AudioRecordView is long click");
                checkPermission();
                if (mIsPermissionGranted) {
                    // The current millisecond time makes the name unique per press, for example
                    // `AUDIO_<millis>.wav`.
                    mAudioFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AUDIO_" + System.currentTimeMillis() + ".wav");
                    if (!mAudioFile.exists()) {
                        try {
                            mAudioFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    startRecording(mAudioFile);
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // when the finger lifts.
                return true;
            }
        });

        // Fires only for a short tap, since long presses are consumed above.
        mIbRecord.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnRecordPress != null) {
                    mOnRecordPress.onRecordPress();
                }
            }
        });

        mIbRecord.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // This also runs after a plain tap with nothing recording; the null checks
                        // in `stopRecording` then keep it from reporting anything.
                        stopRecording();
                        Log.d(TAG, "AudioRecordView is action up");
                        break;
                }
                // Returning false lets the button go on detecting clicks and long clicks from the
                // same events.
                return false;

            }
        });
    }


    public void startRecording(File audioFile) {

        // Starts at -1 because `CountDownTimer` fires its first `onTick` right at start. That tick
        // lands on 0 and shows nothing, and the tick about a second later shows 1.
        mRecordTime = -1;

        mCountDownTimer = new CountDownTimer(RECORD_TIME_MAX, RECORD_TIME_INTERVAL) {

            //millisUntilFinished    The amount of time until finished.
            @Override
            public void onTick(long millisUntilFinished) {
                mRecordTime++;
                if (mRecordTime > 0) {
                    mAudioRecordHintDialog.show();
                    mAudioRecordHintDialog.showTime(mRecordTime);
                }

            }


            @Override
            public void onFinish() {
                //Time is up!
                Toast.makeText(getContext(), "最多可录制60秒", Toast.LENGTH_SHORT).show();
                stopRecording();

            }
        };

        // `releaseRecorder` nulls the recorder, so each recording after a stop builds a new one
        // written to the given file.
        if (mAudioRecorder == null) {
            mAudioRecorder = OmRecorder.wav(new PullTransport.Default(mic(), new PullTransport.OnAudioChunkPulledListener() {
                @Override
                public void onAudioChunkPulled(AudioChunk audioChunk) {
                    // The doubled amplitude is bucketed into four levels. For example, a max of 75
                    // gives 150, which is index 1, and 95 gives 190, which is index 3. Values of
                    // 200 or more, and exact boundaries such as 140, fall through to 0.
                    double maxAmplitude = audioChunk.maxAmplitude() * 2;
                    int index;
                    if (maxAmplitude > 0 && maxAmplitude < 140) {
                        index = 0;
                    } else if (maxAmplitude > 140 && maxAmplitude < 160) {
                        index = 1;
                    } else if (maxAmplitude > 160 && maxAmplitude < 180) {
                        index = 2;
                    } else if (maxAmplitude > 180 && maxAmplitude < 200) {
                        index = 3;
                    } else {
                        index = 0;
                    }
                    // Level updates are applied only while the recording flag is set.
                    if (mIsRecording) {
                        mAudioRecordHintDialog.showVoice(index);
                    }

                }
            }), audioFile);
        }
        // The recorder starts first, then the flag that enables level updates, then the timer that
        // drives the elapsed-time display.
        mAudioRecorder.startRecording();
        mIsRecording = true;
        mCountDownTimer.start();
    }


    /** Stops the countdown and the recorder; from stopRecording and on detach. */
    private void releaseRecorder() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mAudioRecorder != null) {
            try {
                // `stopRecording` is called on the recorder only if it was started. The finally
                // block clears the flag even if stopping throws.
                if (mIsRecording) {
                    mAudioRecorder.stopRecording();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } finally {
                if (mIsRecording) {
                    mIsRecording = false;
                }
            }

            // Dropping the reference makes the next `startRecording` create a recorder for its new
            // file.
            mAudioRecorder = null;
        }
    }

    /**
     * Runs from both ACTION_UP and the timer's onFinish. After the first call the recorder is
     * null, and mAudioFile is null too, so a repeat call does nothing.
     */
    public void stopRecording() {
        releaseRecorder();

        // With no callback set, `mAudioFile` is kept and nothing is reported.
        if (mCallback != null) {
            if (mEnableUpload) {
                if (mAudioFile != null) {
                    uploadAudio(mAudioFile.getAbsolutePath());
                    // upload each recording only once
                    mAudioFile = null;
                }
            } else {
                if (mAudioFile != null) {
                    mCallback.onRecordSucess(mAudioFile.getAbsolutePath(), null);
                    // report each recording only once
                    mAudioFile = null;
                }
            }
        }
    }

    private void uploadAudio(String localPath) {
        // The entity starts out with only the local path; the processors fill in the online path
        // and the recognized text.
        final MediaEntity mediaEntity = MediaEntity.newBuilder().fileType(MimeType.ofAudio()).localPath(localPath).build();

        // Both processors are looked up by class name, and a null result simply skips that step
        // inside the stream.
        final Processor uploadMediaProcessor = ReflectUtils.loadProcessor("com.lanvitor.android.sdk.media.upload.MediaUploadProcessor");
        final Processor audioToTextProcessor = ReflectUtils.loadProcessor("com.lanvitor.android.sdk.media.widget.audio.AudioToTextProcessor");

        Observable.create(new ObservableOnSubscribe<MediaEntity>() {
            @Override
            public void subscribe(ObservableEmitter<MediaEntity> e) throws Exception {
                // Both steps run synchronously on the IO thread, upload first, so the transform
                // step receives the entity after the upload has updated it.
                if (mEnableUpload && uploadMediaProcessor != null) {
                    uploadMediaProcessor.syncProcess(getContext(), mediaEntity, SCPicker.with());
                }
                if (mEnableTransform && audioToTextProcessor != null) {
                    audioToTextProcessor.syncProcess(getContext(), mediaEntity, SCPicker.with());
                }
                // The entity is emitted even when a processor left a field empty, and `onNext`
                // decides between success and error.
                e.onNext(mediaEntity);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MediaEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is kept so `onDetachedFromWindow` can cancel the work, and the
                // dialog switches to the spinner while it runs.
                mDisposable = d;
                mAudioRecordHintDialog.showLoading();
            }

            @Override
            public void onNext(MediaEntity mediaEntity) {

                // An upload failure is checked first: an empty online path with upload enabled
                // reports `ERROR_CODE_UPLOAD` even if text came back. Only when both checks pass
                // does success deliver the online path and text.
                if (TextUtils.isEmpty(mediaEntity.getOnlinePath()) && mEnableUpload) {
                    mCallback.onRecordError(ERROR_CODE_UPLOAD, "上传失败");
                } else if (TextUtils.isEmpty(mediaEntity.getAudioText()) && mEnableTransform) {
                    mCallback.onRecordError(ERROR_CODE_TRANSFOMER, "语音转文字失败");
                } else {
                    mCallback.onRecordSucess(mediaEntity.getOnlinePath(), mediaEntity.getAudioText());
                }

                // Already cleared when the upload started; kept null here.
                mAudioFile = null;

            }

            @Override
            public void onError(Throwable e) {
                // On error the dialog closes and the callback gets an upload error.
                if (mAudioRecordHintDialog != null) {
                    mAudioRecordHintDialog.dismiss();
                }
                if (mCallback != null) {
                    mCallback.onRecordError(ERROR_CODE_UPLOAD, "上传失败");
                }
            }

            @Override
            public void onComplete() {
                // The dialog closes only after `onNext` has delivered the result.
                if (mAudioRecordHintDialog != null) {
                    mAudioRecordHintDialog.dismiss();
                }
            }
        });
    }


    /**
     * Decides whether `stopRecording` reports the local file directly or goes through
     * `uploadAudio`. `enableTransform` only takes effect on that upload path.
     */
    public void enableUpload(boolean enableUpload) {
        mEnableUpload = enableUpload;
    }

    public void enableTransform(boolean enableTransform) {
        mEnableTransform = enableTransform;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setOnRecordPress(OnRecordPress onRecordPress) {
        mOnRecordPress = onRecordPress;
    }

    private PullableSource mic() {
        // Captures 16-bit mono PCM from the microphone at 8000 Hz.
        return new PullableSource.Default(
                new AudioRecordConfig.Default(
                        MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT,
                        AudioFormat.CHANNEL_IN_MONO, 8000
                )
        );
    }

    public interface OnRecordPress {
        void onRecordPress();
    }

    /**
     * Without upload, `onRecordSucess` receives the local file path and a null text; with upload,
     * it receives the online path and any recognized text.
     */
    public interface Callback {

        void onRecordError(String errorCode, String text);

        void onRecordSucess(String onlinePath, String text);
    }
}
