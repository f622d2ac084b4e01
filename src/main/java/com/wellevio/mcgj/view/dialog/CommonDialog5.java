/*
 * Shows a store-application notice with an image, a submit button and a close text, and colors a
 * known status prefix of the message. The constructor takes the message, the listener and an image
 * type. setPositiveButton may relabel the submit button, but only before the first show, because
 * initView reads the label once from onCreate. Closing dismisses the dialog directly, while
 * submitting only reports confirm=true to the listener and leaves dismissal to it.
 */
package com.wellevio.mcgj.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;

public class CommonDialog5 extends Dialog implements android.view.View.OnClickListener {
    private Context mContext;
    private String content;
    private OnCloseListener listener;

    public CommonDialog5(Context context, int theme, OnCloseListener listener, String content,int type) {
        super(context, theme);
        mContext = context;
        this.content = content;
        this.listener = listener;
        this.type = type;
    }

    private String positiveName;
    private String negativeName;
    private int type = 1;

    public CommonDialog5 setPositiveButton(String name) {
        positiveName = name;
        return this;
    }

    public CommonDialog5 setNegativeButton(String name) {
        negativeName = name;
        return this;
    }

    /**
     * Outside touches do not close the dialog; only the close text or the listener's own code can.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_dialog_common5);

        this.setCanceledOnTouchOutside(false);
        initView();
    }

    private TextView closeText, submitBtn;
    private ImageView itemImg;
    private TextView titleText;
    private TextView contentText;


    /**
     * 初始化界面控件
     */
    private void initView() {

        // The title text is fixed here and cannot be changed through this class.
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("门店申请");
        contentText = (TextView) findViewById(R.id.contentText);

        contentText.setText(content);

        // content must not be null, since startsWith is called on it. Each of these three prefixes
        // is 6 characters long, so the span colors characters 0 to 5 with common_orange, exactly
        // the matched prefix.
        if (content.startsWith("资料待审核：") || content.startsWith("审核未通过：") || content.startsWith("资料已通过：")) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);

            ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_orange));
            stringBuilder.setSpan(blueSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            contentText.setText(stringBuilder);
        } else if (content.startsWith("授权书已上传，等待确认")) {

            // This prefix is 11 characters, so the span covers indexes 0 to 10.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);

            ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_orange));
            stringBuilder.setSpan(blueSpan, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            contentText.setText(stringBuilder);
        } else if (content.startsWith("授权书不符合规范，请重新上传")) {

            // This prefix is 14 characters, so the span covers indexes 0 to 13.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);

            ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_orange));
            stringBuilder.setSpan(blueSpan, 0, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            contentText.setText(stringBuilder);
        } else {
            // No known prefix matched, so the message stays uncolored.
            contentText.setText(content);
        }

        itemImg = (ImageView) findViewById(R.id.itemImg);
        // 1 selects the mendian_open_1 image; every other value selects mendian_open_2.
        if (type == 1) {
            itemImg.setImageResource(R.drawable.mendian_open_1);
        } else {
            itemImg.setImageResource(R.drawable.mendian_open_2);
        }

        submitBtn = (TextView) findViewById(R.id.btn);
        submitBtn.setOnClickListener(this);

        // The button keeps its layout label unless a non-empty positive name was set.
        if (!TextUtils.isEmpty(positiveName)) {
            submitBtn.setText(positiveName);
        }

        closeText = (TextView) findViewById(R.id.closeText);
        closeText.setOnClickListener(this);

        // Only the width attribute is changed; on a 1080-pixel-wide screen the window becomes 864
        // pixels wide.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸，密度等信息
        lp.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的0.8

        dialogWindow.setAttributes(lp);
    }

    /**
     * The close text dismisses without notifying the listener; the button notifies with true and
     * does not dismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeText:
                dismiss();
                break;
            case R.id.btn:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            default:
                break;
        }
    }


    /**
     * This class only ever passes true for confirm.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
