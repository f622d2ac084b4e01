/*
 * Binds the maps built by MessagePushCarActivity to message_car_items rows, reading the date,
 * title, more, content, img, isShowFooter and footerText keys. The list it receives is shared with
 * the activity, which appends to it and then calls notifyDataSetChanged.
 */
package com.wellevio.mcgj.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MessagePushCarAdapter extends BaseAdapter {  
	private LayoutInflater mInflater;
	private List<Map<String, String>> listData;
	private Context context;

    /**
     * context must be a MessagePushCarActivity, because the row click listener casts it in order
     * to call toDetail.
     */
    public MessagePushCarAdapter(Context context,  List<Map<String, String>> listData){

        this.mInflater=LayoutInflater.from(context);
        this.context = context;
        this.listData=listData;
    }
	
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}
	
	/**
	 * Returning false for every position turns off the list's own item clicks; taps are handled by
	 * the listener on each row's content layout instead.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no image or footer
		// state from an earlier row can carry over.
		View view = mInflater.inflate(R.layout.message_car_items, null);
		Map<String,String> itemInfo = listData.get(position);
		RelativeLayout layout_content = (RelativeLayout) view.findViewById(R.id.layout_content);
		layout_content.setTag(itemInfo);
		layout_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MessagePushCarActivity) context).toDetail(v);
			}
		});
		TextView itemDate = (TextView) view.findViewById(R.id.itemDate);
		itemDate.setText(itemInfo.get("date"));
		
		TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
		itemTitle.setText(itemInfo.get("title"));

		TextView itemMore = (TextView) view.findViewById(R.id.itemMore);
		itemMore.setText(itemInfo.get("more"));
		
		TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
		itemContent.setText(itemInfo.get("content"));

		ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);
		// Empty or missing image URLs skip Picasso and leave whatever image the layout defines.
		if (!TextUtils.isEmpty(itemInfo.get("img"))){
			Picasso.with(context).load(itemInfo.get("img")).into(itemImg);
		}
		RelativeLayout layout_footer = (RelativeLayout) view.findViewById(R.id.layout_footer);
		TextView footerText = (TextView) view.findViewById(R.id.footerText);
		// isShowFooter must be present; the activity always stores it, as an empty string when the
		// card lacks it, and that value hides the footer.
		if (itemInfo.get("isShowFooter").equals("true")){
			footerText.setText(itemInfo.get("footerText"));
			layout_footer.setVisibility(View.VISIBLE);
		}else{
			layout_footer.setVisibility(View.GONE);
		}
		view.setTag(itemInfo);
		return view;
	}
}
