/*
 * Renders a list built from string maps, where each map's "tag" value picks the row type. "list"
 * gives a car model with name, price, mode, colors, cover image and an optional check box or close
 * button. "title" gives a section header, and any other tag gives a separator. The flags set by
 * the longer constructor and by setAddSubmit decide which controls appear. Every row view is
 * inflated fresh and tagged with its map.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenDianSubmitCarRelatedAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;

	private List<Map<String, String>> listData;
	/**
	 * Ids of the rows that should show as checked; may be null, in which case nothing is checked.
	 */
	private ArrayList<String> mSelecteData;

	private boolean mIsSubmitPic = false;
	private boolean mIsShowClose = false;
	private boolean mIsAddSubmit = false;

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
		// Every map must hold a non-null "tag". Separators tagged "sep_1" and titles can't be
		// clicked, while separators with other tags stay enabled.
		return !listData.get(position).get("tag").equals("sep_1")
				&& !listData.get(position).get("tag").equals("title");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 获取每个视图的信息
		Map<String, String> itemInfo = listData.get(position);

		// 获取视图的类型
		String tag = itemInfo.get("tag");

		View view;
		// 判断不同的事件分别加载视图
		if (tag.equals("list")) {
			// 自定义视图
			view = mInflater.inflate(R.layout.item_mendian_submit_related, null);

			// 获取控件对象
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText(itemInfo.get("mname"));

			TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
			// A missing or empty price shows as blank text.
			itemPrice.setText(TextUtils.isEmpty(itemInfo.get("price"))?"":itemInfo.get("price"));

			TextView itemMode = (TextView) view.findViewById(R.id.itemMode);
			itemMode.setText(itemInfo.get("mode"));
			// The mode field is hidden when it is blank after trimming.
			if (itemMode.getText().toString().trim().equals("")) {
				itemMode.setVisibility(View.GONE);
			}

			// Close mode wins over selection mode: the check box only appears when picking photos
			// without the close button.
			if (mIsSubmitPic && !mIsShowClose) {
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.id_cb);
				String id = itemInfo.get("id");
				checkBox.setVisibility(View.VISIBLE);
				if (mSelecteData != null && mSelecteData.contains(id)) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}
			}

			if (mIsShowClose) {
				View close = view.findViewById(R.id.id_close);
				close.setVisibility(View.VISIBLE);
			}

			TextView itemColor = (TextView) view.findViewById(R.id.itemColor);
			// List rows need non-null "color", "mode" and "insidecolor" values. The text starts
			// with "| " when a mode is shown before it, so mode "2.0T", color "白" and insidecolor
			// "黑" give "| 白/黑". With an empty color, only the inside color appears.
			if (!itemInfo.get("color").trim().equals("")) {
				if (!itemInfo.get("mode").trim().equals("")) {
					itemColor.setText("| " + itemInfo.get("color") + "/" + itemInfo.get("insidecolor"));
				} else {
					itemColor.setText(itemInfo.get("color") + "/" + itemInfo.get("insidecolor"));
				}
			} else if (!itemInfo.get("mode").trim().equals("")) {
				if (!itemInfo.get("insidecolor").trim().equals("")) {
					itemColor.setText("| " + itemInfo.get("insidecolor"));
				}
			} else if (!itemInfo.get("insidecolor").trim().equals("")) {
				itemColor.setText(itemInfo.get("insidecolor"));
			}
			// Hides the color line when none of the cases above produced any text.
			if (itemColor.getText().toString().trim().equals("")) {
				itemColor.setVisibility(View.GONE);
			}

			ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);

			// In add-submit mode the image is hidden, though the cover is still loaded into it
			// below.
			if (mIsAddSubmit) {
				itemImg.setVisibility(View.GONE);
			}
			Picasso.with(context).load(itemInfo.get("cover")).into(itemImg);
		} else if (tag.equals("title")) {
			// 自定义视图
			view = mInflater.inflate(R.layout.mendian_list_items_tag, null);

			// 获取控件对象
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("title"));
		} else {
			// 引用共通视图
			view = mInflater.inflate(R.layout.base_list_items_sep_10, null);
		}

		// 控件赋值
		view.setTag(itemInfo);

		return view;
	}

	public MenDianSubmitCarRelatedAdapter(Context context, List<Map<String, String>> listData) {
		// 初始化视图
		mInflater = LayoutInflater.from(context);

		this.listData = listData;
		this.context = context;
	}

	public MenDianSubmitCarRelatedAdapter(Context context, List<Map<String, String>> listData, boolean isSubmitPic,
	        boolean isShowClose, ArrayList<String> selecteData) {
		// Hands inflater and data setup to the other constructor, then stores the mode flags and
		// the selection.
		this(context, listData);
		mIsSubmitPic = isSubmitPic;
		mSelecteData = selecteData;
		mIsShowClose = isShowClose;
	}

	public void setAddSubmit(boolean state) {
		mIsAddSubmit = state;
	}

	/**
	 * Replacing the list doesn't redraw it; callers need to call notifyDataSetChanged.
	 */
	public void setData(List<Map<String, String>> listData) {
		this.listData = listData;
    }
}
