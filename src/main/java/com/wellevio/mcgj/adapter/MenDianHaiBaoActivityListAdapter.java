/*
 * Turns a list of string maps into list rows, one row per map. Each row shows a rounded cover
 * image that Picasso loads from the map's "cover" value, the "title" text and the "create_time"
 * text. The map is stored as the row view's tag, so holders of the view can read it back through
 * getTag.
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

/**
 * 活动列表
 */
public class MenDianHaiBaoActivityListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
	private Context context;
	private  List<Map<String,String>> dataList;
	private Picasso pi;

	//构造函数
	public MenDianHaiBaoActivityListAdapter(Context context, List<Map<String, String>> list) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.dataList = list;

		// One Picasso instance is fetched here and shared by every getView call.
		pi = Picasso.with(context);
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
	
	public boolean isEnabled(int position) {
		return true;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Map<String,String> itemInfo = dataList.get(position);
		
		// The recycled convertView is ignored, and a new row is inflated on each call. Because of
		// this, no image or text from an earlier row can carry over.
		convertView = mInflater.inflate(R.layout.mendian_haibao_activitylist_items, null);

		final ImageView itemAvatar = (ImageView) convertView.findViewById(R.id.itemAvatar);
		// Picasso loads the URL asynchronously and applies PicassoRoundTransform to the decoded
		// bitmap before it sets the bitmap on the view.
		pi.load(itemInfo.get("cover")).transform(new PicassoRoundTransform()).into(itemAvatar);
		
		TextView	itemName =  (TextView) convertView.findViewById(R.id.itemName);
		itemName.setText(itemInfo.get("title"));
		
		TextView	itemTitle2 =  (TextView) convertView.findViewById(R.id.itemTitle2);
		itemTitle2.setText(itemInfo.get("create_time"));
		
		convertView.setTag(itemInfo);
		return convertView;
	}
}
