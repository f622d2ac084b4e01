/*
 * Builds one row per map for a staff list, loading the "avatar" URL as a circle and showing the
 * "title" and "title2" texts. A flag fixed at construction picks the right-hand icon. The string
 * "1" shows a QR-code image, and any other value, including null or the "0" default from the
 * two-argument constructor, shows an arrow. Each row carries its map as its tag.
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
import com.wellevio.mcgj.view.picassoTransform.MyCircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

@SuppressLint({"ViewHolder", "InflateParams"})
public class MenDianStaffAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private Context context;
	// A single Picasso instance is created per adapter and shared by every row's image load.
	private Picasso pi;
	private String is_showQrCode;

	public MenDianStaffAdapter(Context context, List<Map<String, String>> data) {
		this(context, data, "0");
	}


	public MenDianStaffAdapter(Context context, List<Map<String, String>> data, String is_showQrCode) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.dataList = data;
		this.is_showQrCode = is_showQrCode;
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

		// A fresh view is inflated for every row and convertView is ignored, which is what the
		// suppressed ViewHolder lint warning refers to.
		View v = mInflater.inflate(R.layout.mendian_staff_items, null);	

		ImageView itemAvatar = v.findViewById(R.id.itemAvatar);
		pi.load(itemInfo.get("avatar")).transform(new MyCircleTransform()).into(itemAvatar);				

		TextView itemName = v.findViewById(R.id.itemName);
		itemName.setText(itemInfo.get("title"));

		TextView itemTitle2 = v.findViewById(R.id.itemTitle2);		
		itemTitle2.setText(itemInfo.get("title2"));

		ImageView itemQrImg = v.findViewById(R.id.itemQrImg);
		itemQrImg.setVisibility(View.VISIBLE);

		// The constant is compared first, so a null flag falls to the arrow branch without
		// throwing.
		if ("1".equals(is_showQrCode)) {
			itemQrImg.setImageDrawable(context.getResources().getDrawable(R.drawable.staff_qrimg));
		} else {
			itemQrImg.setImageDrawable(context.getResources().getDrawable(R.drawable.v40_arrow_icon));
		}
		v.setTag(itemInfo);			

		return v;
	}
}
