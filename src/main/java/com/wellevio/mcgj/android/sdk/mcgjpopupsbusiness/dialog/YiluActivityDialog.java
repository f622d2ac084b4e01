/*
 * Shows a non-cancelable promotional popup. onViewCreated reads a background image URL, title,
 * amount, label and picture from the fragment arguments and fills the matching views, and
 * onActivityCreated sizes, dims and offsets the dialog window. A click on the background or the
 * close icon notifies the registered OnButtonClickListener and then dismisses. On dismissal the
 * event is passed on to an optional OnDismissListener.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog;

import android.content.DialogInterface;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;

import java.util.Objects;

public class YiluActivityDialog extends BaseDialogFragment implements View.OnClickListener{

    private ImageView iv_background;
    private OnButtonClickListener mOnButtonClickListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private String imgUrl;

    private ImageView iv_car;
    private TextView tv_price;
    private ImageView iv_price_tips;
    private AppCompatTextView tv_activity_name;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popups_dialog_yilu, container, false);
        // Back presses and outside touches do not close the dialog, so only the background and
        // close clicks in onClick dismiss it.
        setCancelable(false);
        return view;
    }

    private String activeTitle;
    private String activeLabel;
    private String activeAmount;
    private String activePic;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_background = view.findViewById(R.id.iv_background);
        iv_car = view.findViewById(R.id.iv_car);
        tv_price = view.findViewById(R.id.tv_price);
        iv_price_tips = view.findViewById(R.id.iv_price_tips);
        tv_activity_name = view.findViewById(R.id.tv_activity_name);
        iv_background.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        // When arguments exist, every field is overwritten, including imgUrl, so a URL given
        // through setImgUrl is kept only if no arguments are attached.
        if(getArguments() != null){
            activeTitle = getArguments().getString("activeTitle");
            imgUrl = getArguments().getString("imgUrl");
            activeLabel = getArguments().getString("activeLabel");
            activeAmount = getArguments().getString("activeAmount");
            activePic = getArguments().getString("activePic");
        }

        // Without a background URL nothing is filled in: the optional views keep their layout
        // visibility and the background stays empty, although the click listeners are already
        // attached.
        if(TextUtils.isEmpty(imgUrl)){
            return;
        }

        if(!TextUtils.isEmpty(activeTitle)){
            tv_activity_name.setVisibility(View.VISIBLE);
            tv_activity_name.setText(activeTitle);
        }

        if(!TextUtils.isEmpty(activeAmount)){
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setText(activeAmount);
            // The label image is shown only together with a non-empty amount; a label without an
            // amount is ignored.
            if(!TextUtils.isEmpty(activeLabel)){
                iv_price_tips.setVisibility(View.VISIBLE);
                // requireNonNull throws if the fragment is no longer attached to a context.
                McgjImageLoader.getInstance().loadImage(Objects.requireNonNull(getContext()), activeLabel)
                        .into(iv_price_tips);
            }
        }

        if(!TextUtils.isEmpty(activePic)){
            iv_car.setVisibility(View.VISIBLE);
            McgjImageLoader.getInstance().loadImage(Objects.requireNonNull(getContext()), activePic)
                    .into(iv_car);
        }


        McgjImageLoader.getInstance().loadImage(Objects.requireNonNull(getContext()), imgUrl)
                .into(iv_background);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Must come before super.onActivityCreated, because the dialog's content view is set there
        // and a window feature cannot be requested after content has been added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));//设置窗口背景透明
        // Width is 80% of the screen width, for example 864 pixels on a screen 1080 pixels wide;
        // height follows the content.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);//改变宽度
        getDialog().getWindow().setDimAmount(0.75f);
        // Sets a vertical offset of minus 8 dp, converted to pixels, relative to the window's
        // gravity position.
        getDialog().getWindow().getAttributes().y= SysUtils.Dp2Px(getContext(),-8.0F);
    }

    /**
     * Returns this so the setters can be chained after construction.
     */
    public YiluActivityDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
        return this;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public void onClick(View v) {
        // With no listener, a background click does nothing and the dialog stays open, while a
        // close click always dismisses.
        if (v.getId() == R.id.iv_background) {
            if (mOnButtonClickListener == null) {
                return;
            }
            mOnButtonClickListener.openActivityLink();
            dismiss();
        } else if(v.getId() == R.id.iv_close){
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.closeDialog();
            }
            dismiss();
        }
    }

    /**
     * closeDialog has an empty default, so implementers only have to supply openActivityLink.
     */
    public interface OnButtonClickListener{
        void openActivityLink();

        default void closeDialog(){}
    }

    public YiluActivityDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs the fragment's own dismissal handling before notifying the external listener.
        super.onDismiss(dialog);
        if(mOnDismissListener != null){
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
