/*
 * Shows a confirmation dialog in one of two layouts, with a message, an optional title and one or
 * two buttons whose clicks reach an OnCloseListener as 1 or 2. Constructors fix style, content and
 * listener; chained setters store title, button labels, close icon and gravity, which onCreate and
 * initView read when the dialog is first created, so they must be called before show. onCreate
 * picks the layout from StyleType and version, then initView binds the views, applies the stored
 * values and sizes the window to 80% of screen width.
 */
package com.wellevio.mcgj.android.sdk.old.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.old.R;

/**
 * Base dialog for UI
 */
public class BaseDialog extends Dialog implements View.OnClickListener {


    /**
     * May be null; button clicks are then ignored.
     */
    private OnCloseListener listener;
    private String content;

    /**
     * version value that selects the alternate two-button layout.
     */
    public static int VERSION_2RD = 2;
    private String btn1Name;
    private String btn2Name;
    private TextView btn1;
    private TextView btn2;
    /**
     * StyleType values; onCreate sets no content view for any other value.
     */
    public static int DIALOG_TYPE_ONEBUTTON = 1;
    public static int DIALOG_TYPE_TWOBUTTON = 2;
    private Context mContext;
    private TextView contentTxt;
    private TextView titleTxt;
    private int StyleType;
    private boolean mIsShowClose = false;
    private boolean mIsShowIconTip = false;
    /**
     * 0 selects the default two-button layout.
     */
    private int version = 0;
    private int contentGravity= Gravity.CENTER;
    private int layoutGravity= Gravity.CENTER_HORIZONTAL;
    private String title;

    public BaseDialog(Context context, int theme, String content, OnCloseListener listener, int StyleType) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
        this.StyleType = StyleType;
        this.mIsShowIconTip = false;
    }

    public BaseDialog(Context context, int theme, String content, OnCloseListener listener, int StyleType, boolean isShowIconTip) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
        this.StyleType = StyleType;
        this.mIsShowIconTip = isShowIconTip;
    }

    public BaseDialog(Context context, int theme, String content, OnCloseListener listener, int StyleType, boolean isShowIconTip, int version) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
        this.StyleType = StyleType;
        this.mIsShowIconTip = isShowIconTip;
        this.version = version;
    }

    public BaseDialog setContentGravity(int contentGravity ){
        this.contentGravity = contentGravity ;
        return this;
    }
    public BaseDialog setLayoutGravity(int layoutGravity ){
        this.layoutGravity = layoutGravity ;
        return this;
    }
    /**
     * Overloads Dialog.setTitle for String arguments: it only stores the text for the layout's
     * title view, which initView hides when the text is empty.
     */
    public BaseDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public BaseDialog setButton1Text(String btn1Name) {
        this.btn1Name = btn1Name;
        return this;
    }

    public BaseDialog setButton2Text(String btn2Name) {
        this.btn2Name = btn2Name;
        return this;
    }

    /**
     * Read only by the two-button style.
     */
    public BaseDialog setShowClose(boolean isShowClose) {
        this.mIsShowClose = isShowClose;
        return this;
    }

    /**
     * 触发按钮事件监听
     */
    public interface OnCloseListener {
        /**
         * which is 1 for btn1 and 2 for btn2; these clicks do not dismiss the dialog, so the
         * listener gets the dialog to close it.
         */
        void onClick(Dialog dialog, int which);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before setContentView below, since window features
        // must be set before content is added.
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (StyleType == DIALOG_TYPE_ONEBUTTON) {
            setContentView(R.layout.common_dialog_onebtn);
            //点击外部不可取消
            setCanceledOnTouchOutside(false);
            initView();
        } else if (StyleType == DIALOG_TYPE_TWOBUTTON) {
            // Only 0 and VERSION_2RD select a layout.
            if (version == 0) {
                setContentView(R.layout.common_dialog_twobtn);
            } else if (version == VERSION_2RD) {
                setContentView(R.layout.common_dialog_twobtn_2);
            }
            //点击外部不可取消
            setCanceledOnTouchOutside(false);
            initView();
        }
    }

    private void initView() {
        // The one-button layout uses the btn2 id, so its single button reports which = 2.
        if (StyleType == DIALOG_TYPE_ONEBUTTON) {
            contentTxt = (TextView) findViewById(R.id.content);
            //标题
            titleTxt = (TextView) findViewById(R.id.title);

            //按钮
            btn2 = (TextView) findViewById(R.id.btn2);
            btn2.setOnClickListener(this);
            contentTxt.setText(content);
            if (!TextUtils.isEmpty(btn2Name)) {
                btn2.setText(btn2Name);
            }
            if (!TextUtils.isEmpty(title)) {
                titleTxt.setText(title);
            }else {
                titleTxt.setVisibility(View.GONE);
            }

            Window window = this.getWindow();
            // One-button style gets a white rounded background from a drawable resource.
            window.setBackgroundDrawableResource(R.drawable.shape_white_rect_rad_4dp);
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics();
            // Shifts the window by -8dp vertically and sets width to 80% of the screen, e.g. 1080
            // px wide gives 864 px.
            params.y = SysUtils.Dp2Px(mContext, -8);
            //设置dialog宽度为屏幕的0.8
            params.width = (int) (d.widthPixels * 0.8);
            this.getWindow().setAttributes(params);
        } else if (StyleType == DIALOG_TYPE_TWOBUTTON) {


            contentTxt = (TextView) findViewById(R.id.content);

            //标题
            titleTxt = (TextView) findViewById(R.id.title);
            //按钮
            btn1 = (TextView) findViewById(R.id.btn1);
            btn1.setOnClickListener(this);
            btn2 = (TextView) findViewById(R.id.btn2);
            btn2.setOnClickListener(this);

            contentTxt.setText(content);
            if (!TextUtils.isEmpty(btn1Name)) {
                btn1.setText(btn1Name);
            }
            if (!TextUtils.isEmpty(btn2Name)) {
                btn2.setText(btn2Name);
            }
            if (!TextUtils.isEmpty(title)) {
                titleTxt.setText(title);
            }else {
                titleTxt.setVisibility(View.GONE);
            }

            // The close icon dismisses directly without calling the listener.
            if (mIsShowClose){
                View closeImg = findViewById(R.id.iv_close);
                closeImg.setVisibility(View.VISIBLE);
                closeImg.setOnClickListener(v->dismiss());
            }

            Window window = this.getWindow();
            // Transparent window background, so the layout's own shape is what shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics();
            params.y = SysUtils.Dp2Px(mContext, -8);
            //设置dialog宽度为屏幕的0.8
            params.width = (int) (d.widthPixels * 0.8);
            this.getWindow().setAttributes(params);
        }

        // Runs for both styles; the cast requires the content view's parent to be a LinearLayout
        // in every layout used.
        contentTxt.setGravity(contentGravity);
        ((LinearLayout.LayoutParams)contentTxt.getLayoutParams()).gravity = layoutGravity;
        contentTxt.requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Button ids map to the which values passed to the listener.
        if (v.getId() == R.id.btn1) {
            if (null != listener) {
                listener.onClick(this, 1);
            }

        } else if (v.getId() == R.id.btn2) {
            if (null != listener) {
                listener.onClick(this, 2);
            }

        }
    }

}
