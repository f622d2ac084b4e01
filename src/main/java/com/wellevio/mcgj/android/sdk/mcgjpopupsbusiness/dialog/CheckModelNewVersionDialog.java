/*
 * Plain Dialog that prompts for an update. Callers set content, title, button texts and type
 * through chainable setters before showing it, and onCreate reads them once to fill the layout.
 * TYPE_FORCE_UPGRADE hides the continue button; any other type shows it. Button taps go to
 * OnButtonClickListener together with this dialog and, for cancel and upgrade, the type. Every
 * dismiss also notifies the listener, and the version field is stored but never displayed.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;

public class CheckModelNewVersionDialog extends Dialog implements View.OnClickListener {
    /**
     * Only TYPE_FORCE_UPGRADE is checked here, so TYPE_COMPATIBLE and any other value both keep
     * the continue button visible.
     */
    public static final int TYPE_COMPATIBLE = 1;
    public static final int TYPE_FORCE_UPGRADE = 2;
    private OnButtonClickListener mOnButtonClickListener;
    private String version;
    private int type;
    private String content;
    private String title;
    private String leftText;
    private String rightText;

    public CheckModelNewVersionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popups_dialog_check_model_version_update);
        // Outside taps do not close it, but the back key still can, because cancelable is left
        // unchanged.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Runs once from onCreate, so setter calls made after the first show do not refresh the views.
     */
    private void initView() {
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        // A null or empty title keeps the layout's default text. Content is always applied, so
        // null shows as empty text.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.model_version_title_tx)).setText(title);
        }
        TextView tvContinue = ((TextView) findViewById(R.id.tv_continue));
        TextView tvUpgrade = ((TextView) findViewById(R.id.tv_upgrade));
        if (!TextUtils.isEmpty(leftText)) {
            tvContinue.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tvUpgrade.setText(rightText);
        }
        // All three buttons go to onClick, which tells them apart by view id.
        findViewById(R.id.tv_left_cancel).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_upgrade)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_continue)).setOnClickListener(this);
        if (type == TYPE_FORCE_UPGRADE) {
            findViewById(R.id.tv_continue).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_continue).setVisibility(View.VISIBLE);
        }
        Window window = getWindow();
        // With no window, the styling below is skipped, but the text and listeners are already
        // set.
        if (window == null) {
            return;
        }
        //去除蒙版背景色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.75f);
        // 设置window属性
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // A negative 8 dp offset raises the dialog, and the width is 80% of the screen, so 720 px
        // gives 576.
        attributes.y = SysUtils.Dp2Px(getContext(), -8);
        attributes.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(attributes);
    }

    public CheckModelNewVersionDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left_cancel) {
            mOnButtonClickListener.cancel(this, type);
        } else if (v.getId() == R.id.tv_upgrade) {
            mOnButtonClickListener.upgrade(this, type);
        } else if (v.getId() == R.id.tv_continue) {
            mOnButtonClickListener.goTo(this);
        }
    }

    @Override
    public void dismiss() {
        // The listener's dismiss runs after the window closes, whoever called dismiss.
        super.dismiss();
        if (mOnButtonClickListener != null) {
            mOnButtonClickListener.dismiss();
        }
    }

    public String getRightText() {
        return rightText;
    }

    public CheckModelNewVersionDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public String getLeftText() {
        return leftText;
    }

    public CheckModelNewVersionDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public int getType() {
        return type;
    }

    public CheckModelNewVersionDialog setType(int type) {
        this.type = type;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public CheckModelNewVersionDialog setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getContent() {
        return content;
    }

    public CheckModelNewVersionDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CheckModelNewVersionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public interface OnButtonClickListener {

        /**
         * Receives the type, so the handler can tell a forced prompt from a compatible one.
         */
        void cancel(CheckModelNewVersionDialog dialog, int type);

        void upgrade(CheckModelNewVersionDialog dialog, int type);

        /**
         * Gets no type, and can be reached only when continue is visible, which means for types
         * other than forced.
         */
        void goTo(CheckModelNewVersionDialog dialog);

        void dismiss();
    }
}
