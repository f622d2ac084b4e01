/*
 * A transparent vertical overlay on the camera preview that inflates a frame image and a
 * take-picture button. A click sends the frame image's bounds to the registered listener, which
 * the fragment passes to CameraPreview.takePic as the clip rectangle. During recognition the
 * button is hidden. After a failure it is shown again with a retake label.
 */
package com.lanvitor.android.sdk.scan_identitylib.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.scan_identitylib.R;
import com.lanvitor.android.sdk.scan_identitylib.utils.RouteUtil;
import com.lanvitor.android.sdk.scan_identitylib.utils.UIUtils;

/**
 * 相机页面上面的覆盖层
 */
public class CoverView extends LinearLayout {
    private static final String TAG = "CoverView";
    private ImageView mIv_identity;
    private TextView mTv_take_pic;
    private OnTakePicClickListener mListener;

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(VERTICAL);

        int screenWidth = UIUtils.getScreenWidth();

        View.inflate(context, R.layout.cover_view, this);
        mIv_identity = (ImageView) findViewById(R.id.iv_identity);
        mTv_take_pic = (TextView) findViewById(R.id.tv_take_pic);

        // Both limits use the screen width, so the frame image can be at most as wide and as tall
        // as the screen is wide.
        mIv_identity.setMaxWidth(screenWidth);
        mIv_identity.setMaxHeight(screenWidth);

        mTv_take_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click does nothing, not even the RouteUtil call.
                if (mListener != null) {
                    RouteUtil.buryTakePic(context);
                    // getLeft, getTop, getRight and getBottom are relative to the image's parent
                    // view, not to the screen.
                    mListener.onTakePicClick(mIv_identity.getLeft(),
                            mIv_identity.getTop(),
                            mIv_identity.getRight(),
                            mIv_identity.getBottom());
                }

            }
        });
    }

    public void setOnTakePicClickListener(OnTakePicClickListener listener) {
        mListener = listener;
    }

    public void dismissBtn() {
        // INVISIBLE keeps the button's space, so the layout does not shift while it is hidden.
        mTv_take_pic.setVisibility(INVISIBLE);
    }

    public void changeBtn() {
        mTv_take_pic.setVisibility(VISIBLE);
        // The button is shown again with the retake text after a failed recognition.
        mTv_take_pic.setText(UIUtils.getStringRes(R.string.bt_retake_pic));
    }

    public interface OnTakePicClickListener {
        void onTakePicClick(int left, int top, int right, int bottom);
    }
}
