/*
 * Binds a grouped list of car series with three row kinds. Type 2 rows are brand titles, type 3
 * rows are series with a selection summary, and type 4 rows are separators whose layout gets no
 * data. Selection counts for a series come from CouponCarDataTools.getChooseText, keyed by the
 * series id.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponCarListBean;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponCarTextBean;
import com.wellevio.mcgj.mcgjcouponbusiness.utils.CouponCarDataTools;

import java.util.List;

/**
 * 支持多选和选中checked背景颜色改变
 * 优惠券车型列表 系列车名称 适配器
 */
public class CouponCarListAdapter extends AbstractMultiItemAdapter<CouponCarListBean> {

    public CouponCarListAdapter(List<CouponCarListBean> data) {
        super(data);
    }

    @Override
    public void addItemTypeForAdapter() {
        addItemType(2, R.layout.item_coupon_car_index_title);
        addItemType(3, R.layout.item_coupon_car_index);
        addItemType(4, R.layout.item_coupon_car_index_line);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponCarListBean data) {
        int itemType = data.getItemType();
        if (2 == itemType){
            //标题
            holder.setText(R.id.tv_title,data.getPbName());
        }else if (3 == itemType){
            //查看车型
            holder.setText(R.id.tv_item_data_1,data.getPsname());
            CouponCarTextBean carTextBean = CouponCarDataTools.getChooseText(data.getPsid());
            // Icon and tag are reset to the unselected state first so a recycled view does not
            // keep the previous row's state. The tag mirrors the icon: 0 when not fully selected
            // and 1 when fully selected.
            holder.setImageResource(R.id.item_car_check, R.drawable.coupon_icon_role_close);
            holder.getView(R.id.item_car_check).setTag(0);

            // For example, 0 checked shows 未选择, 3 of 5 shows 已选（3/5） with the 3 in red, and 5 of 5
            // shows the same text and also switches the icon to open.
            if (carTextBean.getCheckNum() == 0){
                holder.setText(R.id.tv_item_data_2, "未选择");
            }else {
                if (carTextBean.getCheckNum() == carTextBean.getCount()){
                    holder.setImageResource(R.id.item_car_check, R.drawable.coupon_icon_role_open);
                    holder.getView(R.id.item_car_check).setTag(1);
                }
                SpanUtils.with((TextView) holder.getView(R.id.tv_item_data_2))
                        .append("已选（")
                        .append(String.valueOf(carTextBean.getCheckNum()))
                        .setForegroundColor(ColorUtils.getColor(R.color.ui_red_color_FF4040))
                        .append("/" + carTextBean.getCount() + "）")
                        .create();
            }
        }
    }
}
