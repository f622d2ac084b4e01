/*
 * Shows an activity image popup as a non-cancelable dialog fragment. The image URL comes from the
 * "imgUrl" argument or from setImgUrl, and it is loaded into the background view once that view
 * exists. Tapping the image calls openActivityLink and dismisses; tapping close calls closeDialog
 * and dismisses. Every dismissal is passed on to an optional dismiss listener, and
 * onActivityCreated sets the window size, dim and offset.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;

public class ActivityDialog extends BaseDialogFragment implements View.OnClickListener {
    private OnButtonClickListener mOnButtonClickListener;
    private ImageView iv_background;
    private String imgUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.popups_dialog_activity, container, false);
        // Back-press and outside taps cannot close it, so only the two views wired in
        // onViewCreated do.
        setCancelable(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_background = view.findViewById(R.id.iv_background);
        iv_background.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // When an arguments bundle exists it wins: a missing "imgUrl" key gives null and
        // overwrites any value from setImgUrl.
        if (getArguments() != null) {
            imgUrl = getArguments().getString("imgUrl");
        }
        // With no URL, no load starts and the layout's own image stays; both click listeners are
        // already attached by then.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        McgjImageLoader.getInstance().loadImage(getContext(), imgUrl)
                .into(iv_background);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Must run before super, which adds the content view, because a window feature cannot be
        // requested after content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Width is 80% of the screen width, so 1080 px gives 864; height follows the content.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);

        getDialog().getWindow().setDimAmount(0.75f);

        // Moves the dialog 8 dp up from its default position.
        getDialog().getWindow().getAttributes().y = SysUtils.Dp2Px(getContext(), -8);

    }

    public ActivityDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
        return this;
    }

    /**
     * Takes effect only if called before onViewCreated and when no arguments bundle is set.
     */
    public void setImgUrl(String img) {
        imgUrl = img;
    }

    @Override
    public void onClick(View v) {
        // With no listener, an image tap does nothing and the dialog stays open, while a close tap
        // always dismisses.
        if (v.getId() == R.id.iv_background) {
            if (mOnButtonClickListener == null) {
                return;
            }
            mOnButtonClickListener.openActivityLink();
            dismiss();
        } else if (v.getId() == R.id.iv_close) {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.closeDialog();
            }
            dismiss();
        }
    }

    private DialogInterface.OnDismissListener mOnDismissListener;

    public ActivityDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public interface OnButtonClickListener {

        /**
         * Default no-op, so implementers need to supply only openActivityLink.
         */
        default void closeDialog(){}

        void openActivityLink();
    }
}
