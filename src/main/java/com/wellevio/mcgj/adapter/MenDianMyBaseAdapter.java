/*
 * Builds a list page from string maps, where each map's "tag" value chooses the layout to inflate
 * and the fields to fill. Most rows show "title" and "content" texts; the "zhanting" row embeds a
 * grid backed by the activity's imgList, and the "add" row calls the activity's toAdd when tapped.
 * Every view it returns carries its map as the view tag, so code holding the view can read the
 * row's data back. The context must be a MenDianMyBaseActivity, since the adapter casts it and
 * calls into it.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.MenDianMyBaseActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.view.MyGridView;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MenDianMyBaseAdapter extends BaseAdapter {
	private List<Map<String, String>> dataList;
	private LayoutInflater mInflater;
	private MenDianMyBaseActivity exActivity;
	private Context context;

	public MenDianMyBaseAdapter(Context context,List<Map<String, String>> dataList) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		// The cast throws ClassCastException unless the context is a MenDianMyBaseActivity, which
		// supplies imgList, toAdd and showConfirmDialog.
		this.exActivity = (MenDianMyBaseActivity)context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> itemInfo = dataList.get(position);
		// Each map must hold "tag"; a missing tag throws NullPointerException at the first equals
		// below.
		String tag = itemInfo.get("tag");
		 View view;

		// "sep" and "sep2" both render the same spacer, which reads no data.
		if(tag.equals("sep")||tag.equals("sep2")){
				view = mInflater.inflate(R.layout.base_list_items_sep_10, null);
		}else if(tag.equals("footer")){
				view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		}else if(tag.equals("about")){
				// Row with title, content and a visible arrow, with both divider lines hidden; the
				// "saleShow" branch builds the same row.
				view = mInflater.inflate(R.layout.base_list_items_select_right, null);
				TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
				titleText.setText(itemInfo.get("title"));
				TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
				itemContent.setText(itemInfo.get("content"));
				((ImageView) view.findViewById(R.id.nextStep)).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.line1)).setVisibility(View.GONE);
				((TextView) view.findViewById(R.id.line2)).setVisibility(View.GONE);
		}else if(tag.equals("zhanting")){
				view = mInflater.inflate(R.layout.mendian_my_base_items_zhantingimg, null);
				TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
				itemContent.setText(itemInfo.get("title"));
				MyGridView Grid1 = (MyGridView)view.findViewById(R.id.itemGrid);
				// A fresh grid adapter is built over the activity's imgList on every call, so the
				// grid shows that list's current contents whenever this row is drawn.
				MenDianMyBaseImgItemsAdapter adapter = new MenDianMyBaseImgItemsAdapter(this.context,exActivity.imgList);
				// Grid taps reach showConfirmDialog with the cell's position inside the grid, not
				// the row's position in this list.
				Grid1.setOnItemClickListener(new List1OnItemClickListener());
				Grid1.setAdapter(adapter);
				view.findViewById(R.id.line1).setVisibility(View.GONE);
		}else if(tag.equals("add")){
			// Reuses the arrow row layout but colours the title orange and sends taps on the whole
			// row to the activity's toAdd.
			view = mInflater.inflate(R.layout.base_list_items_select_right, null);
			((TextView) view.findViewById(R.id.itemTitle)).setTextColor(ContextCompat.getColor(context, R.color.base_bt_bg_orange));
			TextView itemContent = (TextView) view.findViewById(R.id.itemTitle);
			itemContent.setText(itemInfo.get("title"));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((MenDianMyBaseActivity) MenDianMyBaseAdapter.this.context).toAdd();
				}
			});
			view.findViewById(R.id.line1).setVisibility(View.GONE);
		}else if(tag.equals("sep_phone")){
			// Section header whose label is fixed text rather than map data.
			view = mInflater.inflate(R.layout.base_list_items_tag_35, null);
			((TextView)view.findViewById(R.id.itemContent)).setText("我的联系电话");
		}else if(tag.equals("saleShow")){
			view = mInflater.inflate(R.layout.base_list_items_select_right, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("content"));
			((ImageView) view.findViewById(R.id.nextStep)).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.line1)).setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.line2)).setVisibility(View.GONE);
		}else if(tag.equals("zypp")){
			// Same as the "about" row but without content text.
			view = mInflater.inflate(R.layout.base_list_items_select_right, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));
			((ImageView) view.findViewById(R.id.nextStep)).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.line1)).setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.line2)).setVisibility(View.GONE);
		}else if(tag.equals("calculator")){
			// Same as the "about" row except that the second divider stays visible.
			view = mInflater.inflate(R.layout.base_list_items_select_right, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("content"));
			((ImageView) view.findViewById(R.id.nextStep)).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.line1)).setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.line2)).setVisibility(View.VISIBLE);
		}else if(tag.equals("phone")){
			view = mInflater.inflate(R.layout.item_my_base_phone, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			contentText.setText(itemInfo.get("content"));
			// When "pName" is non-empty, the plain content text is hidden and the middle block
			// shows "content" in the model name field and "pName" in the price field.
			if (!TextUtils.isEmpty(itemInfo.get("pName"))) {
				contentText.setVisibility(View.GONE);
				view.findViewById(R.id.id_mid).setVisibility(View.VISIBLE);
				TextView mName = (TextView) view.findViewById(R.id.id_model_name);
				mName.setText(itemInfo.get("content"));
				TextView mPrice = (TextView) view.findViewById(R.id.id_guide_price);
				mPrice.setText(itemInfo.get("pName"));
			}
			View iv_tag = view.findViewById(R.id.iv_tag);
			// Comparing from the literal means a missing "isConstant" just hides the tag; only "1"
			// shows it.
			if ("1".equals(itemInfo.get("isConstant"))) {
				iv_tag.setVisibility(View.VISIBLE);
			}else {
				iv_tag.setVisibility(View.GONE);
			}
			// This row needs a "show" entry; the value "0" hides the top divider and any other
			// value keeps the layout default.
			if(itemInfo.get("show").equals("0")){
				view.findViewById(R.id.line1).setVisibility(View.GONE);
			}
		}else{
				// Any tag not matched above falls through to this row, which also needs a "show"
				// entry.
				view = mInflater.inflate(R.layout.mendian_my_base_items_phone, null);
				TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
				titleText.setText(itemInfo.get("title"));
				TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
				itemContent.setText(itemInfo.get("content"));
				TextView line = (TextView) view.findViewById(R.id.line);
				if(itemInfo.get("show").equals("0")){
					line.setVisibility(View.GONE);
				}
		}
		view.setTag(itemInfo);
		return view;
	}

	/**
	 * Click listener for the grid inside the "zhanting" row.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			exActivity.showConfirmDialog(position);
		}
	}


}
