/*
 * Shows feedback while audio is being recorded: an icon frame that holds either a level image or a
 * progress spinner, and a line of hint text below it. The constructor inflates the layout once and
 * caches the views, so `showTime`, `showVoice`, `showLoading` and `showMessage` can be called at
 * any time afterwards to swap what the frame and text display. `show` first walks the context
 * chain to find the Activity, and it only shows the dialog when that Activity exists, is not
 * finishing and the dialog is not already up. Exceptions from `show` and `dismiss` are printed,
 * not thrown.
 */
package com.lanvitor.android.sdk.media.widget.audio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvitor.android.sdk.media.R;

import java.util.Locale;

public class AudioRecordHintDialog extends Dialog {

    private FrameLayout mFrIcon;
    private ImageView mIvIcon;
    private ProgressBar mPbIcon;
    private TextView mTvHint;
    private View mView;

    /**
     * Four level images indexed 0 to 3, and `showVoice` clamps its index into this range.
     */
    private int[] mDrawable = new int[]{R.drawable.phoenix_record_animation_0, R.drawable.phoenix_record_animation_1,
            R.drawable.phoenix_record_animation_2, R.drawable.phoenix_record_animation_3};

    private RotateDrawable mAnimationDrawable;

    public AudioRecordHintDialog(@NonNull Context context) {
        super(context, R.style.style_hint_dialog);
        setupView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        try {
            Activity activity = getActivity(getContext());
            // This guard keeps a finishing Activity from getting a new window and makes repeated
            // calls harmless, since the recording timer calls `show` once a second.
            if (activity != null && !activity.isFinishing() && !isShowing()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Like show(), it needs an Activity context; it also dismisses while the Activity is
        // finishing, and does nothing when the dialog is not showing.
        try {
            Activity activity = getActivity(getContext());
            if (activity != null && isShowing()) {
                super.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTime(int second) {
        // A value of zero or below leaves the previous hint text in place.
        if (second > 0) {
            mTvHint.setText(String.format(Locale.CANADA, "录音中... %d 秒", second));
        }
    }

    public void showLoading() {
        mFrIcon.setVisibility(View.VISIBLE);
        mPbIcon.setVisibility(View.VISIBLE);
        mIvIcon.setVisibility(View.GONE);
        mTvHint.setText("正在保存语音...");
    }

    public void showMessage(String message) {
        // This hides the whole icon frame; showVoice and showLoading make it visible again.
        mFrIcon.setVisibility(View.GONE);
        mTvHint.setText(message);
    }

    public void showVoice(int index) {
        mFrIcon.setVisibility(View.VISIBLE);
        mPbIcon.setVisibility(View.GONE);
        mIvIcon.setVisibility(View.VISIBLE);
        // The index is clamped to the four images: 7 becomes 3 and -2 becomes 0.
        if (index < 0) {
            index = 0;
        }
        if (index > 3) {
            index = 3;
        }
        mIvIcon.setImageResource(mDrawable[index]);
    }

    private void setupView() {
        // The layout is inflated without a parent, because `setContentView` below supplies the
        // window as its container.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_audio_record, null, false);
        mFrIcon = (FrameLayout) mView.findViewById(R.id.fr_record);
        mIvIcon = (ImageView) mView.findViewById(R.id.audio_record_icon);
        mIvIcon = (ImageView) mView.findViewById(R.id.audio_record_icon);
        mPbIcon = (ProgressBar) mView.findViewById(R.id.audio_record_progress);
        mTvHint = (TextView) mView.findViewById(R.id.audio_record_hint);

        setContentView(mView);
        setCanceledOnTouchOutside(false);
    }

    @Nullable
    public Activity getActivity(@Nullable Context cont) {
        if (cont == null) {
            return null;
        }
        if (cont instanceof Activity) {
            return (Activity) cont;
        }
        if (cont instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) cont).getBaseContext());
        }
        return null;
    }
}
