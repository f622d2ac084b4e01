/*
 * Shows order detail rows as name/value pairs in a RecyclerView. onCreateViewHolder inflates each
 * row and onBindViewHolder fills it from the list given to the constructor. If
 * PhoneFormatCheckUtils accepts a value as a mobile number, the row shows a phone icon that opens
 * the dialer through callPhone. A non-empty remark adds an extra text line under the value.
 */
package com.wellevio.mcgj.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.OrderDetailsBean;
import com.wellevio.mcgj.utils.PhoneFormatCheckUtils;

import java.util.List;

public class OrderInfoCusInfoAdapter extends RecyclerView.Adapter<OrderInfoCusInfoAdapter.ViewHolder>{


    private Context context;

    /**
     * Both getItemCount and onBindViewHolder read this list, so it must be non-null before the
     * adapter is attached.
     */
    private List<OrderDetailsBean.OrderInfoBean>orderInfoBeans=null;

    private ItemClickCallBack clickCallBack;


    public OrderInfoCusInfoAdapter(Context context,List<OrderDetailsBean.OrderInfoBean>orderInfoBeans){
        this.context=context;
        this.orderInfoBeans=orderInfoBeans;
    }


    @Override
    public OrderInfoCusInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_item_order_info_cus_info_layout,
                viewGroup, false);
        return new ViewHolder(view);
    }


    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Declared final so the phone icon's click listener can capture this row's bean.
        final  OrderDetailsBean.OrderInfoBean orderInfoBean  = orderInfoBeans.get(i);
        viewHolder.name_tv.setText(orderInfoBean.getName());
        viewHolder.text_txt.setText(orderInfoBean.getValue());

        // The empty check comes first, so the phone check only sees a non-empty value. The
        // listener is set only in this branch; a hidden icon cannot be clicked, so a stale
        // listener on a recycled row does no harm.
        if(!TextUtils.isEmpty(orderInfoBean.getValue())&& PhoneFormatCheckUtils.isMobileNO(orderInfoBean.getValue())) {
            viewHolder.phone_icon.setVisibility(View.VISIBLE);
            viewHolder.phone_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        callPhone(orderInfoBean.getValue());

                }
            });
        } else {
            viewHolder.phone_icon.setVisibility(View.GONE);
        }
        // Only colour 1 (orange) and colour 0 (black) change the text colour. Any other value
        // leaves whatever colour the recycled view last had.
        if(orderInfoBean.getColor() == 1) {
            viewHolder.text_txt.setTextColor(context.getResources().getColor(R.color.base_common_orange));
        } else if(orderInfoBean.getColor() == 0) {
            viewHolder.text_txt.setTextColor(context.getResources().getColor(R.color.base_font_black));
        }

        // GONE rather than INVISIBLE, so a row without a remark takes no space for it.
        if(!TextUtils.isEmpty(orderInfoBean.getRemark())){
            viewHolder.more_tv.setVisibility(View.VISIBLE);
            viewHolder.more_tv.setText(orderInfoBean.getRemark());
        }else{
            viewHolder.more_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return orderInfoBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView name_tv;
        TextView text_txt;
        View phone_icon;
        TextView more_tv;

        public ViewHolder(View view){
            super(view);
            name_tv=(TextView)view.findViewById(R.id.name_tv);
            text_txt=(TextView) view.findViewById(R.id.text_txt);
            phone_icon=view.findViewById(R.id.phone_icon);
            more_tv=(TextView) view.findViewById(R.id.tv_more_info);
        }
    }

    public interface  ItemClickCallBack{
        void onItemClick(int Position);
    }


    private void callPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with "tel:" plus the value filled in, and does not place
        // the call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
