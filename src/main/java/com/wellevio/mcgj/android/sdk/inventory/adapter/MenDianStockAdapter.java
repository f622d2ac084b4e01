/*
 * Adapts string maps for a store stock-count screen, choosing one of three layouts from each map's
 * "tag". "tag1" rows show three titled counts; tapping a title or its count reports column 1, 2 or
 * 3 through the optional toStock listener. "tag2" rows show a single number. Any other tag gives a
 * row with two titles, three counts and a button. The button's label and action come from
 * "btnStatus" and call into the hosting MenDianStockActivity. Every layout shares an itemTitle
 * view filled from "title".
 */
package com.wellevio.mcgj.android.sdk.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.ui.MenDianStockActivity;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MenDianStockAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> dataList;
	private LayoutInflater mInflater;
	private Picasso picasso;
	/**
	 * Optional listener; while it is null, taps on tag1 titles and counts do nothing.
	 */
	private toStock mToStock;
	
	/**
	 * cls is 1, 2 or 3, matching the first, second or third column of a tag1 row.
	 */
	public  interface toStock{
		public void toStockbyCls(int cls);
	}
	
	public void setToStock(toStock mToStock){
		this.mToStock=mToStock;
	}

	public MenDianStockAdapter(Context context, List<Map<String, String>> data) {

		mInflater = LayoutInflater.from(context);
		this.context = context;
		dataList = data;
		// 初始化单例Picasso ImageLoader
		picasso = Picasso.with(context);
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
	public View getView(int position, View convertView,
			android.view.ViewGroup parent) {

		Map<String, String> map = dataList.get(position);

		View itemView = null;
		// Every map must carry "tag"; a missing key throws NullPointerException here.
		if (map.get("tag").equals("tag1")) {
			
			itemView = mInflater.inflate(R.layout.mendian_stock_items2, null);

			TextView num = (TextView) itemView.findViewById(R.id.itemNum);
			num.setText(map.get("num"));

			TextView title1 = (TextView) itemView
					.findViewById(R.id.itemContent1);
			title1.setText(map.get("title1"));
			// A title and the count in the same column report the same cls; e.g. tapping
			// itemContent2 or itemNum2 both call toStockbyCls(2).
			title1.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					if(mToStock!=null){
						mToStock.toStockbyCls(1);
					}
				}
			});
			

			TextView title2 = (TextView) itemView
					.findViewById(R.id.itemContent2);
			title2.setText(map.get("title2"));
			title2.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					if(mToStock!=null){
						mToStock.toStockbyCls(2);
					}
				}
			});
			

			TextView title3 = (TextView) itemView
					.findViewById(R.id.itemContent3);
			title3.setText(map.get("title3"));
			title3.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					if(mToStock!=null){
						mToStock.toStockbyCls(3);
					}
				}
			});
			

			TextView itemNum1 = (TextView) itemView.findViewById(R.id.itemNum1);
			itemNum1.setText(map.get("content1"));
			itemNum1.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					if(mToStock!=null){
						mToStock.toStockbyCls(1);
					}
				}
			});
			

			TextView itemNum2 = (TextView) itemView.findViewById(R.id.itemNum2);
			itemNum2.setText(map.get("content2"));
			itemNum2.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					if(mToStock!=null){
						mToStock.toStockbyCls(2);
					}
				}
			});
			
			
			TextView itemNum3 = (TextView) itemView.findViewById(R.id.itemNum3);
			itemNum3.setText(map.get("content3"));
			itemNum3.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					if(mToStock!=null){
						mToStock.toStockbyCls(3);
					}
				}
			});
			
		} else if (map.get("tag").equals("tag2")) {
			// Tag2
			itemView = mInflater.inflate(R.layout.mendian_stock_items, null);

			// tag2 rows fill only the number and the shared title, with no click handlers.
			TextView num = (TextView) itemView.findViewById(R.id.itemNum);
			num.setText(map.get("num"));

		} else {
			// Fallback for every tag other than "tag1" and "tag2".
			itemView = mInflater.inflate(R.layout.mendian_stock_items3, null);

			TextView title1 = (TextView) itemView
					.findViewById(R.id.itemContent1);
			title1.setText(map.get("title1"));
			
			TextView title2 = (TextView) itemView
					.findViewById(R.id.itemContent2);
			title2.setText(map.get("title2"));

			
			// This branch reads "content" for itemNum, while the tag1 and tag2 branches read
			// "num".
			TextView num = (TextView) itemView.findViewById(R.id.itemNum);
			num.setText(map.get("content"));
			TextView num1 = (TextView) itemView.findViewById(R.id.itemNum1);
			num1.setText(map.get("content1"));
			TextView num2 = (TextView) itemView.findViewById(R.id.itemNum2);
			num2.setText(map.get("content2"));

			
			TextView btn = (TextView) itemView.findViewById(R.id.itemButton);
			btn.setVisibility(View.VISIBLE);

			// A "btnStatus" of "1" gives the start label and calls toStart; any other value gives
			// the continue label and calls toContinue. A missing key throws NullPointerException.
			if (map.get("btnStatus").equals("1")) {
				btn.setText("开始盘库");
				// The cast needs the adapter to be built with a MenDianStockActivity context; any
				// other Context throws ClassCastException when the button is tapped.
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((MenDianStockActivity) context).toStart();
					}
				});
				
			} else {
				btn.setText("继续盘库");
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((MenDianStockActivity) context).toContinue();
					}
				});
				
			}
		}

		// All three layouts must contain an itemTitle view, which gets the map's "title" after the
		// branch-specific fields.
		TextView title = (TextView) itemView.findViewById(R.id.itemTitle);
		title.setText(map.get("title"));

		// The map is stored as the row's tag so code holding the view can read the row's data
		// back.
		itemView.setTag(map);
		return itemView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every row stays enabled, so list item clicks also reach the button rows.
	 */
	@Override
	public boolean isEnabled(int position) {
		return true;
	}

}
