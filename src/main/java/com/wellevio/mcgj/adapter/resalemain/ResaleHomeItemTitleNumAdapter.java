/*
 * Binds each task entry to a row that shows its count, title and an optional tag, and colours the
 * count by the mode passed to setType. The owner calls setType before rows are bound. convert
 * reads both values on every bind, so a later change shows only on rows bound afterwards unless
 * the list is redrawn.
 */
package com.wellevio.mcgj.adapter.resalemain;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.mainutils.bean.TodayTasksBean;

import java.util.List;

public class ResaleHomeItemTitleNumAdapter extends BaseQuickAdapter<TodayTasksBean.Task1Bean, BaseViewHolder> {

    /**
     * type and vipStatus start at 0, so without a setType call every count uses the text_131212
     * colour.
     */
    private int type;
    private int vipStatus;

    public void setType(int type,int vipStatus) {
        this.type = type;
        this.vipStatus = vipStatus;
    }

    public ResaleHomeItemTitleNumAdapter(List<TodayTasksBean.Task1Bean> data) {
        super(R.layout.resale_home_item_titlenum_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayTasksBean.Task1Bean item) {
        TextView tvNum = helper.getView(R.id.tvNum);
        TextView tvTag = helper.getView(R.id.tvTag);
        tvNum.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/D-DIN-PRO-700-Bold.otf"));
        tvNum.setText(item.getCount());
        helper.setText(R.id.tvTitle, item.getTitle());
        // A null or empty bubble hides the tag with GONE so it takes no space. VISIBLE is set
        // again on the other branch because row views are reused across entries.
        if(!TextUtils.isEmpty(item.getNew_bubble())) {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(item.getNew_bubble());
        } else {
            tvTag.setVisibility(View.GONE);
        }
        // Example: type 1 with vipStatus 3 gives vip_style_color, and vipStatus 2 gives
        // btn_bg_blue. A vipStatus of 0 or 1 falls back to text_131212, the same colour as type 0.
        if(type==0){
            tvNum.setTextColor(getContext().getResources().getColor(R.color.text_131212));
        }else{
            if(vipStatus>2){
                tvNum.setTextColor(getContext().getResources().getColor(R.color.vip_style_color));
            }else if(vipStatus==2){
                tvNum.setTextColor(getContext().getResources().getColor(R.color.btn_bg_blue));
            }else{
                tvNum.setTextColor(getContext().getResources().getColor(R.color.text_131212));
            }
        }
    }
}
