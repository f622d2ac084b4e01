/*
 * Renders stock rows in one of three layouts chosen by each map's "tag" value; every row also
 * fills a shared title view from "title" and stores its map as the view tag. "tag1" rows show
 * three title and number column pairs, and a click on either view of a column reports column 1, 2
 * or 3 through the optional toStock callback. "tag2" rows show only a number. Any other tag shows
 * two columns plus a button that calls back into the hosting activity to start or continue a stock
 * count. Every map must hold a non-null "tag", and rows of the third kind a non-null "btnStatus",
 * because equals is called on those values.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.stock.MenDianStockActivity;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MenDianStockAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private Context context; 
	private Picasso pi;
	/**
	 * This callback is optional; if it is left null, the column clicks in "tag1" rows do nothing.
	 */
	private toStock mToStock;

	/**
	 * The callback can be set after rows are built, because each click handler reads this field
	 * when it is tapped, not when the row is bound.
	 */
	public void setToStock(toStock toStock){
		mToStock = toStock;
	}

	public MenDianStockAdapter(Context context, List<Map<String, String>> data) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.dataList = data;
		pi = Picasso.with(context);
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

		Map<String, String> itemInfo = dataList.get(position);

		View v;

		// "tag" is read before any layout is inflated, so a map without that key throws here.
		if(itemInfo.get("tag").equals("tag1")){
			v = mInflater.inflate(R.layout.mendian_stock_items2, null);	

			TextView itemNum = v.findViewById(R.id.itemNum);
			itemNum.setText(itemInfo.get("num"));

			TextView itemContent1 = v.findViewById(R.id.itemContent1);
			itemContent1.setText(itemInfo.get("title1"));
			// The title and number in the same column report the same index, so tapping either
			// view of the first column calls toStockbyCls(1).
			itemContent1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mToStock != null) {
						mToStock.toStockbyCls(1);
					}
				}
			});
			TextView itemContent2 = v.findViewById(R.id.itemContent2);
			itemContent2.setText(itemInfo.get("title2"));
			itemContent2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mToStock != null) {
						mToStock.toStockbyCls(2);
					}
				}
			});
			TextView itemContent3 = v.findViewById(R.id.itemContent3);
			itemContent3.setText(itemInfo.get("title3"));
			itemContent3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mToStock != null) {
						mToStock.toStockbyCls(3);
					}
				}
			});

			TextView itemNum1 = v.findViewById(R.id.itemNum1);
			itemNum1.setText(itemInfo.get("content1"));
			itemNum1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mToStock != null) {
						mToStock.toStockbyCls(1);
					}
				}
			});

			TextView itemNum2 = v.findViewById(R.id.itemNum2);
			itemNum2.setText(itemInfo.get("content2"));
			itemNum2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mToStock != null) {
						mToStock.toStockbyCls(2);
					}
				}
			});

			TextView itemNum3 = v.findViewById(R.id.itemNum3);
			itemNum3.setText(itemInfo.get("content3"));
			itemNum3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mToStock != null) {
						mToStock.toStockbyCls(3);
					}
				}
			});


		}else if(itemInfo.get("tag").equals("tag2")){
			v = mInflater.inflate(R.layout.mendian_stock_items, null);	

			TextView itemNum = v.findViewById(R.id.itemNum);
			itemNum.setText(itemInfo.get("num"));

		}else{
			// This is the fallback layout for any tag other than "tag1" and "tag2".
			v = mInflater.inflate(R.layout.mendian_stock_items3, null);	

			TextView itemContent1 = v.findViewById(R.id.itemContent1);
			itemContent1.setText(itemInfo.get("title1"));
			TextView itemContent2 = v.findViewById(R.id.itemContent2);
			itemContent2.setText(itemInfo.get("title2"));
			TextView itemNum = v.findViewById(R.id.itemNum);
			// This layout takes its main number from "content", while the "tag1" and "tag2"
			// layouts take it from "num".
			itemNum.setText(itemInfo.get("content"));
			TextView itemNum1 = v.findViewById(R.id.itemNum1);
			itemNum1.setText(itemInfo.get("content1"));
			TextView itemNum2 = v.findViewById(R.id.itemNum2);
			itemNum2.setText(itemInfo.get("content2"));
			TextView itemButton = v.findViewById(R.id.itemButton);
			// Only the exact string "1" selects the start action; every other status shows the
			// continue label and calls toContinue.
			if(itemInfo.get("btnStatus").equals("1")){//'未盘点、开始盘库';
				itemButton.setText("开始盘库");
				// The context is cast when the button is tapped, so the adapter must be built with
				// a MenDianStockActivity; any other context throws ClassCastException on the tap.
				itemButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((MenDianStockActivity)context).toStart();
					}
				});
			}else{
				itemButton.setText("继续盘库");
				itemButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((MenDianStockActivity)context).toContinue();

					}
				});
			}

		}

		// This runs for all three layouts, so each of them must contain an itemTitle view.
		TextView itemTitle = v.findViewById(R.id.itemTitle);
		itemTitle.setText(itemInfo.get("title"));

		v.setTag(itemInfo);			

		return v;
	}
	/**
	 * 接口回调
	 */
	public interface toStock {
		/**
		 * Receives 1, 2 or 3, the column index of the tapped view in a "tag1" row.
		 */
		void toStockbyCls(int pos);
	}
}
