/*
 * Turns maps of car data into list rows, choosing the row kind by each map's "tag" value. Entries
 * tagged "list" become full rows with an image from "cover2", the "mname", "price" and "color"
 * texts, a "market_price" shown only when it carries a value, and a hot marker when "priceZhiding"
 * is "1". Entries with any other tag become an empty View. Each call builds a fresh view and tags
 * it with its map.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MenDianHaiBaoCarListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
	private List<Map<String,String>> listData;
	private Context context;
	
	//构造函数
	public MenDianHaiBaoCarListAdapter(Context context, List<Map<String, String>> listData) {
		this.mInflater = LayoutInflater.from(context);
		this.listData = listData;
		this.context = context;
	 }
	
	public int getCount() {
		return listData.size();
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public boolean isEnabled(int position) {
			return true;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Map<String,String> itemInfo = listData.get(position);
		// Every map must have a "tag" key, because equals is called on its value.
		String tag = itemInfo.get("tag");		
		if (tag.equals("list")) {
			convertView = mInflater.inflate(R.layout.mendian_haibao_carlist_items, null);

			ImageView	itemImg = (ImageView) convertView.findViewById(R.id.itemImg);
			Picasso.with(context).load(itemInfo.get("cover2")).into(itemImg);

			TextView itemTitle =  (TextView) convertView.findViewById(R.id.itemTitle);
			itemTitle.setText(itemInfo.get("mname"));
			TextView itemPrice =  (TextView) convertView.findViewById(R.id.itemPrice);
			itemPrice.setText(itemInfo.get("price"));
			TextView itemConfigPrice =  (TextView) convertView.findViewById(R.id.itemConfigPrice);
            // "market_price" must be non-null. It is shown unless it is empty or "0.00": for
            // example, "12.58" is displayed, while "0.00" leaves the field blank.
            if (!itemInfo.get("market_price").equals("") && !itemInfo.get("market_price").equals("0.00")) {
				itemConfigPrice.setText(itemInfo.get("market_price"));
			}else{
				itemConfigPrice.setText("");
			}

			TextView itemColor =  (TextView) convertView.findViewById(R.id.itemColor);
			itemColor.setText(itemInfo.get("color"));

			// "priceZhiding" must be present. Only the value "1" reveals the hot marker; any other
			// value leaves the layout's default visibility.
			if (itemInfo.get("priceZhiding").equals("1")) {
				ImageView	itemHotImg = (ImageView) convertView.findViewById(R.id.itemHotImg);
				itemHotImg.setVisibility(View.VISIBLE);
			}
		}
		
		// Any tag other than "list" gets an empty placeholder View, so these rows show no content
		// from the row layout.
		if (!tag.equals("list")) {
			convertView = new View(context);
		}
		convertView.setTag(itemInfo);
		return convertView;
	}
	
	
}
