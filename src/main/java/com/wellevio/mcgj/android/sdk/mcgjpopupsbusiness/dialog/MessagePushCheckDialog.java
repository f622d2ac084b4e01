/*
 * Non-cancelable dialog fragment that asks the user to enable message push. The open button calls
 * the listener's openPermission and leaves the dialog showing, while the close icon dismisses it.
 * Any dismissal is passed on to an optional OnDismissListener. In onActivityCreated the window is
 * made transparent, set to 80% of the screen width, dimmed and raised 8 dp.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;

public class MessagePushCheckDialog extends BaseDialogFragment {

    private OnButtonClickListener mOnButtonClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.popups_dialog_message_push, container, false);
        // The listener must be set before the user taps open, because this handler calls it
        // without a check and does not dismiss.
        rootView.findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnButtonClickListener.openPermission();
            }
        });
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Back and outside taps are ignored, so the dialog closes only through the close icon or a
        // dismiss call from code.
        setCancelable(false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Has to come before super, which adds the content to the window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        getDialog().getWindow();

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 重点！！！

        // 设置宽度为屏宽的0.8倍
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);

        getDialog().getWindow().setDimAmount(0.75f);

        getDialog().getWindow().getAttributes().y = SysUtils.Dp2Px(getContext(), -8);

    }

    public MessagePushCheckDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
        return this;
    }

    private DialogInterface.OnDismissListener mOnDismissListener;

    public MessagePushCheckDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The optional listener runs only after the fragment's own dismissal handling in super.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public interface OnButtonClickListener {
        void openPermission();
    }
}
