/*
 * Shows logistics orders as an indexed list. One layout is used for title rows and another for
 * order rows. An order row fills text views from the order's times, cities, car info, optional
 * money fields, status and button info, and it shows or hides parts depending on the values. The
 * submit button hands the bound order to an optional callback.
 */
package com.wellevio.android.sdk.chdeallib.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsIndexBean;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;

public class LogisticsIndexAdapter extends IndexableAdapter<LogisticsIndexBean.ListBeanX> {
    private LayoutInflater mInflater;
    /**
     * Optional. It is read at click time, so it can be set after rows are bound.
     */
    private OnCallBackListener<LogisticsIndexBean.ListBeanX> onCallBackListener;

    public LogisticsIndexAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // The title row uses the order-info layout, whose title text view is title_txt.
        View view = mInflater.inflate(R.layout.dealsdk_item_new_order_info_layout, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.dealsdk_item_content_new_order_info_layout, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        // Visibility is set in both branches because holders are reused across different titles.
        if (TextUtils.isEmpty(indexTitle)) {
            vh.tv.setVisibility(View.GONE);
        } else {
            vh.tv.setVisibility(View.VISIBLE);
        }
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, LogisticsIndexBean.ListBeanX item) {
        ContentVH vh = (ContentVH) holder;

        // The tv_name view shows the order's creation time.
        vh.tv_name.setText(item.getCreateTime());
        vh.city_tv.setText(item.getOrigin());
        vh.to_city_tv.setText(item.getDestination());
        // The car name is cleared when there is no car info, so a reused row does not show an
        // earlier order's model.
        if (item.getCarInfo() != null) {
            vh.car_name_tv.setText(item.getCarInfo().getModelName());
        } else {
            vh.car_name_tv.setText("");
        }

        // One line per car entry is added to each builder, and every line ends with a newline, the
        // last one included. For example, entries (color "白/黑", num 2) and (color "红/黑", num 1)
        // give "外观/内饰：白/黑\n外观/内饰：红/黑\n" and "数量2台\n数量1台\n". With no car info or a null list, both
        // texts are empty.
        StringBuilder colorBuilder = new StringBuilder();
        StringBuilder numberBuilder = new StringBuilder();
        if (item.getCarInfo() != null && item.getCarInfo().getList() != null) {
            for (LogisticsIndexBean.ListBeanX.CarInfoBean.ListBean listBean : item.getCarInfo().getList()) {
                colorBuilder.append("外观/内饰：");
                colorBuilder.append(listBean.getColor());
                colorBuilder.append('\n');
                numberBuilder.append("数量");
                numberBuilder.append(listBean.getNum());
                numberBuilder.append("台");
                numberBuilder.append('\n');
            }
        }
        vh.color_tv.setText(colorBuilder.toString());
        vh.number_tv.setText(numberBuilder.toString());

        // The deposit is hidden when it is empty, "0" or "0.00". Other spellings such as "0.0"
        // still show. For example, "500" shows as "订金：500元".
        if (TextUtils.isEmpty(item.getLogisticsDeposit()) || TextUtils.equals(item.getLogisticsDeposit(), "0") || TextUtils.equals(item.getLogisticsDeposit(), "0.00")) {
            vh.guide_price_tv.setVisibility(View.GONE);
        } else {
            vh.guide_price_tv.setText("订金：" + item.getLogisticsDeposit() + "元");
            vh.guide_price_tv.setVisibility(View.VISIBLE);
        }
        // The logistics total follows the same rule: empty, "0" or "0.00" hides it, and a value
        // such as "1200" shows as "物流费合计：1200元".
        if (TextUtils.isEmpty(item.getLogisticsMoney()) || TextUtils.equals(item.getLogisticsMoney(), "0") || TextUtils.equals(item.getLogisticsMoney(), "0.00")) {
            vh.total_price_tv.setVisibility(View.GONE);
        } else {
            vh.total_price_tv.setText("物流费合计：" + item.getLogisticsMoney() + "元");
            vh.total_price_tv.setVisibility(View.VISIBLE);
        }

        vh.status_order_tv.setText(item.getStatusStr());

        // The button appears only when button info exists and has a non-empty name, which becomes
        // its label.
        if (item.getButtonInfo() == null || TextUtils.isEmpty(item.getButtonInfo().getName())) {
            vh.call_phone_btn.setVisibility(View.GONE);
        } else {
            vh.call_phone_btn.setVisibility(View.VISIBLE);
            vh.call_phone_btn.setText(item.getButtonInfo().getName());
        }

        // An isPosition of 0 hides the submit button. Any other value shows it.
        if (item.getIsPosition() == 0) {
            vh.determine_submit_btn.setVisibility(View.GONE);
        } else {
            vh.determine_submit_btn.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind, capturing this row's order, so a tap reports the
        // order currently bound and not one from an earlier use of the holder.
        vh.determine_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBackListener != null) {
                    onCallBackListener.onCallBack(item);
                }
            }
        });

    }

    /**
     * Returns the listener with the raw interface type.
     */
    public OnCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(OnCallBackListener<LogisticsIndexBean.ListBeanX> onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * Generic callback that receives the order whose submit button was tapped.
     */
    public interface OnCallBackListener<M> {
        void onCallBack(M m);
    }

    /**
     * Holder that caches every text view of the order row. Both buttons are TextViews.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView city_tv;
        TextView to_city_tv;
        TextView car_name_tv;
        TextView color_tv;
        TextView number_tv;
        TextView guide_price_tv;
        TextView total_price_tv;
        TextView status_order_tv;
        TextView call_phone_btn;
        TextView determine_submit_btn;

        ContentVH(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            city_tv = itemView.findViewById(R.id.city_tv);
            to_city_tv = itemView.findViewById(R.id.to_city_tv);
            car_name_tv = itemView.findViewById(R.id.car_name_tv);
            color_tv = itemView.findViewById(R.id.color_tv);
            number_tv = itemView.findViewById(R.id.number_tv);
            guide_price_tv = itemView.findViewById(R.id.guide_price_tv);
            total_price_tv = itemView.findViewById(R.id.total_price_tv);
            status_order_tv = itemView.findViewById(R.id.status_order_tv);
            call_phone_btn = itemView.findViewById(R.id.call_phone_btn);
            determine_submit_btn = itemView.findViewById(R.id.determine_submit_btn);
        }
    }

    /**
     * Holder for title rows. It caches the title container and the title text; binding sets only
     * the text.
     */
    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;
        View title_layout;

        IndexVH(View itemView) {
            super(itemView);
            title_layout = itemView.findViewById(R.id.title_layout);
            tv = (TextView) itemView.findViewById(R.id.title_txt);
        }
    }
}
