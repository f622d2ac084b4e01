/*
 * Shows a popup filled from a JSON object read by the keys title, img, url and code: an image, a
 * title, and a tap target that closes the popup, opens url through Router and logs code as a
 * MobStat event. onCreate inflates the layout, wires the close icon and then calls initView, which
 * reads the data object only once, so setDataObject has to be called before the dialog is first
 * shown. Without data, only the window styling is applied and the layout's own content stays.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.imageloader.ImageLoaderOptions;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.view.CornerTransform;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

public class PasswordCheckDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Set by setDataObject and null until then, in which case initView skips all data binding.
     */
    private JSONObject mDataObject;

    public PasswordCheckDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public PasswordCheckDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setDimAmount(0.75f);
        setContentView(R.layout.password_check_window_layout);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // Taps outside the window dismiss the dialog, as does the close icon handled in onClick.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        if(mDataObject != null) {
            final String title = mDataObject.getString("title");
            final String img = mDataObject.getString("img");
            final String url = mDataObject.getString("url");
            ImageView iv_password_check_icon = (ImageView) findViewById(R.id.iv_password_check_icon);
            // Rounded-corner transform with an 8dp radius converted to pixels, shared by the
            // remote image and the fallback image.
            CornerTransform transform = new CornerTransform(getContext(), SysUtils.Dp2Px(getContext(), 8));
            transform.setExceptCorner(false, false,true,true);
            // An empty or missing img falls back to the bundled placeholder mipmap, loaded with
            // the same center crop and corner transform.
            if(!TextUtils.isEmpty(img)){
                ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                        .centerCrop()
                        .transform(transform)
                        .build();
                McgjImageLoader.getInstance()
                        .loadImage(getContext(), img, options)
                        .into(iv_password_check_icon);
            } else {
                ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                        .centerCrop()
                        .transform(transform)
                        .build();
                McgjImageLoader.getInstance()
                        .loadImage(getContext(), R.mipmap.role_load_image_bg, options)
                        .into(iv_password_check_icon);
            }
            TextView tv_password_check_title = (TextView) findViewById(R.id.tv_password_check_title);
            // A missing title key gives null here, which leaves the title text empty.
            tv_password_check_title.setText(title);

            View tv_password_check_click = findViewById(R.id.tv_password_check_click);
            tv_password_check_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before navigation, and the event code is read from
                    // mDataObject at tap time, not when the view was built.
                    dismiss();
                    Router.start(v.getContext(), url);
                    MobStat.onEvent(mDataObject.getString("code"));
                }
            });
        }
        Window dialogWindow = PasswordCheckDialog.this.getWindow();
        // A transparent window background so only the layout's own shape is visible; this and the
        // vertical offset below run even when there is no data.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        lp.y = SysUtils.Dp2Px(mContext, -8);
        dialogWindow.setAttributes(lp);
    }

    public void setDataObject(JSONObject dataObject) {
        this.mDataObject = dataObject;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }
}
