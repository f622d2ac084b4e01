/*
 * Renders a list of string maps as stock-list rows, where each map's "tag" picks one of three
 * layouts: a section title, a closing row, or a car row. Car rows and the closing row send their
 * button clicks to the hosting MenDianStockListActivity, so the Context passed in must be that
 * activity. The activity's is_check field decides whether the car rows show an active submit
 * button or a greyed one. Each car's car_id rides on its buttons as the view tag, so the
 * activity's handlers can tell which car was clicked.
 */
package com.wellevio.mcgj.android.sdk.inventory.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.ui.MenDianStockListActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MenDianStockListAdapter extends BaseAdapter {
    private List<Map<String, String>> dataList;
    private LayoutInflater mInflater;
    private Context context;
    private Picasso pi;

    /**
     * The context is kept for the click handlers, which cast it to MenDianStockListActivity on
     * each click. The list is held by reference, so the adapter always reads the caller's current
     * list.
     */
    public MenDianStockListAdapter(Context context, List<Map<String, String>> dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
        pi = Picasso.with(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every row reports itself disabled, so the list gives no row click or selection. All actions
     * go through the buttons inside the rows.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Each call inflates a fresh row and ignores the recycled view. Every map needs a non-null
        // "tag", because equals is called on it: "title" and "none" pick their own layouts, and
        // any other value gives a car row.
        Map<String, String> item = dataList.get(position);
        if (item.get("tag").equals("title")) {
            view = mInflater.inflate(R.layout.base_list_items_tagtitle, null);
            TextView tagtitle = (TextView) view.findViewById(R.id.itemContent);
            tagtitle.setText(item.get("title"));
        } else if (item.get("tag").equals("none")) {
            view = mInflater.inflate(R.layout.mendian_stock_list_items_none, null);
            TextView itemNoneText = (TextView) view.findViewById(R.id.itemNoneText);
            itemNoneText.setText(item.get("title"));
            Button button = view.findViewById(R.id.itemButton);
            if (item.get("is_check").equals("0")) {
                button.setText("提交本次盘点记录");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MenDianStockListActivity) context).toEnd();
                    }
                });
            } else {
                button.setVisibility(View.GONE);
            }

        }else {
            view = mInflater.inflate(R.layout.mendian_stock_list_items, null);
            // The separator line is hidden when the next row is a section title. On the last row,
            // get(position+1) throws an index exception, which is caught, so the separator stays
            // visible.
            try {
                if(dataList.get(position+1).get("tag").equals("title")){
                    TextView id_sp_line = (TextView) view.findViewById(R.id.id_sp_line);
                    id_sp_line.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemTitle.setText(item.get("pm_name"));

            TextView itemStockName = (TextView) view.findViewById(R.id.itemStockName);
            // "stock_name" must be present, because length() is called on it. When it is empty,
            // the view keeps the visibility set in its layout.
            if (item.get("stock_name").length() > 0) {
                itemStockName.setText(item.get("stock_name"));
                itemStockName.setVisibility(View.VISIBLE);
            }

            TextView itemColor = (TextView) view.findViewById(R.id.itemColor);
            itemColor.setText(item.get("out_color")+"/"+item.get("inter_color"));

            TextView itemVin = (TextView) view.findViewById(R.id.itemVin);
            itemVin.setText("VIN："+item.get("vin"));

            TextView itemAddress = (TextView) view.findViewById(R.id.itemAddress);
            itemAddress.setText("位置："+item.get("port_seat"));

            // Both buttons carry the row's car_id as their tag. The activity's toEdit and toOK
            // receive the clicked button, which is how they know which car was chosen.
            TextView itemEditButton = (TextView) view.findViewById(R.id.itemEditButton);
            itemEditButton.setTag(item.get("car_id"));
            itemEditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MenDianStockListActivity) context).toEdit(view);
                }
            });

            TextView itemSubmitButton = (TextView) view.findViewById(R.id.itemSubmitButton);
            itemSubmitButton.setTag(item.get("car_id"));

            // The submit button's background is cast to QMUIRoundButtonDrawable so its fill colour
            // can be changed here. The layout must therefore give the button that drawable.
            QMUIRoundButtonDrawable groundButtonDrawable = (QMUIRoundButtonDrawable) itemSubmitButton.getBackground();

            // The check state comes from the activity's is_check field, not from the row map, so
            // all car rows switch together. "1" greys the button and clears its listener; any
            // other value makes it a blue button that calls toOK.
            if (((MenDianStockListActivity) context).is_check.equals("1")) {
                itemSubmitButton.setText("已盘点");
                groundButtonDrawable.setBgData(ColorStateList.valueOf(ColorUtils.getColor(R.color.ui_background_block_color_F7F8FA)));
                itemSubmitButton.setTextColor(ColorUtils.getColor(R.color.ui_text_hint_color_C8C8CC));
                itemSubmitButton.setOnClickListener(null);
            } else {
                itemSubmitButton.setText("确认");
                groundButtonDrawable.setBgData(ColorStateList.valueOf(ColorUtils.getColor(R.color.ui_link_color_0055FF)));
                itemSubmitButton.setTextColor(ColorUtils.getColor(R.color.ui_base_background_white_ffffff));
                itemSubmitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MenDianStockListActivity) context).toOK(view);
                    }
                });
            }
        }
        // The whole map is stored as the row's tag, whichever of the three layouts was used.
        view.setTag(item);
        return view;
    }
}
