/*
 * Renders car model entries, turning a null entry or one whose mid is "-1" into a fixed "unlimited
 * model" row and every other entry into a content row with its name, an optional price and a
 * divider. Each getView call inflates a new view, and in the end that view's tag holds the entry
 * itself. setSelectItem and getSelectItem only store and return a selection for callers; getView
 * does not read it.
 */
package com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelsBean;

import java.util.List;

public class ChoiceModelAdapter extends ArrayAdapter<CarModelsBean.DataBean.LBean> {

    private CarModelsBean.DataBean.LBean selectItem;


    public ChoiceModelAdapter(Context context, int resource, List<CarModelsBean.DataBean.LBean> objectList) {
        super(context, resource, objectList);
    }

    @Override
    public boolean isEnabled(int position) {
        // 判断该位置的列表项是否启用
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        CarModelsBean.DataBean.LBean lBean = getItem(position);

        View mView;
        // Reading mid null-safely lets a null entry reach the placeholder branch instead of
        // throwing.
        String mid = lBean == null ? null : lBean.getMid();
        if (lBean == null || TextUtils.equals("-1", mid)) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_choice_brand_and_series_title, null);
            // The title and content parts of the shared header layout are hidden, leaving only the
            // unlimited frame with its label and bottom line.
            mView.findViewById(R.id.item_title).setVisibility(View.GONE);
            mView.findViewById(R.id.item_content).setVisibility(View.GONE);
            mView.findViewById(R.id.unlimited_frame).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.item_unlimited_content).setVisibility(View.GONE);
            mView.findViewById(R.id.line_bottom_view).setVisibility(View.VISIBLE);
            TextView item_title_unlimited = mView.findViewById(R.id.item_title_unlimited);
            item_title_unlimited.setText("不限车型");
        } else {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_choice_model_content, null);
            viewHolder = new ViewHolder();
            viewHolder.itemContent = (TextView) mView.findViewById(R.id.item_content);
            viewHolder.itemContentPrice = (TextView) mView.findViewById(R.id.item_content_price);
            viewHolder.line1 = (TextView) mView.findViewById(R.id.line1);
            mView.setTag(viewHolder);

            // A null or empty model name is shown as blank text.
            viewHolder.itemContent.setText(TextUtils.isEmpty(lBean.getSname()) ? "" : lBean.getSname());
            // The price is set as given and then hidden when empty, so rows without a price show
            // only the name.
            viewHolder.itemContentPrice.setText(lBean.getPrice());

            //没有车型价格
            viewHolder.itemContentPrice.setVisibility(TextUtils.isEmpty(lBean.getPrice()) ? View.GONE : View.VISIBLE);

            // Only the last row drops its divider; with 10 entries, row 9 hides it.
            viewHolder.line1.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        }
        // This replaces the holder tag set above, so getTag on any row returns the entry or null.
        mView.setTag(lBean);
        return mView;
    }

    public void setSelectItem(CarModelsBean.DataBean.LBean selectItem) {
        // Only stored for callers; the rows are drawn without reading it.
        this.selectItem = selectItem;
    }

    public CarModelsBean.DataBean.LBean getSelectItem() {
        return selectItem;
    }

    class ViewHolder {
        TextView itemContent;
        TextView itemContentPrice;
        TextView line1;
    }

}
