/*
 * Adapts CarModelsBean.DataBean.LBean entries for a model picker list. A null entry, or one whose
 * mid is "-1", is drawn as a row with a fixed label, and every other entry is drawn as a name and
 * price row. Callers can store a selected entry and read it back, but getView does not use it.
 */
package com.wellevio.mcgj.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CarModelsBean;

import java.util.List;

public class ChoiceModelAdapter extends ArrayAdapter<CarModelsBean.DataBean.LBean> {

    private CarModelsBean.DataBean.LBean selectItem;

    public ChoiceModelAdapter(@NonNull Context context, int resource, @NonNull List<CarModelsBean.DataBean.LBean> objects) {
        super(context, resource, objects);
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        CarModelsBean.DataBean.LBean lBean = getItem(position);
        View view = null;
        // A null item also takes this branch, so the lBean getters in the other branch never run
        // on null.
        if(lBean == null || TextUtils.equals(lBean.getMid(), "-1")){
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_choice_brand_and_series_title, null);
            // Of the shared title layout, only the label frame and the bottom line stay visible.
            view.findViewById(R.id.item_title).setVisibility(View.GONE);
            view.findViewById(R.id.item_content).setVisibility(View.GONE);
            view.findViewById(R.id.unlimited_frame).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.item_title_unlimited)).setText("不限车型");
            view.findViewById(R.id.line_top_view).setVisibility(View.GONE);
            view.findViewById(R.id.line_bottom_view).setVisibility(View.VISIBLE);
        }else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_choice_model_content, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.itemContent = (TextView) view.findViewById(R.id.item_content);
            viewHolder.itemContentPrice = (TextView) view.findViewById(R.id.item_content_price);
            viewHolder.line1 = (TextView) view.findViewById(R.id.line1);
            viewHolder.line2 = (TextView) view.findViewById(R.id.line2);
            view.setTag(viewHolder);
            // An empty or null sname is shown as an empty string, and the price is shown as given.
            viewHolder.itemContent.setText(TextUtils.isEmpty(lBean.getSname())?"":lBean.getSname());
            viewHolder.itemContentPrice.setText(lBean.getPrice());
            viewHolder.line1.setVisibility(View.GONE);
            viewHolder.line2.setVisibility(View.VISIBLE);

        }
        // This replaces the ViewHolder tag set above, so the view's final tag is the bean itself,
        // or null for a null item.
        view.setTag(lBean);
        return view;
    }

    /**
     * Kept only for callers, who read it back through getSelectItem.
     */
    public void setSelectItem(CarModelsBean.DataBean.LBean selectItem) {
        this.selectItem = selectItem;
    }

    @Nullable
    public CarModelsBean.DataBean.LBean getSelectItem() {
        return selectItem;
    }

    class ViewHolder {
        TextView itemContent;
        TextView itemContentPrice;
        TextView line1;
        TextView line2;
    }
}
