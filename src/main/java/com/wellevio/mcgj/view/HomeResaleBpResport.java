/*
 * Shows a centered popup for a banner record: it sizes the banner image to the bitmap's aspect
 * ratio, renders the title as HTML and lets the record override the button label. The close and
 * submit buttons both report the choice to the optional click listener, then dismiss. Submit also
 * logs the record's stat event, posts an ad-click report and opens the record's target. The target
 * is chosen by the record's type and webtype. A shared popup callback forwards show and dismiss
 * events to the listeners set through the DialogInterface setters, passing along the flag stored
 * by dismiss(boolean).
 */
package com.wellevio.mcgj.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EncodeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.activity.webview.CommonWebViewActivity;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.mcgj.utils.mainutils.bean.CarIndexBanner;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.util.DpUtils;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.HashMap;
import java.util.Map;

public class HomeResaleBpResport extends CenterPopupView implements DialogInterface, View.OnClickListener {
    private OnDialogShowListener onDialogShowListener;
    private OnDialogDismissListener onDialogDismissListener;

    private Context context;
    /**
     * Read in onCreate and on submit; only the three-argument constructor sets it, the
     * one-argument one leaves it and listener unset.
     */
    private CarIndexBanner bean;

    /**
     * 用于判断dismiss来源，回调dismiss事件
     */
    private boolean isCrowdOut = false;
    /**
     * Forwards popup lifecycle events to the two listener fields; installed on popupInfo by either
     * setter below.
     */
    private SimpleCallback xPopupCallback = new SimpleCallback() {
        @Override
        public void onShow() {
            onDialogShowListener.onShow();
        }

        @Override
        public void onDismiss() {
            onDialogDismissListener.onDismiss(isCrowdOut);
        }
    };
    private OnHomeResaleNewDialogClickListener listener;

    public HomeResaleBpResport(Context context) {
        super(context);
        this.context = context;
    }

    public HomeResaleBpResport(Context context, CarIndexBanner bean, OnHomeResaleNewDialogClickListener listener) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_home_ressale_report_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.closed_btn).setOnClickListener(this);
        findViewById(R.id.submit_tv).setOnClickListener(this);
        TextView view = findViewById(R.id.submit_tv);
        ImageView iv_image = findViewById(R.id.iv_image);
        if (!TextUtils.isEmpty(bean.getImgsrc())) {
            Glide.with(context).asBitmap().load(bean.getImgsrc()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    float bitmapHW = (float) resource.getWidth() / (float) resource.getHeight();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_image.getLayoutParams();
                    // Width is fixed at the pixel value DpUtils returns for 250 dp and height
                    // follows the bitmap's ratio: if that value is 750 and the image is 1500x1000,
                    // the ratio is 1.5 and the height becomes 500.
                    layoutParams.height = (int) (DpUtils.dp2px(250, HomeResaleBpResport.this.context) / bitmapHW);
                    iv_image.setLayoutParams(layoutParams);
                    iv_image.setImageBitmap(resource);
                }
            });
        }
        TextView tv_title = findViewById(R.id.tv_title);
        // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
        tv_title.setText(Html.fromHtml(bean.getTitle()));
        // An empty button value keeps the label from the layout.
        if (!TextUtils.isEmpty(bean.getButton())) {
            view.setText(bean.getButton());
        }
    }

    @Override
    public void show1() {
        show();
    }

    @Override
    public void setOnDismissListener(OnDialogDismissListener onDismissListener) {
        // The callback is attached only when popupInfo exists and has none yet, so calling both
        // setters installs it once and never replaces a callback set elsewhere.
        if (popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogDismissListener = onDismissListener;
    }

    @Override
    public void setOnShowListener(OnDialogShowListener onShowListener) {
        if (popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogShowListener = onShowListener;
    }

    /**
     * 设置消失事件来源
     */
    @Override
    public void dismiss(boolean isCrowdOut) {
        // Stored before super.dismiss() so the onDismiss callback above reports this source.
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }

    @Override
    public boolean isCanShow() {
        // Always true, so this popup never asks to be skipped.
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.closed_btn) {
            if (listener != null) {
                listener.onClick(false);
            }
            // The listener is told false before the popup closes.
            dismiss();
        } else if (id == R.id.submit_tv) {
            // Submit order: stat event, listener told true, target opened, then dismiss.
            MobStat.onEvent(bean.getEventName());
            if (listener != null) {
                listener.onClick(true);
            }
            openAD(bean);
            dismiss();
        }

    }

    /**
     * Sends the click report first, then routes by the record's type. The type must be a numeric
     * string, since Integer.valueOf throws on anything else.
     */
    private void openAD(final CarIndexBanner bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "user");
        params.put("m", "clickAd");
        params.put("aid", bean.getAid());
        // Both callback bodies are empty, so the report's result and loading state are ignored and
        // navigation does not wait for it.
        NetCommonUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(context) {

            @Override
            public void success(String loader) {

            }

            @Override
            public void hitLoading() {

            }
        });

        switch (Integer.valueOf(bean.getType())) {
            case 4:
                // Type 4 opens the in-app HTML container route, with the source URL encoded so it
                // fits in the query parameter.
                Router.start(context, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(bean.getSrc()));
                break;
            case 6:
                Router.start(context, bean.getRouter());
                break;
            default:
                // Any other type uses webtype: "2" builds a call from the first entry IntellijCall
                // creates for the record's router and passes the source as "url"; failures are
                // only printed. Any other webtype opens CommonWebViewActivity with the title and
                // URL as extras.
                if ("2".equals(bean.getWebtype())) {
                    try {
                        IntellijCall.create(bean.getRouter())[0]
                                .put("url", bean.getSrc())
                                .call(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("url", bean.getSrc());
                    context.startActivity(intent);
                }
                break;
        }
    }

    public interface OnHomeResaleNewDialogClickListener {
        void onClick(boolean isSubmit);
    }


}
