/*
 * Fills one row of the contract list for each ListBean. It loads the icon with Glide, sets the
 * text fields with fixed party and number prefixes, and shows or hides the status label and the
 * next button depending on the item. The whole row and, when shown, the next button are registered
 * as child click targets, so the hosting screen can tell them apart by view id.
 */
package com.wellevio.android.sdk.chdeallib.econtract.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.econtract.model.EContractListBean;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

public class EContractListAdapter extends BaseQuickAdapter<EContractListBean.ListBean,BaseViewHolder> {

    public EContractListAdapter(List<EContractListBean.ListBean> data) {
        super(R.layout.dealsdk_econtract_cellview_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EContractListBean.ListBean item) {
        Glide.with(mContext)
                .load(item.getContIcon())
                .into((ImageView) helper.getView(R.id.tv_econtract_item_icon));
        helper.setText(R.id.tv_econtract_item_title,item.getTitle());
        helper.setText(R.id.tv_econtract_item_desc,item.getDesc());
        helper.setText(R.id.tv_econtract_item_name_jia,"甲方："+item.getFirstParty());
        helper.setText(R.id.tv_econtract_item_name_yi,"乙方："+item.getShopName());
        helper.setText(R.id.tv_econtract_item_id,"编号："+item.getContNum());
        helper.setText(R.id.tv_econtract_item_name_start_time,item.getCtime());

        // setGone is called with true when the status text is non-empty, and false otherwise.
        if(!TextUtils.isEmpty(item.getStatusDes())){
            helper.setGone(R.id.tv_econtract_item_status,true);
            helper.setText(R.id.tv_econtract_item_status,item.getStatusDes());
        }else {
            helper.setGone(R.id.tv_econtract_item_status,false);
        }

        helper.addOnClickListener(R.id.rl_econtract_item_layout_total);

        // Only cus_status 0 shows the next button and registers it for clicks; any other value
        // hides it and adds no listener.
        if(item.getCus_status() == 0){
            helper.setGone(R.id.tv_econtract_item_name_next,true);
            helper.addOnClickListener(R.id.tv_econtract_item_name_next);
        }else {
            helper.setGone(R.id.tv_econtract_item_name_next,false);
        }

    }
}
