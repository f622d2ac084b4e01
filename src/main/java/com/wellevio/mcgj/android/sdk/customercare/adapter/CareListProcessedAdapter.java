/*
 * Binds processed care-list entries with the same level icon, name, gender, tips and salesperson
 * fields as the pending list. Each row also shows the handling note from deal_text and three
 * contact markers for phone, message and poster.
 */
package com.wellevio.mcgj.android.sdk.customercare.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractQuickAdapter;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareListBean;
import com.wellevio.mcgj.android.sdk.customercare.utils.CareResUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

import java.util.List;

public class CareListProcessedAdapter extends AbstractQuickAdapter<CareListBean> {

    public CareListProcessedAdapter(int layoutResId, List<CareListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CareListBean item) {

        helper.setImageResource(R.id.iv_level, CareResUtils.getDrawableIdByLevel(item.getCustomer_level()));
        helper.setText(R.id.tv_name, item.getCustomer_name());
        helper.setText(R.id.tv_sex, item.getCustomer_gender());
        // With tip "A" and tip_other "B" the text is "A\nB". A single present field shows alone,
        // and when neither is present the text is empty.
        if (TextUtils.isEmpty(item.getTip_other())) {
            helper.setText(R.id.tv_tips, TextUtils.isEmpty(item.getTip()) ? "" : item.getTip());
        } else {
            String result = "";
            if (TextUtils.isEmpty(item.getTip())) {
                result = "";
            } else {
                result = item.getTip() + "\n";
            }
            result += item.getTip_other();
            helper.setText(R.id.tv_tips, result);
        }
        helper.setText(R.id.tv_remark, item.getDeal_text());
        helper.setText(R.id.tv_system_name, "销售归属：" + item.getUser_name());
        // Each marker is gone when its flag is 0 and visible for any other value; for example,
        // is_call 1 shows the phone icon.
        helper.setGone(R.id.iv_phone_ok, item.getIs_call() == 0 ? true : false);
        helper.setGone(R.id.iv_message_ok, item.getIs_sms() == 0 ? true : false);
        helper.setGone(R.id.iv_poster_ok, item.getIs_wechat() == 0 ? true : false);
    }


}
