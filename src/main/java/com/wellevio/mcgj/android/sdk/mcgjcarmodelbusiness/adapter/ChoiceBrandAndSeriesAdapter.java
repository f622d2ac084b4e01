/*
 * Renders a flat CommonBean list as a sectioned picker: beans named "sepTitle" become header rows
 * showing their value, and every other bean becomes a content row showing its name. The header at
 * position 0 can also show the key as a title and, when choice_type is 1, a fixed "unlimited
 * series" frame. Content rows take the highlight colour when their value matches the bean passed
 * to setSelectItem, and they hide their divider before a header or at the list end. Every getView
 * call inflates a new view, and the bean is stored as that view's tag.
 */
package com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.R;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;

import java.util.List;

public class ChoiceBrandAndSeriesAdapter extends BaseAdapter {

    private List<CommonBean> dataList;
    /**
     * Title text shown only above a header at position 0, and only when non-empty; replaced
     * through notifyDataSetChanged(String).
     */
    private String key;

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Matched by value rather than identity; null means no content row is highlighted.
     */
    private CommonBean selectItem;
    private int choice_type;//0为默认选择  1为选择车辆意向

    public ChoiceBrandAndSeriesAdapter(Context context, List<CommonBean> list, String key, int type) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = list;
        this.key = key;
        this.choice_type = type;
    }

    public ChoiceBrandAndSeriesAdapter(Context context, List<CommonBean> list, String key) {
        // Type 0 means the unlimited frame is never shown.
        this(context, list, key, 0);
    }

    public ChoiceBrandAndSeriesAdapter(Context context, List<CommonBean> list) {
        // A null key means the header title stays hidden.
        this(context, list, null);
    }

    @Override
    public int getCount() {
        // The list must be non-null, since it is read directly with no check.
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
        // Only beans named exactly "sep" are unclickable; each bean needs a non-null name, or this
        // comparison throws.
        return !dataList.get(position).getName().equals("sep");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView;

        CommonBean bean = dataList.get(position);
        // The header layout is chosen by name, while its displayed text comes from the bean's
        // value.
        if (bean.getName().equals("sepTitle")) {
            mView = mInflater.inflate(R.layout.list_item_choice_brand_and_series_title, null);
            TextView itemTitle = mView.findViewById(R.id.item_title);
            // Both conditions are needed: with key "A" and a header at position 3, the title stays
            // hidden.
            if (!TextUtils.isEmpty(key) && position == 0) {
                itemTitle.setText(key);
                itemTitle.setVisibility(View.VISIBLE);
            } else {
                itemTitle.setVisibility(View.GONE);
            }
            TextView item_content = mView.findViewById(R.id.item_content);//车型车系名称
            item_content.setText(bean.getValue());

            //是否展示不限车系视图
            LinearLayout unlimited_frame = mView.findViewById(R.id.unlimited_frame);
            TextView item_title_unlimited = mView.findViewById(R.id.item_title_unlimited);
            // Both branches set text and visibility, so no header other than the first one shows
            // the frame.
            if (choice_type == 1 && position == 0) {
                item_title_unlimited.setText("不限车系");
                unlimited_frame.setVisibility(View.VISIBLE);
            } else {
                item_title_unlimited.setText("");
                unlimited_frame.setVisibility(View.GONE);
            }

        } else {
            mView = mInflater.inflate(R.layout.list_item_choice_brand_and_series_content, null);//车系车型展示列表
            TextView item_content = mView.findViewById(R.id.itemContent);
            item_content.setText(bean.getName());
            TextView line1 = mView.findViewById(R.id.line1);

            // TextUtils.equals also treats two null values as equal, so a selected bean with a
            // null value highlights every row whose value is null.
            if (selectItem != null && TextUtils.equals(selectItem.getValue(), bean.getValue())) {
                item_content.setTextColor(mView.getResources().getColorStateList(R.color.ui_primary_color_0055FF));
            } else {
                item_content.setTextColor(mView.getResources().getColorStateList(R.color.font_black2));
            }

            //给每个内容视图都有一根分割线  最后一个去掉
            //如果当前视图的下一条视图是title  则当前视图可以去掉一根分割线
            if (position == getCount() - 1 ||
                        TextUtils.equals(dataList.get(position + 1).getName(), "sepTitle")) {
                // The last-position check runs first, so position + 1 is only read when a next row
                // exists; with 5 rows, row 4 hides its line without reading index 5.
                line1.setVisibility(View.GONE);
            } else {
                line1.setVisibility(View.VISIBLE);
            }
        }

        // Click handlers can read the bound bean back from the row view.
        mView.setTag(bean);
        return mView;
    }

    public void setSelectItem(CommonBean commonBean) {
        // Only stores the bean; rows change colour when getView next runs.
        this.selectItem = commonBean;
    }

    public CommonBean getSelectItem() {
        return selectItem;
    }

    public void notifyDataSetChanged(String key) {
        // Notifies observers, then swaps in the title text that later getView calls use.
        super.notifyDataSetChanged();
        this.key = key;
    }

}
