/*
 * Update prompt as a dialog fragment. newInstance stores type, content and version in the
 * arguments bundle, and onCreateView reads them back to fill the layout and wire the cancel and
 * upgrade buttons to the listener. Because the values live in the arguments, they are available
 * again when the view is recreated. The dialog is never cancelable, TYPE_FORCE_UPGRADE also hides
 * cancel so upgrade is the only action, and every dismissal notifies the listener.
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
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;

/**
 * @Description:弹出框
 */

public class CheckNewVersionDialog extends BaseDialogFragment {
    public static final int TYPE_CANCELABLE = 1;
    public static final int TYPE_FORCE_UPGRADE = 2;
    private OnButtonClickListener mOnButtonClickListener;
    /**
     * 弹窗类型
     */
    private int type;

    /**
     * Public no-argument constructor, which fragments need for recreation. Create instances
     * through newInstance so the arguments exist.
     */
    public CheckNewVersionDialog() {
    }

    /**
     * @param type    1：可点击"以后再说"按钮 2：强制升级
     * @param content 弹窗主体内容
     * @param version 升级版本号
     * @return 返回当前弹窗实例
     */
    public static CheckNewVersionDialog newInstance(int type, String content, String version) {
        CheckNewVersionDialog fragment = new CheckNewVersionDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("version", version);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.popups_dialog_check_new_version, container, false);
        // Expects arguments from newInstance. A missing "type" key reads as 0, which keeps the
        // cancel button visible.
        type = getArguments().getInt("type");
        String content = getArguments().getString("content");
        ((TextView) rootView.findViewById(R.id.tv_content)).setText(content);
        String version = getArguments().getString("version");
        ((TextView) rootView.findViewById(R.id.update_app_new_version_tx)).setText(version);
        rootView.findViewById(R.id.tv_left_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap does nothing and the dialog stays open, because
                // neither button dismisses by itself.
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.cancel(CheckNewVersionDialog.this);
                }
            }
        });
        rootView.findViewById(R.id.tv_upgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.upgrade(CheckNewVersionDialog.this);
                }
            }
        });
        // Only TYPE_FORCE_UPGRADE hides cancel; TYPE_CANCELABLE and any other value keep it.
        if (type == TYPE_FORCE_UPGRADE) {
            rootView.findViewById(R.id.tv_left_cancel).setVisibility(View.GONE);
        }
        // Back and outside taps cannot close it, so the dialog closes only when the listener or
        // other code calls dismiss.
        setCancelable(false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Must come before super, which attaches the content view to the window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 重点！！！

        // 设置宽度为屏宽的0.8倍
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);

        getDialog().getWindow().setDimAmount(0.75f);

        // Raises the window 8 dp from its default position.
        getDialog().getWindow().getAttributes().y = SysUtils.Dp2Px(getContext(), -8);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whatever caused it, after the fragment's own handling in super.
        super.onDismiss(dialog);
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener.dismiss();
        }
    }

    /**
     * @param onButtonClickListener 监听器
     * @return 返回当前弹窗实例
     */
    public CheckNewVersionDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
        return this;
    }

    public interface OnButtonClickListener {

        void cancel(CheckNewVersionDialog dialog);

        void upgrade(CheckNewVersionDialog dialog);

        void dismiss();
    }
}
