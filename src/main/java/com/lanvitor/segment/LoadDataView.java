/*
 * Covers content with one of three faces: a looping loading GIF, a no-data tip, or an error tip
 * with a retry button. Callers pick a face with showLoding, showNoData or showError, and clear it
 * with hide. The retry button switches back to loading before notifying the registered listener. A
 * static ToastListener, set once through init, receives error messages while the view is not
 * visible. The GIF drawable is recycled on detach and rebuilt on attach.
 */
package com.lanvitor.segment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.segment.utils.SegmentUtil;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoadDataView extends FrameLayout {
    /**
     * Static, so it is shared by every instance; while it is null, errors raised when the view is
     * hidden are dropped.
     */
    private static ToastListener mToastListener;
    private Context mContext;
    Button mBtnRetry;
    GifImageView mGifImageView;
    ImageView mImgTip;
    TextView mTvTip;
    GifDrawable mGifDrawable;

    private OnRetryClickListener retryClickListener;

    public static void init(ToastListener toastListener) {
        mToastListener = toastListener;
    }

    public LoadDataView(Context context) {
        super(context);
        init(context);
    }

    public LoadDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // A clickable view consumes touches, so content beneath it gets no taps while a face is
        // shown.
        setClickable(true);
        // Inflated with a null parent and then added with addView, so the XML root's layout params
        // are not applied.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.segment_widget_load_gif_data, null);
        mGifImageView = (GifImageView) rootView.findViewById(R.id.gif);
        mImgTip = (ImageView) rootView.findViewById(R.id.img_tip);
        mTvTip = (TextView) rootView.findViewById(R.id.tv_tip);
        mBtnRetry = (Button) rootView.findViewById((R.id.btn_retry));
        addView(rootView);
        try {
            mGifDrawable = new GifDrawable(getResources(), R.drawable.gif_loading);
            mGifDrawable.setLoopCount(0);//循环播放
            mGifImageView.setImageDrawable(mGifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mBtnRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the loading face before notifying the listener, so loading is shown
                // when the retry work starts, even if no listener is set.
                showLoding();
                if (retryClickListener != null)
                    retryClickListener.onClick(v);
            }
        });
    }


    public Button getButton() {
        return mBtnRetry;
    }

    public void setOnRetryListener(OnRetryClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    public void hide() {
        // Does nothing when the view is already GONE or INVISIBLE.
        if (isVisiable()) {
            hideGif();
            setVisibility(GONE);
        }
    }

    public void remove(){
        // Detaches this view from its parent; when it has no parent, nothing happens.
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null)
            viewGroup.removeView(this);
    }

    public boolean isVisiable() {
        return getVisibility() == VISIBLE;
    }

    //显示加载动画
    public void showLoding() {
        // If the view was hidden, it is made visible and the loading face is always drawn. If it
        // was already visible with the GIF showing, the call returns early, so repeated calls do
        // not restart the animation from frame 0.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        } else {
            if (mGifImageView.getVisibility() == View.VISIBLE)
                return;
        }
        showGIf();
        mImgTip.setVisibility(View.GONE);
        mTvTip.setVisibility(View.GONE);
        mBtnRetry.setVisibility(View.GONE);
    }

    public void hideIcon() {
        if (mImgTip.getVisibility() != GONE) {
            mImgTip.setVisibility(GONE);
        }
    }


    //显示无数据
    public void showNoData() {
        showNoData(R.string.segment_no_data);
    }

    public void showNoData(int tipRes) {
        showNoData(mContext.getString(tipRes));
    }

    public void showNoData(String tip) {
        showNoData(tip, 0, true);
    }

    public void showNoData(String tip, int resId) {
        showNoData(tip, resId, true);
    }

    public void showNoData(String tip, boolean showRetry) {
        showNoData(tip, 0, showRetry);
    }


    /**
     * Unlike showError, this makes the view visible first. A resId of 0 selects the default error
     * image; any other value is used as the image resource.
     */
    public void showNoData(String tip, int resId, boolean showRetry) {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        hideGif();
        mBtnRetry.setVisibility(showRetry ? View.VISIBLE : View.GONE);
        mImgTip.setVisibility(View.VISIBLE);
        mTvTip.setVisibility(View.VISIBLE);
        mTvTip.setText(tip);
        if (resId != 0) {
            mImgTip.setImageResource(resId);
        } else {
            mImgTip.setImageResource(R.drawable.segment_bg_error);
        }
    }


    /**
     * 根据网络状态和异常信息显示错误
     */
    public void showError(Throwable throwable) {
        // When checkNet returns false, the net-error text is shown whatever the throwable holds.
        // Otherwise a non-empty message is shown as is, and a null throwable or empty message
        // falls back to the server-error text.
        if (SegmentUtil.checkNet(getContext())) {
            if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                //直接把异常信息显示出来
                showError(throwable.getMessage());
            } else {
                showServerError();
            }
        } else {
            showNetError();
        }
    }

    /**
     * 显示服务端异常
     */
    public void showServerError() {
        showError(getResources().getString(R.string.segment_server_error));
    }

    /**
     * 显示网络异常
     */
    public void showNetError() {
        showError(getResources().getString(R.string.segment_no_net));
    }

    /**
     * 显示异常
     */
    public void showError(int msgRes) {
        showError(getResources().getString(msgRes));
    }

    public void showError(String msg) {
        // While the view is not visible, the message goes to the static ToastListener instead of
        // changing the view, so errors never make this view appear.
        if (!isVisiable()) {
            if (mToastListener != null) mToastListener.toast(msg);
            return;
        }

        // The error face always uses the default error image and always offers retry.
        mImgTip.setImageResource(R.drawable.segment_bg_error);
        hideGif();
        mBtnRetry.setVisibility(View.VISIBLE);
        mImgTip.setVisibility(View.VISIBLE);
        mTvTip.setVisibility(View.VISIBLE);
        mTvTip.setText(msg);
    }


    private void showGIf() {
        mGifImageView.setVisibility(View.VISIBLE);
        if (mGifDrawable != null) {
            // Rewinds so each loading display begins at the first frame.
            mGifDrawable.seekToFrame(0);
            mGifDrawable.start();
        }
    }

    private void hideGif() {
        mGifImageView.setVisibility(View.GONE);
        if (mGifDrawable != null) {
            mGifDrawable.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the drawable when it was never created or was recycled on detach. When the GIF
        // view is hidden, the new drawable is stopped so it does not play behind the no-data or
        // error face.
        if (mGifDrawable == null || mGifDrawable.isRecycled()) {
            try {
                mGifDrawable = new GifDrawable(getResources(), R.drawable.gif_loading);
                mGifDrawable.setLoopCount(0);//循环播放
                mGifImageView.setImageDrawable(mGifDrawable);
                if (mGifImageView.getVisibility() != View.VISIBLE)
                    mGifDrawable.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the GIF's memory when the view leaves the window. A new drawable is created
        // when the view is attached again.
        if (mGifDrawable != null) {
            mGifDrawable.recycle();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Called after a retry click, once the view has switched to loading; receives the clicked
     * button.
     */
    public interface OnRetryClickListener {
        void onClick(View v);
    }


    /**
     * Receives error text that could not be shown because the view was not visible.
     */
    public interface ToastListener {
        void toast(String msg);
    }
}
