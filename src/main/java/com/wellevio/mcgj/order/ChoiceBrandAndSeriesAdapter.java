/*
 * Adapts a list of CommonBean rows for a brand and series picker, drawing two kinds of row from
 * one list: heading rows whose name is "sepTitle" and ordinary content rows. Callers can pass a
 * key, shown as a heading above the first row, and a choice_type that, when 1, adds a fixed label
 * frame to the first row. A selected bean set from outside decides which content row is drawn in
 * red, matched by value.
 */
package com.wellevio.mcgj.order;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CommonBean;

import java.util.List;

public class ChoiceBrandAndSeriesAdapter extends BaseAdapter {
    private List<CommonBean> dataList;
    private Context context;
    private LayoutInflater mInflater;

    private String key;
    private int choice_type;

    private CommonBean selectItem;

    /**
     * choice_type 1 turns on the label frame for position 0; any other value keeps it hidden.
     */
    public ChoiceBrandAndSeriesAdapter(Context context, List<CommonBean> dataList, String key, int choice_type) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
        this.key = key;
        this.choice_type = choice_type;
    }

    /**
     * Defaults choice_type to 0, so no label frame is drawn.
     */
    public ChoiceBrandAndSeriesAdapter(Context context, List<CommonBean> dataList, String key) {
        this(context, dataList, key, 0);
    }

    /**
     * Passes a null key, so no heading text appears above the first row.
     */
    public ChoiceBrandAndSeriesAdapter(Context context, List<CommonBean> dataList) {
        this(context, dataList, null);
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

    @Override
    public boolean isEnabled(int position) {
        // Rows named "sep" cannot be clicked; every bean needs a non-null name here and in
        // getView, because equals is called on it.
        if(dataList.get(position).getName().equals("sep"))
            return false;
        else
            return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonBean itemInfo = dataList.get(position);
        View view = null;
        // Heading rows use the title layout and show the bean's value; content rows use the
        // content layout and show its name.
        if (itemInfo.getName().equals("sepTitle")) {
            view = mInflater.inflate(R.layout.list_item_choice_brand_and_series_title, null);
            TextView itemTitle = (TextView) view.findViewById(R.id.item_title);

            // The key heading appears only above position 0 and only when key is non-empty; for
            // example, key "A" on a heading row at position 3 stays hidden.
            if(!TextUtils.isEmpty(key) && position == 0){
                itemTitle.setText(key);
                itemTitle.setVisibility(View.VISIBLE);
            }else{
                itemTitle.setVisibility(View.GONE);
            }

            TextView itemContent = (TextView) view.findViewById(R.id.item_content);
            itemContent.setText(itemInfo.getValue());

            FrameLayout unlimited_frame = (FrameLayout) view.findViewById(R.id.unlimited_frame);
            TextView item_title_unlimited = (TextView) view.findViewById(R.id.item_title_unlimited);
            // The fixed label frame follows the same first-row rule, but it is gated by
            // choice_type instead of key.
            if(choice_type == 1 && position == 0){
                item_title_unlimited.setText("不限车系");
                unlimited_frame.setVisibility(View.VISIBLE);
            }else{
                item_title_unlimited.setText("");
                unlimited_frame.setVisibility(View.GONE);
            }
        } else {
            view = mInflater.inflate(R.layout.list_item_choice_brand_and_series_content, null);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(itemInfo.getName());

            TextView line1 = (TextView) view.findViewById(R.id.line1);
            TextView line2 = (TextView) view.findViewById(R.id.line2);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            // Red marks the row whose value equals the selection's value; TextUtils.equals treats
            // two null values as equal, so a selection with a null value also matches rows with
            // null values.
            if(selectItem != null && TextUtils.equals(selectItem.getValue() ,itemInfo.getValue())) {
                itemContent.setTextColor(view.getResources().getColorStateList(R.color.base_font_red));
            } else {
                itemContent.setTextColor(view.getResources().getColorStateList(R.color.base_font_gray));
            }
        }

        // Both branches tag the view with its bean, so click handlers can read the row's data from
        // the clicked view.
        view.setTag(itemInfo);
        return view;
    }

    public void setSelectItem(CommonBean selectItem) {
        this.selectItem = selectItem;
    }

    @Nullable
    public CommonBean getSelectItem() {
        return selectItem;
    }

    /**
     * Replaces the heading key used for the first row and asks the attached list to redraw.
     */
    public void notifyDataSetChanged(String key) {
        super.notifyDataSetChanged();
        this.key = key;
    }
}
