/*
 * Lists CommonListWithSelectIconBean items. Each is either a section header (tag "sep") showing
 * its name, or a 52dp row with a title and a check icon that is visible when isSelected is true.
 * Rows are inflated fresh on every call, and non-header rows other than the last set their divider
 * visible.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CommonListWithSelectIconBean;

import java.util.List;

public class CommonListWithSelectIconAdapter extends BaseAdapter {
    private LayoutInflater  mInflater;
    private Context context;
    private List<CommonListWithSelectIconBean> datalist;

    public CommonListWithSelectIconAdapter(Context context, List<CommonListWithSelectIconBean> datalist) {
        this.mInflater = LayoutInflater.from(context);
        this.datalist = datalist;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.datalist.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view1 = null;
        CommonListWithSelectIconBean item = datalist.get(i);
        // Comparing from the literal side means a null tag is treated as a normal row instead of
        // throwing.
        if ("sep".equals(item.getTag())) {
            view1 = mInflater.inflate(R.layout.base_list_items_tag_22, null);
            TextView itemContent = (TextView)view1.findViewById(R.id.itemContent);
            itemContent.setText(item.getName());
        }else {
            view1 = this.mInflater.inflate(R.layout.common_item_with_selected_icon_52, null);
            TextView itemTitle = (TextView)view1.findViewById(R.id.itemTitle);
            itemTitle.setText(item.getName());
            ImageView itemSelected = (ImageView)view1.findViewById(R.id.itemSelected);
            if(item.isSelected()) {
                itemSelected.setVisibility(View.VISIBLE);
            }else {
                itemSelected.setVisibility(View.GONE);
            }
            // Only rows that are not last set the divider visible. The last row keeps the divider
            // as the layout inflates it.
            if(i != getCount() -1) {
                TextView line = (TextView) view1.findViewById(R.id.line1);
                line.setVisibility(View.VISIBLE);
            }
            // Only normal rows get the bean as their tag; header views get no tag.
            view1.setTag(item);
        }
        return view1;
    }
    @Override
    public long getItemId(int i) {
        return (long) i;
    }
    @Override
    public Object getItem(int i) {
        return this.datalist.get(i);
    }

}
