/*
 * Popup alert that renders its message from an HTML string and shows a title and up to two
 * buttons, each reporting a numeric code to a callback. Fluent setters store the texts before
 * showing, and initPopupContent reads them once to fill the views and wire the buttons.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.lxj.xpopup.core.BasePopupView;

public class CommonForHtmlDialog extends BasePopupView {

    private String title;
    private String msg;
    private String negTxt;
    private String posTxt;

    private TextView txt_title;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;

    private OnCallBackListener onCallBackListener;

    public CommonForHtmlDialog(Context context) {
        super(context);
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.dealsdk_view_alert_common;
    }


    public CommonForHtmlDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonForHtmlDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public CommonForHtmlDialog setNegTxt(String negTxt) {
        this.negTxt = negTxt;
        return this;
    }

    public CommonForHtmlDialog setPosTxt(String posTxt) {
        this.posTxt = posTxt;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        txt_title = findViewById(R.id.txt_title);
        txt_msg = findViewById(R.id.txt_msg);


        btn_neg = findViewById(R.id.btn_neg);
        btn_pos = findViewById(R.id.btn_pos);

        // An empty or null title falls back to a fixed default title.
        txt_title.setText(TextUtils.isEmpty(title) ? "提示" : title);

        // An empty message leaves the message view as the layout defines it; otherwise the text is
        // parsed as HTML, so tags in it format the text.
        if (!TextUtils.isEmpty(msg)) {
            txt_msg.setText(Html.fromHtml(msg));
        }

        // A button with no text is hidden but still gets its click handler, so setting a label is
        // what makes it usable.
        if (!TextUtils.isEmpty(negTxt)) {
            btn_neg.setVisibility(VISIBLE);
            btn_neg.setText(negTxt);
        } else {
            btn_neg.setVisibility(GONE);
        }
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button dismisses first and then reports its code: 0 for the negative button
                // and 1 for the positive one. With no callback set, the tap only dismisses.
                dismiss();
                if (onCallBackListener != null) {
                    onCallBackListener.callBack(0);
                }
            }
        });

        if (!TextUtils.isEmpty(posTxt)) {
            btn_pos.setVisibility(VISIBLE);
            btn_pos.setText(posTxt);
        } else {
            btn_pos.setVisibility(GONE);
        }
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                if (onCallBackListener != null) {
                    onCallBackListener.callBack(1);
                }
            }
        });
    }

    public interface OnCallBackListener {
        void callBack(int type);
    }

    /**
     * The callback is read at click time, so it can be set before or after the popup is shown.
     */
    public CommonForHtmlDialog setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
        return this;
    }

}
