/*
 * Lists cars for sharing; each row is a string map whose "tag" value picks the layout. A "list"
 * row shows the name, price, a combined detail line, a picture count and a cover image, and every
 * other tag gets a plain separator layout. Rows tagged "sep_1" or "title" cannot be clicked. Each
 * call inflates a new view and stores the row map as the view's tag, so a click handler can read
 * the row back from the clicked view.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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
public class MenDianMultiShareCarListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, String>> listData;//结果集列表
	private Context context;
	
	public MenDianMultiShareCarListAdapter(Context context,List<Map<String, String>> listData){
		
		this.mInflater=LayoutInflater.from(context);
		this.listData=listData;
		this.context=context;
	}
	
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every map must contain "tag", because its value is compared without a null check.
		return !listData.get(position).get("tag").equals("sep_1")&&!listData.get(position).get("tag").equals("title");
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Map<String, String> itemInfo=listData.get(position);
		
		// A list row must also contain mode_name, color, mprice and priceZhiding, since those
		// values are trimmed or compared directly.
		if(itemInfo.get("tag").equals("list")){
			
			convertView=mInflater.inflate(R.layout.mendian_multi_share_list_items, null);
			
			TextView itemTitle=(TextView)convertView.findViewById(R.id.itemTitle);
			itemTitle.setText(itemInfo.get("mname"));
			
			TextView itemPrice=(TextView)convertView.findViewById(R.id.itemPrice);
			itemPrice.setText(itemInfo.get("price"));
			
			TextView itemTitle2=(TextView)convertView.findViewById(R.id.itemTitle2);
			// The detail line joins the non-empty parts with "|". For mode_name "A", an empty
			// color and mprice "10", str1 becomes "A|", str2 stays empty and str3 is "指导价：10", so
			// the result is "A|指导价：10".
			String str1="";
			if(itemInfo.get("mode_name").trim().length()>0){
				str1+=itemInfo.get("mode_name");
				if(itemInfo.get("color").trim().length()>0||itemInfo.get("mprice").length()>0){
					str1+="|";
				}
			}
			
			String str2="";
			if(itemInfo.get("color").trim().length()>0){
				str2+=itemInfo.get("color");
				if(itemInfo.get("mprice").length()>0){
					str2+="|";
				}
			}
			
			String str3="";
			if(itemInfo.get("mprice").length()>0){
				str3+="指导价："+itemInfo.get("mprice");
			}
			itemTitle2.setText(str1+str2+str3);
			
			// The view is inflated fresh, so the hot icon, picture count and divider keep their
			// layout defaults unless the branches below change them.
			if(itemInfo.get("priceZhiding").equals("1")){
				((ImageView)convertView.findViewById(R.id.itemHotImg)).setVisibility(View.VISIBLE);
			}
			
			TextView itemImgNum=(TextView)convertView.findViewById(R.id.itemImgNum);
			if(!TextUtils.isEmpty(itemInfo.get("img_num"))){
				itemImgNum.setText(itemInfo.get("img_num")+"张图");
			}
			
			TextView line=(TextView)convertView.findViewById(R.id.line1);
			// Only the last row hides its divider.
			if(position==listData.size()-1){
				line.setVisibility(View.GONE);
			}
			
			ImageView itemImg=(ImageView)convertView.findViewById(R.id.itemImg);
			Picasso.with(context).load(itemInfo.get("cover")).into(itemImg);
			
		}else{
			convertView=mInflater.inflate(R.layout.base_list_items_sep_10, null);
		}
		
		convertView.setTag(itemInfo);
			
		return convertView;
	}

}
