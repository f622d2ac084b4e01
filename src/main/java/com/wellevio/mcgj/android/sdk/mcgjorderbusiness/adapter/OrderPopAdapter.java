/*
 * Supplies the rows of a pop-up list of order action buttons, one row per OrderListItemButtonBean,
 * showing its button text. Each row has a divider below it except the last. getView inflates a new
 * row on every call rather than reusing the convert view.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListItemButtonBean;

import java.util.List;

public class OrderPopAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderListItemButtonBean> buttonBeans;

    public OrderPopAdapter(Context context, List<OrderListItemButtonBean> list) {
        this.mContext = context;
        this.buttonBeans = list;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not called for it.
        return this.buttonBeans == null ? 0 : this.buttonBeans.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns no item and a zero id, so click handlers must look up the bean by position in
        // their own list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = View.inflate(this.mContext, R.layout.order_pop_list_item, null);

        TextView mText = view.findViewById(R.id.item_pop_list_text);

        // Shows the divider first and hides it only on the last row; with 3 buttons, rows 0 and 1
        // keep the line and row 2 hides it.
        view.findViewById(R.id.item_pop_list_line_view).setVisibility(View.VISIBLE);

        if(i == (this.buttonBeans.size() - 1)){
            view.findViewById(R.id.item_pop_list_line_view).setVisibility(View.GONE);
        }

        mText.setText(buttonBeans.get(i).getButtonStr());

        return view;
    }
}
