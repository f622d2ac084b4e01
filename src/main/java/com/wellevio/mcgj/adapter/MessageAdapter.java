package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.Dictionary;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/*
 * 消息推送适配器
 */

@SuppressLint({"InflateParams", "SimpleDateFormat"})
public class MessageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;

	private MainActivity exActivity;
	private Picasso pi;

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
		String tag = dataList.get(position).get("tag");
		// Separator and footer rows are not clickable. Every map needs a "tag" key.
		return !tag.equals("sep") && !tag.equals("footer");
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		// 获取数据集和类型
		Map<String, String> itemInfo = dataList.get(position);
		String tag = itemInfo.get("tag");

		if (tag.equals("sep")) {
			// 引用共通视图
			convertview = mInflater.inflate(R.layout.base_list_items_sep_10,null);
		} else if (!tag.equals("footer")) {
			// 自定义视图
			convertview = mInflater.inflate(R.layout.message_items, null);
	        convertview.setTag(itemInfo);
			
			// 获取控件对象
			ImageView itemIcon = (ImageView) convertview.findViewById(R.id.itemIcon);
			itemIcon.setImageResource(Dictionary.mapMessageItemsIcon(itemInfo.get("type")));
			
			TextView itemTitle = (TextView) convertview.findViewById(R.id.itemTitle);
			itemTitle.setText(itemInfo.get("title"));
			
			TextView itemDot = (TextView) convertview.findViewById(R.id.itemDot);
			// An "unread" value of "0" hides the dot. Any other value is shown as it is. The key
			// must be present, or this throws.
			if (itemInfo.get("unread").equals("0")) {
				itemDot.setVisibility(View.GONE);
			} else {
				itemDot.setText(itemInfo.get("unread"));
				itemDot.setVisibility(View.VISIBLE);
			}
			
			TextView spLine = (TextView)convertview.findViewById(R.id.sp_line);
			// The last row drops its divider line.
			if (position == (dataList.size() - 1))
			{
				spLine.setVisibility(View.GONE);
			}else {
				spLine.setVisibility(View.VISIBLE);
			}

			// Positions count every entry in the list, including "sep" and "footer" maps. A single
			// row is fully rounded, the first row rounds the top, the last row rounds the bottom,
			// and the rest are square.
			if( dataList.size()==1) {
				convertview.setBackground(exActivity.getResources().getDrawable(R.drawable.list_item_corner_bg_round));
			} else if (position == 0) {
				convertview.setBackground(exActivity.getResources().getDrawable(R.drawable.list_item_corner_bg_top));
			} else if (position == (dataList.size() - 1)) {
				convertview.setBackground(exActivity.getResources().getDrawable(R.drawable.list_item_corner_bg_bottom));
			} else {
				convertview.setBackground(exActivity.getResources().getDrawable(R.drawable.list_item_corner_bg_center));
			}
		}

		return convertview;
	}

	/*
	 * 初始化消息推送列表
	 */

	public MessageAdapter(Context context, List<Map<String, String>> list) {
		// 初始化视图
		mInflater = LayoutInflater.from(context);

		// The context must be MainActivity, or this cast throws ClassCastException.
		this.exActivity = (MainActivity) context;
		this.dataList = list;

		this.pi = Picasso.with(context);
	}

}
