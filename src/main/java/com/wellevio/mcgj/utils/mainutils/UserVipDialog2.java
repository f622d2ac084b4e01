/*
 * Centered popup that fills a background image, title, description and call button from a
 * ShowTipBean. onCreate runs setView, which finds the views in the layout named by getImplLayoutId
 * and binds the bean's fields. The close icon is wired in every case; the rest is bound only when
 * a bean was given.
 */
package com.wellevio.mcgj.utils.mainutils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.mainutils.bean.ShowTipBean;
import com.lxj.xpopup.core.CenterPopupView;

public class UserVipDialog2 extends CenterPopupView {

    /**
     * Used for Glide and for the Activity cast when dialing; it stays null with the one-argument
     * constructor, which is harmless only because bean is then null too.
     */
    private Context mContext;
    private ShowTipBean bean;

    /**
     * Leaves bean null, so setView keeps the layout's defaults for the title, text and button.
     */
    public UserVipDialog2(Context context) {
        super(context);
    }

    public UserVipDialog2(Context context, ShowTipBean bean) {
        super(context);
        mContext=context;
        this.bean=bean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setView();
    }

    private void setView(){
        ImageView iv_bg=(ImageView) findViewById(R.id.iv_bg);
        // The background loads only for a non-empty web_url; otherwise the layout's own image
        // stays.
        if (bean!=null&&!TextUtils.isEmpty(bean.getWeb_url())){
            Glide.with(mContext).load(bean.getWeb_url()).into(iv_bg);
        }
        ImageView iv_close=(ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> {
            dismiss();
        });
        // Without a bean the texts keep their layout values and the confirm button gets no
        // listener.
        if (bean==null){
            return;
        }
        TextView tv_title=(TextView) findViewById(R.id.tv_title);
        tv_title.setText(StringNullUtils.getString(bean.getTitle()));
        TextView tv_des=(TextView) findViewById(R.id.tv_des);
        tv_des.setText(StringNullUtils.getString(bean.getTip()));
        TextView dialog_base_new_sure_btn=(TextView) findViewById(R.id.dialog_base_new_sure_btn);
        dialog_base_new_sure_btn.setText(StringNullUtils.getString(bean.getButton_content()));
        dialog_base_new_sure_btn.setOnClickListener(v -> {
            // With an empty service_tel the tap does nothing and the popup stays open; with a
            // number, mContext must be an Activity.
            if (!TextUtils.isEmpty(bean.getService_tel())) {
                PermissionCheckUtil.checkSystemCallPhoneAndStart((Activity) mContext, bean.getService_tel());
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_user_vip_phone_layout;
    }



}
