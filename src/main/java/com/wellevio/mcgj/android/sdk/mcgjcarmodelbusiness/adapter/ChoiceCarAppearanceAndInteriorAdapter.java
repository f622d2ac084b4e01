/*
 * Shows a list of strings in the shared content-row layout, drawing the string equal to the stored
 * selection in the primary colour and every other string in gray. Rows are recycled: a holder
 * caching the text view is kept as the view's tag.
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

import java.util.List;

public class ChoiceCarAppearanceAndInteriorAdapter extends ArrayAdapter<String> {

    private Context context;
    private String selectItem;

    public ChoiceCarAppearanceAndInteriorAdapter(Context context, int resource, List<String> objectList) {
        super(context, resource, objectList);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new view is inflated only when none is recycled; a reused view keeps its holder and
        // its last colour.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_choice_brand_and_series_content, null);
            viewHolder = new ViewHolder();
            viewHolder.itemContent = (TextView) convertView.findViewById(R.id.itemContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.itemContent.setText(getItem(position));

        // Both branches set a colour because a recycled view would otherwise keep the highlight
        // from the item it showed before.
        if (TextUtils.equals(getSelectItem(), getItem(position))) {
            viewHolder.itemContent.setTextColor(context.getResources().getColor(R.color.ui_primary_color_0055FF));
        } else {
            viewHolder.itemContent.setTextColor(context.getResources().getColor(R.color.base_font_gray));
        }
        return convertView;
    }

    public void setSelectItem(String selectItem) {
        // Only stores the string; the colour changes when rows are next drawn.
        this.selectItem = selectItem;
    }

    public String getSelectItem() {
        return selectItem;
    }

    class ViewHolder {
        TextView itemContent;
        TextView line1;
        TextView line2;
    }
}
