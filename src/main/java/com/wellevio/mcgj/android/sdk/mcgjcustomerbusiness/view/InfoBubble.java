/*
 * A tooltip dialog fragment. newInstance stores direction, text, anchor, width and offsets on this
 * instance and returns it. onCreateView builds the bubble with a close button and a left- or
 * right-pointing background, and onActivityCreated sizes the window and moves it beside the
 * anchor. These values live only in fields, not in fragment arguments. getSp returns a private
 * preferences file named info_bubble.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;

public class InfoBubble extends DialogFragment {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    //提示内容
    private String mContent;
    //提示方向
    private int mDirection;
    private View mAnchor;

    private int mXoffset = 0;
    private int mYoffset = 0;
    /**
     * 0 means the default width of 240dp is used, both for sizing and for right-aligned placement.
     */
    private int mWidth = 0;

    /**
     * @param direction 提示气泡展示方向，0:向左，1:向右；
     * @param content   提示文字
     * @param anchor    定位参考View
     * @param width     气泡宽度，不传宽度：0，气泡宽度传你需要的宽度数字即可
     * @param xoffset   气泡在 X 轴上的偏移量，正数向右，负数向左，无需偏移：0
     * @param yoffset   气泡在 Y 轴上的偏移量，正数向下，负数向上，无需偏移：0
     */
    public InfoBubble newInstance(int direction, String content, View anchor, int width, int xoffset, int yoffset) {
        this.mDirection = direction;
        this.mContent = content;
        this.mAnchor = anchor;
        this.mWidth = width;
        this.mXoffset = xoffset;
        this.mYoffset = yoffset;
        return this;
    }

    public static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("info_bubble", Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside touches do not close the bubble; the close button dismisses it.
        setCancelable(false);
        // Rebuilt with its screen (e.g. on rotation), it has lost its content and anchor: close it.
        if (savedInstanceState != null) dismiss();
        View dialogView = inflater.inflate(R.layout.dialog_info_bubble, container, false);
        //设置文字
        TextView contentTv = dialogView.findViewById(R.id.id_content);
        contentTv.setText(mContent);
        //设置关闭按钮
        dialogView.findViewById(R.id.id_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoBubble.this.dismiss();
            }
        });
        //设置方向
        if (mDirection == DIRECTION_LEFT) {
            // A direction other than 0 or 1 keeps the layout's own background.
            dialogView.setBackground(ContextCompat.getDrawable(InfoBubble.this.getContext(), R.drawable.background_info_bubble_left));
        } else if (mDirection == DIRECTION_RIGHT) {
            dialogView.setBackground(ContextCompat.getDrawable(InfoBubble.this.getContext(), R.drawable.background_info_bubble_right));
        }
        return dialogView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature has to run before super.onActivityCreated, because super sets the
        // dialog's content view and requesting a feature after that throws.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        //左上角对齐
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        //设置背景色透明度为0
        window.setDimAmount(0f);
        window.setBackgroundDrawable(new ColorDrawable(0));
        //设置气泡宽度
        int width = mWidth == 0 ? SysUtils.Dp2Px(getContext(), 240) : mWidth;
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        //重设 Xy 坐标
        params.y = 0;
        params.x = 0;
        if (mAnchor != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int[] fromLocation = new int[2];
            mAnchor.getLocationInWindow(fromLocation);
            //重置 X 坐标
            int endX = mDirection == DIRECTION_LEFT ?
                    fromLocation[0] :
                    mWidth != 0 ?
                            (fromLocation[0] + mAnchor.getWidth() - mWidth) :
                            (fromLocation[0] + mAnchor.getWidth() - SysUtils.Dp2Px(getContext(), 240));
            params.x = endX + mXoffset;
            //重置 Y 坐标
            int endY = fromLocation[1];
            params.y = endY + mYoffset;
        }
    }
}
