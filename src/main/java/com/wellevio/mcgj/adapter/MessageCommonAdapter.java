/*
 * List adapter that draws each map in a caller-owned list as one card: its "title" and "date"
 * strings on top, then one inflated cell per entry of the map's nested "contentList". getView
 * inflates a new row on every call and ignores convertView, so each card is built from empty
 * layouts and its cells never pile up across scrolls. The list is held by reference, so the
 * caller's edits show once the list is redrawn.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;

import java.util.List;
import java.util.Map;

public class MessageCommonAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Each map must hold String values under "title" and "date" and a List<Map<String,String>>
     * under "contentList", because getView casts them directly.
     */
    private List<Map<String, Object>> dataList;

    public MessageCommonAdapter(Context context, List<Map<String, Object>> datalist) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = datalist;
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
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Map<String, Object> itemInfo = dataList.get(position);

        // A freshly inflated row gives layout_1 no leftover children, which is why the cell loop
        // below can simply append.
        convertView=mInflater.inflate(R.layout.message_common_items, null);


        TextView itemTitle = (TextView)convertView.findViewById(R.id.itemTitle);
        itemTitle.setText((String)itemInfo.get("title"));

        TextView itemDate = (TextView)convertView.findViewById(R.id.itemDate);
        itemDate.setText((String)itemInfo.get("date"));



        LinearLayout layout_1 = (LinearLayout)convertView.findViewById(R.id.layout_1);

        List<Map<String,String>> contentList = (List<Map<String,String>>)itemInfo.get("contentList");
        for( int i = 0; i < contentList.size(); i++){

            View view = mInflater.inflate(R.layout.message_common_items_cell, null);

            TextView title1 = (TextView)view.findViewById(R.id.title1);
            // Each content entry supplies a "title" and a "content" string for the two text views
            // of its cell.
            title1.setText(contentList.get(i).get("title"));

            TextView title2 = (TextView)view.findViewById(R.id.title2);
            title2.setText(contentList.get(i).get("content"));

            // The entry's "title" must be non-null because equals is called on it; an empty title
            // hides title1 and zeroes title2's margins so the content sits flush in the cell.
            if( contentList.get(i).get("title").equals("")){

                title1.setVisibility(View.GONE);

                ViewGroup.MarginLayoutParams margin=(ViewGroup.MarginLayoutParams)title2.getLayoutParams();
                margin.setMargins(0,0,0,0);
                title2.setLayoutParams(margin);

            }
            layout_1.addView(view);
        }



        // The item map is stored as the row's tag so code holding only the view can get back to
        // its data.
        convertView.setTag(itemInfo);

        return convertView;
    }

}
