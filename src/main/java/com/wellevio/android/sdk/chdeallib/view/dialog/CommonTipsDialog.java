/*
 * Tooltip-style popup attached to an anchor view; it shows a text and closes when the text is
 * tapped, and it also plugs into a dialog manager through DialogInterface. doAttach lets the base
 * class attach the popup, then picks one of four backgrounds and paddings based on whether the
 * popup sits above the anchor and which half of the screen the anchor is in. Show and dismiss
 * events reach the manager's listeners through one SimpleCallback installed into popupInfo.
 * dismiss(boolean) records whether the dismissal was a crowd-out so the dismiss listener receives
 * it.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;

public class CommonTipsDialog extends AttachPopupView implements DialogInterface {

    private String content;
    private TextView content_tv;
    private CallBackListener callBackListener;
    private Context context;

    public CommonTipsDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dealsdk_dialog_common_tips_layout;
    }

    public CommonTipsDialog setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        content_tv = findViewById(R.id.content_tv);
        // Content must be set before the popup content is initialized; setting it later does not
        // update the view.
        content_tv.setText(content);
        // Tapping the text dismisses first and then calls the callback if one is set.
        findViewById(R.id.content_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBackListener != null) {
                    callBackListener.callBack();
                }
            }
        });
    }

    @Override
    protected Drawable getPopupBackground() {
        return getResources().getDrawable(R.color.transparent);
    }

    @Override
    protected void doAttach() {
        // The styling below is applied after the base class has attached the popup.
        super.doAttach();
        int[] loc_int = new int[2];
        popupInfo.getAtView().getLocationOnScreen(loc_int);
        Rect rect1 = new Rect(loc_int[0], loc_int[1], loc_int[0] + popupInfo.getAtView().getMeasuredWidth(),
                loc_int[1] + popupInfo.getAtView().getMeasuredHeight());
        int listH = Math.max(rect1.right - getPopupContentView().getMeasuredWidth(), 0);
        //判断我们图片位于屏幕的左边还是右边。
        boolean isLeftAlign; //是否显示到左边
        // The anchor counts as left when its horizontal center lies left of the window's middle.
        // An anchor from x 100 to 300 has center 200, which on a window 1080 pixels wide is below
        // 540, so it is left aligned.
        isLeftAlign = ((rect1.left + rect1.right) / 2) < XPopupUtils.getWindowWidth(getContext()) / 2;

        // Above the anchor the bottom padding is 20 dp and the other sides 12 dp; below the anchor
        // the top padding is 20 dp instead.
        if (isShowUpToTarget()) {
            if (isLeftAlign) {
                findViewById(R.id.dialog_content_id).setBackground(getResources().getDrawable(R.drawable.bg_pop_up_windows_black1111));
            } else {
                findViewById(R.id.dialog_content_id).setBackground(getResources().getDrawable(R.drawable.bg_pop_windows_black_right_33));
            }
            int padding_left = SysUtils.Dp2Px(context, 12);
            int padding_top = SysUtils.Dp2Px(context, 12);
            int padding_right = SysUtils.Dp2Px(context, 12);
            int padding_bottom = SysUtils.Dp2Px(context, 20);
            findViewById(R.id.dialog_content_id).setPadding(padding_left, padding_top, padding_right, padding_bottom);
        } else {
            if (isLeftAlign) {
                findViewById(R.id.dialog_content_id).setBackground(getResources().getDrawable(R.drawable.bg_pop_windows_black1111));
            } else {
                findViewById(R.id.dialog_content_id).setBackground(getResources().getDrawable(R.drawable.bg_pop_windows_black_right22));
            }
            int padding_left = SysUtils.Dp2Px(context, 12);
            int padding_top = SysUtils.Dp2Px(context, 20);
            int padding_right = SysUtils.Dp2Px(context, 12);
            int padding_bottom = SysUtils.Dp2Px(context, 12);
            findViewById(R.id.dialog_content_id).setPadding(padding_left, padding_top, padding_right, padding_bottom);
        }
        LogUtils.v("DaLong", isLeftAlign);
    }

    public interface CallBackListener {
        void callBack();
    }

    public CommonTipsDialog setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
        return this;
    }

    @Override
    public void show1() {
        show();
    }

    private OnDialogDismissListener onDialogDismissListener;
    private OnDialogShowListener onDialogShowListener;
    /**
     * Holds the flag from the last dismiss(boolean) call; a plain dismiss() passes on the previous
     * value, which is false if never set.
     */
    private boolean isCrowdOut;

    /**
     * The shared callback is installed only when popupInfo exists and has no callback yet, so a
     * callback already present is kept and the listeners here are not reached.
     */
    @Override
    public void setOnDismissListener(OnDialogDismissListener onDialogDismissListener) {
        // 赋值 dismiss方法
        if (popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogDismissListener = onDialogDismissListener;
    }

    @Override
    public void setOnShowListener(OnDialogShowListener listener) {
        if (popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogShowListener = listener;
    }

    @Override
    public boolean isCanShow() {
        // 返回是否可以显示
        return true;
    }

    /**
     * Forwards XPopup show and dismiss events to the manager listeners; because it is a field,
     * both setters install the same instance.
     */
    private SimpleCallback xPopupCallback = new SimpleCallback(){
        @Override
        public void onShow() {
            // 调用展示监听
            onDialogShowListener.onShow();
        }

        @Override
        public void onDismiss() {
            // 调用销毁监听
            onDialogDismissListener.onDismiss(isCrowdOut);
        }
    };

    /**
     * The flag is stored before dismissing so the dismiss callback can pass it to the listener.
     */
    @Override
    public void dismiss(boolean isCrowdOut) {
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }
}
