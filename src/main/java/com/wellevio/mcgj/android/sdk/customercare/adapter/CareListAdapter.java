/*
 * Binds one customer row per care-list entry: a level icon from CareResUtils, the name, the
 * gender, a tips line and the assigned salesperson.
 */
package com.wellevio.mcgj.android.sdk.customercare.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractQuickAdapter;
import com.wellevio.mcgj.android.sdk.customercare.bean.CareListBean;
import com.wellevio.mcgj.android.sdk.customercare.utils.CareResUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

import java.util.List;

public class CareListAdapter extends AbstractQuickAdapter<CareListBean> {

    public CareListAdapter(int layoutResId, List<CareListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CareListBean item) {

        helper.setImageResource(R.id.iv_level, CareResUtils.getDrawableIdByLevel(item.getCustomer_level()));
        helper.setText(R.id.tv_name, item.getCustomer_name());
        helper.setText(R.id.tv_sex, item.getCustomer_gender());
        // Tips combine two fields. With tip "A" and tip_other "B" the text is "A\nB". When only
        // one field is present it appears alone, and when neither is present the text is empty.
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
        // A fixed label comes before the salesperson's user name.
        helper.setText(R.id.tv_system_name, "销售归属：" + item.getUser_name());
    }


}
