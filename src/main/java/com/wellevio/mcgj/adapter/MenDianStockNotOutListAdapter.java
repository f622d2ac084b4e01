/*
 * Binds a stock list bean to a ListView. When the bean's tag is "common" there is one row per
 * entry in its info list, and when the tag is "none" there is a single placeholder row. getView
 * inflates a fresh row on each call and fills in the text, the status icons and a rounded
 * thumbnail loaded by Picasso. getCount, isEnabled and getView all read the same bean, so swapping
 * it through the setter changes the rows and whether they can be clicked. The stockType given at
 * construction decides whether the shelf state label appears.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.MenDianStockNotOutListBean;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

public class MenDianStockNotOutListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private MenDianStockNotOutListBean data;
	/**
	 * Stays 0 with the two-argument constructor, which hides the shelf label; only the value 1
	 * shows it.
	 */
	private int stockType;

	@Override
	public int getCount() {
		// A null info list still gives one row so the "none" placeholder layout can be shown; an
		// empty list gives zero rows.
		return data.getData().getInfo() != null?data.getData().getInfo().size():1;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public Object getItem(int i) {
		return data.getData().getInfo().get(i);
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Only real entries are clickable; the placeholder row shown under "none" is disabled.
		return "common".equals(data.getTag());
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		if ("common".equals(data.getTag())) {
			// The cast assumes the info list holds ListBean entries whenever the tag is "common".
			// The row view is inflated anew on every call and the passed view is not reused.
			final MenDianStockNotOutListBean.DataBean.ListBean item = (MenDianStockNotOutListBean.DataBean.ListBean) data.getData().getInfo().get(i);
			// 自定义视图
			view = mInflater.inflate(R.layout.mendian_stock_notout_list_items,null);
			// 获取控件对象
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);
			TextView itemZhiDaoPrice = (TextView) view.findViewById(R.id.itemZhiDaoPrice);
			TextView itemColor = (TextView) view.findViewById(R.id.itemColor);
			TextView itemKuLing = (TextView) view.findViewById(R.id.itemKuLing);
			TextView itemUpShelf = (TextView) view.findViewById(R.id.itemUpShelf);
			TextView itemVin = (TextView) view.findViewById(R.id.itemVin);
			TextView itemAddress = (TextView) view.findViewById(R.id.itemAddress);
			TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
			ImageView itemStatusImg = (ImageView) view.findViewById(R.id.itemStatusImg);
			ImageView item_status_tangeche = (ImageView) view.findViewById(R.id.id_img_tangeche_status);
			// 库存状态图标
			if(!TextUtils.isEmpty(item.getStock_type())){
				// Stock types "2", "4" and "3" each map to their own status icon, and any other
				// non-empty value hides it. An empty value leaves the icon as the layout defines
				// it.
				if(item.getStock_type().equals("2")){
					itemStatusImg.setVisibility(View.VISIBLE);
					itemStatusImg.setImageResource(R.drawable.stock_status_icon3);
				}else if(item.getStock_type().equals("4")){
					itemStatusImg.setVisibility(View.VISIBLE);
					itemStatusImg.setImageResource(R.drawable.stock_status_icon2);
				}else if (item.getStock_type().equals("3")){
					itemStatusImg.setVisibility(View.VISIBLE);
					itemStatusImg.setImageResource(R.drawable.stock_status_icon1);
				}else{
					itemStatusImg.setVisibility(View.GONE);
				}
			}

			TextView itemStockName = (TextView) view.findViewById(R.id.itemStockName);
			// Each row is freshly inflated, so the stock name only needs to be made visible here
			// and never hidden again for an empty name.
			if(!TextUtils.isEmpty(item.getStock_name())){
				itemStockName.setVisibility(View.VISIBLE);
				itemStockName.setText(item.getStock_name());
			}

			// 绑定数据
			itemTitle.setText(item.getPm_name());

			// The guide price must be non-null. An empty string clears the text instead of showing
			// the label with no value.
			if(!item.getGuide_price().equals("")){
				itemZhiDaoPrice.setText("指导价：" + item.getGuide_price());
			}else{
				itemZhiDaoPrice.setText("");
			}

			itemColor.setText(item.getColor());
			itemKuLing.setText(item.getStock_age());
			// 仅 stockType 为 1 时显示上架状态
			if (stockType == 1) {
				itemUpShelf.setVisibility(View.VISIBLE);
				// isUpshelf 1 means on the shelf; every other value reads as not on the shelf.
				if (item.getIsUpshelf() == 1) {
					itemUpShelf.setText("已上架");
				} else {
					itemUpShelf.setText("未上架");
				}
			} else {
				itemUpShelf.setVisibility(View.GONE);
			}
			itemVin.setText("VIN "+item.getVin());
			itemAddress.setText("位置 "+item.getPort_seat());
			
			if (!TextUtils.isEmpty(item.getAgree_price())) {
				ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.base_font_red));
				SpannableString ss = new SpannableString("采购价 " + item.getAgree_price());
				// The prefix "采购价 " is four characters, so the red span starts at the price
				// itself. For "采购价 12.5" (length 8), characters 4 to 8, which are "12.5", turn
				// red.
				ss.setSpan(redSpan, 4, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				itemPrice.setText(ss);
			}

			// The tangeche status icon is always hidden in this list.
			item_status_tangeche.setVisibility(View.GONE);
			// 绑定图片
			if (item.getCar_path().length()>0) {
				// Only a non-empty car path is loaded; the image is resized to 80 x 60 dp,
				// center-cropped and rounded by 4 dp. The path must be non-null because length()
				// is called on it.
				Picasso.with(context)
						.load(item.getCar_path())
						.resize(ViewUtils.dip2px(context, 80), ViewUtils.dip2px(context, 60))
						.centerCrop()
						.transform(new PicassoRoundTransform(ViewUtils.dip2px(context, 4), ViewUtils.dip2px(context, 4)))
						.into(itemImg);
			}
			
			// The entry is stored as the row tag so click handlers can read it back from the view.
			view.setTag(item);
		} else if ("none".equals(data.getTag())) {
			// For any tag other than "common" or "none", the passed view is returned unchanged.
			view = mInflater.inflate(R.layout.item_order_list_none,null);
		}
		return view;
	}

	public MenDianStockNotOutListAdapter(MenDianStockNotOutListBean menDianStockNotOutListBean, Context context) {
		this.data = menDianStockNotOutListBean;
		this.context = context;
		// 初始化视图
		mInflater = LayoutInflater.from(context);
	}
	/**
	 * Same as the two-argument constructor, plus the stockType that controls the shelf label.
	 */
	public MenDianStockNotOutListAdapter(MenDianStockNotOutListBean menDianStockNotOutListBean, Context context,int stockType) {
		this.data = menDianStockNotOutListBean;
		this.context = context;
		// 初始化视图
		mInflater = LayoutInflater.from(context);
		this.stockType = stockType;
	}

	/**
	 * Only swaps the bean; callers must call notifyDataSetChanged for the list to redraw.
	 */
	public void setMenDianStockNotOutListBean(MenDianStockNotOutListBean data) {
		this.data = data;
	}
	
	public MenDianStockNotOutListBean getMenDianStockNotOutListBean() {
		return data;
	}

}
