/*
 * Lays a thumbnail and a centred play label over the base player's video. Their visibility follows
 * playback through the base class's hooks: both hide when playback starts and show again when it
 * stops or completes. A tap on either calls startVideo, which first stops whichever player was
 * playing.
 */
package com.lanvitor.takephoto.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * {@link VideoPlayer} with a thumbnail and a play button over the video until it plays; a tap on
 * either starts it.
 */
public class VideoPlayerStandard extends VideoPlayer {

    public final ImageView thumbImageView;
    public final TextView startButton;

    public VideoPlayerStandard(Context context) {
        this(context, null);
    }

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added after the base class's VideoView, so it is drawn above it and covers the video
        // until hidden.
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new TextView(context);
        startButton.setText("播放");
        startButton.setTextColor(Color.WHITE);
        startButton.setBackgroundColor(0x99000000);
        // This is 12 dp in pixels. At density 2 it gives 24 px on the sides and 12 px above and
        // below.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        startButton.setPadding(padding, padding / 2, padding, padding / 2);
        // Added last, so the label sits above the thumbnail.
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        OnClickListener start = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // startVideo does nothing without a url, so the overlay stays visible.
                startVideo();
            }
        };
        thumbImageView.setOnClickListener(start);
        startButton.setOnClickListener(start);
    }

    @Override
    protected void onStarted() {
        thumbImageView.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
    }

    @Override
    protected void onStopped() {
        // Also runs when the video reaches its end, through the base class's completion listener,
        // so the overlay returns for another tap.
        thumbImageView.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
    }
}
