/*
 * Shows an order's label and value rows in a RecyclerView, inflating one row per OrderInfoBean.
 * Binding sets the name and value text and shows a tap-to-dial icon when the value passes the
 * mobile number check. It colors the value by its color flag and shows a remark line only when a
 * remark exists. The list is the caller's own reference, so the caller must notify the adapter
 * after changing it.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.bean.OrderDetailsBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.utils.PhoneFormatCheckUtils;

import java.util.List;

public class OrderInfoCusInfoAdapter extends RecyclerView.Adapter<OrderInfoCusInfoAdapter.ViewHolder> {


    private int showType = 0;

    private Context context;
    /**
     * Stored by reference from the constructor. It must be non-null before the first layout,
     * because getItemCount reads its size directly.
     */
    private List<OrderDetailsBean.OrderInfoBean> orderInfoBeans = null;
    private ItemClickCallBack clickCallBack;

    public OrderInfoCusInfoAdapter(Context context,List<OrderDetailsBean.OrderInfoBean> orderInfoBeans) {
        this.context = context;
        this.orderInfoBeans = orderInfoBeans;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_order_info_cus_info_layout, parent, false);
        ViewHolder itemHolder = new ViewHolder(view);
        return itemHolder;
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        final OrderDetailsBean.OrderInfoBean orderInfoBean=orderInfoBeans.get(position);
        holder.name_tv.setText(orderInfoBean.getName());
        holder.text_txt.setText(orderInfoBean.getValue());

        // 增加标记TEL,联系方式
        if(!TextUtils.isEmpty(orderInfoBean.getValue())&&PhoneFormatCheckUtils.isMobileNO(orderInfoBean.getValue())){
        // Both branches set visibility because row views are recycled; without the GONE branch, a
        // row that earlier showed a phone number would keep its icon.
        holder.phone_icon.setVisibility(View.VISIBLE);
        // The listener captures this row's bean, so a tap dials the value bound most recently to
        // this holder.
        holder.phone_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(orderInfoBean.getValue());
                }
            });
        }else{
        holder.phone_icon.setVisibility(View.GONE);
        }

        // A color of 1 gives red and 0 gives the title color; any other value leaves the text
        // color as it was last set on this recycled view.
        if(orderInfoBean.getColor()==1){
            holder.text_txt.setTextColor(context.getResources().getColor(R.color.ui_red_color_FF4040));
        }else if(orderInfoBean.getColor()==0){
            holder.text_txt.setTextColor(context.getResources().getColor(R.color.ui_text_title_color_1B1C33));
        }
        // Like the phone icon, the remark line is hidden explicitly so a recycled row does not
        // keep an earlier remark.
        if(!TextUtils.isEmpty(orderInfoBean.getRemark())){
            holder.more_tv.setVisibility(View.VISIBLE);
            holder.more_tv.setText(orderInfoBean.getRemark());
        }else{
            holder.more_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return orderInfoBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout roomView;

        TextView name_tv;
        TextView text_txt;
        View phone_icon;
        TextView more_tv;
        public ViewHolder(View view){
            super(view);
            name_tv=(TextView)view.findViewById(R.id.name_tv);
            text_txt=(TextView)view.findViewById(R.id.text_txt);
            phone_icon=view.findViewById(R.id.phone_icon);
            more_tv=(TextView)view.findViewById(R.id.tv_more_info);

            roomView=(RelativeLayout)view.findViewById(R.id.roomView);
        }
    }
    public interface ItemClickCallBack{
        void onItemClick(int position);
    }
    /**
     * 调用拨号界面
     */
    private void callPhone(String phone){
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission; NEW_TASK lets startActivity succeed when context is not an Activity.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
