/*
 * Turns an OrderListBean into order rows for a ListView, or into a single empty-state row.
 * getCount, getItem and getView all read the same bean, and getView also reads its tag. With the
 * tag "common", each call inflates a fresh row and fills it from one ListBean, choosing the labels
 * and visible fields from businessType. With the tag "none", it inflates the empty-state layout.
 * When the list is empty, getCount still returns 1, and the "none" tag draws that row from a
 * layout that needs no item.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.OrderListBean;

/**
 * 订单列表页面
 */
public class OrderListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;

    /**
     * Shared by every override. The list gives row contents and the tag picks the row layout.
     */
    private OrderListBean data;

    @Override
    public int getCount() {
        // Five orders give 5 rows. Zero orders give 1 row, so the empty-state layout still has a
        // slot to appear in.
        return data.getData().getList().size() != 0 ? data.getData().getList().size() : 1;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        return data.getData().getList().get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The bean's tag, not the list size, decides which layout the row uses.
        if ("common".equals(data.getTag())) {
            OrderListBean.DataBean.ListBean item = data.getData().getList().get(i);

            // A new row is inflated on every call and the recycled view is ignored. Nothing from
            // an earlier row carries over, which is why the code below only ever hides views and
            // never sets them back to VISIBLE.
            view = mInflater.inflate(R.layout.item_order_list, null);

            TextView status = (TextView) view.findViewById(R.id.status);
            TextView carModel = (TextView) view.findViewById(R.id.carModel);
            TextView displayTime = (TextView) view.findViewById(R.id.displayTime);
            TextView color = (TextView) view.findViewById(R.id.color);
            TextView VIN = (TextView) view.findViewById(R.id.VIN);
            TextView price = (TextView) view.findViewById(R.id.price);
            TextView subPrice = (TextView) view.findViewById(R.id.subPrice);
            TextView sysName = (TextView) view.findViewById(R.id.sysName);
            ImageView img_label = (ImageView) view.findViewById(R.id.img_label);
            TextView buyerName = (TextView) view.findViewById(R.id.buyerName);
            TextView retailSysName = (TextView) view.findViewById(R.id.retailSysName);
            TextView price_text = (TextView) view.findViewById(R.id.price_text);
            TextView subPrice_text = (TextView) view.findViewById(R.id.subPrice_text);
            TextView sysName_text = (TextView) view.findViewById(R.id.sysName_text);

            LinearLayout ll_secondLine = (LinearLayout) view.findViewById(R.id.ll_secondLine);

            // Types 2, 3 and 4 each get their own corner label drawable. Type 1, type 5 and any
            // other value hide the label.
            if (item.getBusinessType() == 2) {
                img_label.setVisibility(View.VISIBLE);
                img_label.setImageResource(R.drawable.label_order_list_tangeche);
            } else if (item.getBusinessType() == 3) {
                img_label.setVisibility(View.VISIBLE);
                img_label.setImageResource(R.drawable.label_order_list_lingshou);
            } else if (item.getBusinessType() == 4) {
                img_label.setVisibility(View.VISIBLE);
                img_label.setImageResource(R.drawable.label_order_list_caigou);
            } else {
                img_label.setVisibility(View.GONE);
            }


            status.setText(item.getStatus());
            carModel.setText(item.getCarModel());
            displayTime.setText(item.getDisplayTime());

            // A null colour hides the field. The setText below still runs on it.
            if (item.getColor() == null) {
                color.setVisibility(View.GONE);
            }
            color.setText(item.getColor());

            price.setText(item.getPrice());
            subPrice.setText(item.getSubPrice());

            //正常订单
            if (item.getBusinessType() == 1) {
                price_text.setText("裸车价: ");
                subPrice_text.setText("| 订金: ");
                sysName_text.setText("| 销售: ");
                if (item.getVIN() == null) {
                    VIN.setVisibility(View.GONE);
                }
                VIN.setText("VIN: " + item.getVIN());
                sysName.setText(item.getSysName());
            }
            else if (item.getBusinessType() == 2 || item.getBusinessType() == 5) {
                price_text.setText("首付款: ");
                ll_secondLine.setVisibility(View.GONE);
                sysName.setText(item.getSysName());
                sysName_text.setText("| 销售: ");
            }
            //零售订单
            else if (item.getBusinessType() == 3) {
                price_text.setText("成交价: ");
                subPrice_text.setText("| 销售定金: ");
                sysName.setText(item.getLicense_plate_amount_fens_format());
                sysName_text.setText("| 上牌押金: ");
                VIN.setVisibility(View.GONE);
                buyerName.setText("签约人: " + item.getBuyer_name());
                retailSysName.setText("| 销售: " + item.getSysName());
            }
            //采购订单
            else if (item.getBusinessType() == 4) {
                subPrice_text.setText("| 采购定金: ");
                price_text.setText("采购价: ");
                if (!TextUtils.equals(item.getBusinessTypeStr(), "ch168_agency_order")) {
                    sysName_text.setText("| 上牌押金: ");
                    sysName.setText(item.getLicense_plate_amount_fens_format());
                }

                ll_secondLine.setVisibility(View.GONE);
            }

            // Stores the bean on the row so a click handler can read the order back from the view.
            view.setTag(item);
        } else if ("none".equals(data.getTag())) {
            view = mInflater.inflate(R.layout.item_order_list_none, null);
        }


        return view;
    }

    /**
     * 初始化适配器
     *
     * @param data
     * @param context
     */
    public OrderListAdapter(OrderListBean data, Context context) {
        // The inflater is built once from the context and reused by every getView call.
        this.data = data;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }
}
