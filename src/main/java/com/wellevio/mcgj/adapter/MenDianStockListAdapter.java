/*
 * Builds the rows of a stock-check list: section titles, an empty-state row with an optional
 * submit button, and car rows with edit and confirm buttons. Each map's "tag" sets the row kind.
 * Button taps call back into MenDianStockListActivity, which the context must be. Whether car rows
 * can still be confirmed depends on the activity's is_check field, read on every getView call; the
 * empty-state button depends on the row map's own is_check.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.stock.MenDianStockListActivity;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MenDianStockListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<Map<String, String>> dataList;
    private Picasso pi;

    public MenDianStockListAdapter(Context context, List<Map<String, String>> dataList) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
        pi = Picasso.with(context);
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning false for every position makes the list ignore row taps, so interaction happens
     * only through the buttons inside rows.
     */
    public boolean isEnabled(int position) {
        return false;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	View view;
        final Map<String, String> itemInfo = dataList.get(position);
        if (itemInfo.get("tag").equals("title")) {
            view = mInflater.inflate(R.layout.base_list_items_tagtitle, null);
            final TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(itemInfo.get("title"));
        } else if (itemInfo.get("tag").equals("none")) {
            view = mInflater.inflate(R.layout.mendian_stock_list_items_none, null);
            final TextView itemNoneText = (TextView) view.findViewById(R.id.itemNoneText);
            itemNoneText.setText(itemInfo.get("title"));

            final Button itemButton = (Button) view.findViewById(R.id.itemButton);
            // An is_check value of "0" shows the submit button, which calls the activity's toEnd;
            // any other value hides it. The value must be non-null.
            if (itemInfo.get("is_check").equals("0")) {
                itemButton.setText("提交本次盘点记录");
                itemButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MenDianStockListActivity) context).toEnd();
                    }
                });
            } else {
                itemButton.setVisibility(View.GONE);
            }
        } else {
            view = mInflater.inflate(R.layout.mendian_stock_list_items, null);

            // Hide the separator line when the next item starts a new section
            try {
                // Looks one row ahead. For the last row, get throws IndexOutOfBoundsException,
                // which is caught and printed, so the separator stays visible there.
                Map<String, String> map = dataList.get(position + 1);
                if (map.get("tag").equals("title")) {
                    TextView id_sp_line = (TextView) view.findViewById(R.id.id_sp_line);
                    id_sp_line.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            final TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText(itemInfo.get("pm_name"));

            final TextView itemStockName = (TextView) view.findViewById(R.id.itemStockName);
            // The stock name is shown only when non-empty; otherwise the view keeps its layout
            // visibility.
            if (itemInfo.get("stock_name").length() > 0) {
                itemStockName.setText(itemInfo.get("stock_name"));
                itemStockName.setVisibility(View.VISIBLE);
            }

            final TextView itemColor = (TextView) view.findViewById(R.id.itemColor);
            // Exterior and interior colours are joined by a slash, e.g. "Red" and "Black" give
            // "Red/Black".
            itemColor.setText(itemInfo.get("out_color") + "/" + itemInfo.get("inter_color"));

            final TextView itemVin = (TextView) view.findViewById(R.id.itemVin);
            itemVin.setText("VIN：" + itemInfo.get("vin"));

            final TextView itemAddress = (TextView) view.findViewById(R.id.itemAddress);
            itemAddress.setText("位置：" + itemInfo.get("port_seat"));

            final TextView itemEditButton = (TextView) view.findViewById(R.id.itemEditButton);
            // car_id is stored on the button tag, and the tapped view is what toEdit receives.
            itemEditButton.setTag(itemInfo.get("car_id"));
            itemEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MenDianStockListActivity) context).toEdit(v);
                }
            });

            final TextView itemSubmitButton = (TextView) view.findViewById(R.id.itemSubmitButton);
            itemSubmitButton.setTag(itemInfo.get("car_id"));
            // When the activity's is_check is "1", the confirm button is greyed with a fixed label
            // and gets no click listener. Otherwise taps go to toOK, with car_id on the view tag.
            if (((MenDianStockListActivity)context).is_check.equals("1")){
                itemSubmitButton.setBackgroundResource(R.drawable.v40_shape_btn_gray);
                itemSubmitButton.setText("已盘点");
                itemSubmitButton.setTextColor(view.getResources().getColorStateList(R.color.base_font_white));
            }else {
                itemSubmitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MenDianStockListActivity) context).toOK(v);
                    }
                });
            }

        }
        // Every row kind stores its map as the view tag.
        view.setTag(itemInfo);
        return view;
    }

}
