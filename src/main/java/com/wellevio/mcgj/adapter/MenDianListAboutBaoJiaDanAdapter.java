/*
 * Lists entries as rows chosen by each map's "tag". Entries tagged "list" show the "title", the
 * "create_time", a rounded thumbnail of the first URL in the comma-separated "filepath", and the
 * "num" count followed by "张". Entries with any other tag use a separate layout that has no bound
 * data. Only "list" rows are enabled for clicks.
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
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MenDianListAboutBaoJiaDanAdapter extends BaseAdapter {
	private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
	private List<Map<String,String>> dataList;
	private Context context;
	//构造函数
	public MenDianListAboutBaoJiaDanAdapter(Context context, List<Map<String, String>> list) {
		this.mInflater = LayoutInflater.from(context);
		this.dataList = list;
		this.context = context;
	 }
	
	
	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only rows tagged "list" can be clicked or selected. The "tag" key must be present.
	 */
	public boolean isEnabled(int position) {
		String tag = dataList.get(position).get("tag");
			return tag.equals("list");
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Map<String,String> itemInfo = dataList.get(position);
		String tag = itemInfo.get("tag");
		if (tag.equals("list")) {
			convertView = mInflater.inflate(R.layout.mendian_list_about_baojiadan_item, null);

			// "filepath" must be present on "list" rows. Its first comma-separated part is used as
			// the thumbnail URL.
			String[] filepath = itemInfo.get("filepath").split(",") ;

			TextView	itemTitle =  (TextView) convertView.findViewById(R.id.itemTitle);
			itemTitle.setText(itemInfo.get("title"));

			TextView	itemPdate =  (TextView) convertView.findViewById(R.id.itemPdate);
			itemPdate.setText(itemInfo.get("create_time"));


			ImageView itemImg = (ImageView) convertView.findViewById(R.id.itemImg);

			// String.split drops trailing empty strings, so a value such as "," yields an empty
			// array, and the load is skipped.
			if (filepath.length>0) {
				try {
					// The bitmap is resized to a square whose side is the image view's layout
					// width, then center-cropped and rounded. Any exception from starting the load
					// is caught and ignored.
					Picasso.with(context).load(filepath[0]).resize(itemImg.getLayoutParams().width, itemImg.getLayoutParams().width).centerCrop().transform(new PicassoRoundTransform()).into(itemImg);
				} catch (Exception e) {
				}
			}

			TextView	itemNum =  (TextView) convertView.findViewById(R.id.itemNum);
			itemNum.setText(itemInfo.get("num") + "张");

		}else{
			convertView = mInflater.inflate(R.layout.mendian_list_about_baojiadan_item_no, null);
		}
		convertView.setTag(itemInfo);
		return convertView;
	}
}
