/*
 * Binds each callback-plan entry to a row showing its title, time and content, with an icon that
 * shows whether the entry is checked.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.LevelBeanEx;

public class CustomerAddFollowCallBackDateAdapter extends BaseQuickAdapter<LevelBeanEx.ReplanBean, BaseViewHolder> {

    public CustomerAddFollowCallBackDateAdapter() {
        super(R.layout.customer_item_addfollow_callbackdate);
    }

    @Override
    protected void convert(BaseViewHolder helper, LevelBeanEx.ReplanBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvMore, item.getRevisitTime());
        helper.setText(R.id.tvDesc, item.getContent());

        ImageView ivCheck = helper.getView(R.id.ivCheck);
        // Only the value 1 counts as checked; 0 or any other value shows the unchecked icon.
        if (item.getIsChecked() == 1) {
            ivCheck.setImageResource(R.drawable.icon_customer_checked);
        } else {
            ivCheck.setImageResource(R.drawable.icon_customer_check_nomal);
        }
    }
}
