/*
 * Adds a header to a pull-to-refresh layout that shows a looping GIF which plays only while a
 * refresh is running. Each constructor builds the header and its drawable once. A UI handler then
 * rewinds the GIF when a pull is prepared, plays it when the refresh begins and stops it on reset.
 */
package com.lanvitor.segment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 命运刷新
 */
public class DestinyRefreshLayout extends PtrFrameLayout{

    private GifDrawable mGifDrawable;

    private GifImageView mGifImageView;

    public DestinyRefreshLayout(Context context) {
        super(context);
        initViews(context);
    }

    public DestinyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DestinyRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {

        // Inflated with a null parent and then handed to setHeaderView, so layout params from the
        // XML root are not applied here.
        View header = LayoutInflater
                .from(context)
                .inflate(R.layout.layout_ptr_destiny_header
                        , null);
        mGifImageView = (GifImageView) header.findViewById(R.id.gif);
        setHeaderView(header);
        try {
            // If the GIF resource fails to load, mGifDrawable stays null; each handler callback
            // checks for null, so the header simply shows no animation.
            mGifDrawable = new GifDrawable(getResources(), R.drawable.gif_loading);
            mGifDrawable.setLoopCount(0);//循环播放
            mGifImageView.setImageDrawable(mGifDrawable);
            // Stopped right away so the animation does not run while the header is still hidden
            // before any pull.
            mGifDrawable.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }

        addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                if (mGifDrawable != null)
                    mGifDrawable.stop();
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                // Rewinding to frame 0 here makes every refresh start the animation from its first
                // frame.
                if (mGifDrawable != null)
                    mGifDrawable.seekToFrame(0);
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                if (mGifDrawable != null) mGifDrawable.start();
            }

            // Completion leaves the GIF running; it is stopped only in onUIReset.
            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {

            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

            }
        });
    }
}
