/*
 * Search-result adapter for a BaseQuickAdapter list with load-more support, where convert binds
 * one of two row layouts chosen by type. Type 1 fills a customer row: name, a gender icon, a level
 * badge mapped from the level string, and four text fields. Type 2 fills a stock vehicle row: a
 * status icon from stock_type, text fields, a red purchase-price span and a network car image.
 * setType must be called with 1 or 2, matching the layout passed to the constructor, before rows
 * bind; any other type binds nothing.
 */
package com.wellevio.mcgj.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.HomePageSearchBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomePageSearchAdapter extends BaseQuickAdapter<HomePageSearchBean,BaseViewHolder> implements LoadMoreModule{

	
	/**
	 * Defaults to 0, which binds nothing, until setType is called.
	 */
	private int type;

	public void setType(int type) {
		this.type = type;
	}
	
	public HomePageSearchAdapter(int layoutResId, @Nullable List<HomePageSearchBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, HomePageSearchBean item) {
		if(type==1){
						// An unrecognised level keeps this default badge; the literals are
						// compared with equals on themselves, so a null level also falls back
						// here.
						int levelResourceid=R.drawable.d_icon_level_w;
						if("预订".equals(item.getLevel())){
							levelResourceid=R.drawable.d_icon_yuding;
						}else if("成交".equals(item.getLevel())){
							levelResourceid=R.drawable.d_icon_chengjiao;
						}else if("战败".equals(item.getLevel())){
							levelResourceid=R.drawable.d_icon_zhanbai;
						}else if("A".equals(item.getLevel())){
							levelResourceid=R.drawable.d_icon_level_a;
						}else if("B".equals(item.getLevel())){
							levelResourceid=R.drawable.d_icon_level_b;
						}else if("C".equals(item.getLevel())){
							levelResourceid=R.drawable.d_icon_level_c;
						}else if("H".equals(item.getLevel())){
							levelResourceid=R.drawable.d_icon_level_h;
						}
						// The boy icon is used only when sex equals "先生"; any other value shows
						// the girl icon.
						helper.setText(R.id.id_name,item.getName())
									.setImageResource(R.id.id_gender,item.getSex().equals("先生")?R.drawable.d_icon_sex_boy:R.drawable.d_icon_sex_girl)
									.setImageResource(R.id.id_level,levelResourceid)
									.setText(R.id.id_sys,item.getTitle())
									.setText(R.id.id_text1,item.getSourceName())
									.setText(R.id.id_text2,item.getPrice())
									.setText(R.id.id_text3,item.getCar())
									.setText(R.id.id_text4,item.getNum());
		}else if(type==2){
			// The red span starts at index 4, after the three-character label and its space, so
			// only the price itself is colored.
			SpannableStringBuilder span = new SpannableStringBuilder("采购价 "+item.getAgree_price());
			span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
					R.color.base_font_red)), 4, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			
			// Stock types 2, 4 and 3 show status icons 3, 2 and 1 in that order; any other type
			// hides the image and sets resource 0.
			helper
					.setVisible(R.id.itemStatusImg,  item.getStock_type()==2 || item.getStock_type()==4 || item.getStock_type()==3)
					.setImageResource(R.id.itemStatusImg,  item.getStock_type()==2?R.drawable.stock_status_icon3:item.getStock_type()==4?R.drawable.stock_status_icon2:item.getStock_type()==3?R.drawable.stock_status_icon1:0)
					
					.setText(R.id.itemStockName,item.getStock_name())
					.setVisible(R.id.itemStockName,!TextUtils.isEmpty(item.getStock_name())?true:false)
					
					.setText(R.id.itemTitle,item.getPm_name())

					.setText(R.id.itemZhiDaoPrice,TextUtils.isEmpty(item.getGuide_price())?"":"指导价："+item.getGuide_price())

					.setText(R.id.itemColor,item.getColor())

					.setText(R.id.itemKuLing,item.getStock_age())

					.setText(R.id.itemVin,"VIN "+item.getVin())

					.setText(R.id.itemAddress,"位置 "+item.getPort_seat())

					.setText(R.id.itemPrice,TextUtils.isEmpty(item.getAgree_price())?"":span)
			;
			// If starting the load throws, any pending load for the image view is cancelled and the
			// view is cleared.
			try{
				// Picasso.with returns the shared instance, so this load uses the same cache as
				// the app's other Picasso loads.
				Picasso.with(getContext()).load(item.getCar_path()).into((ImageView)helper.getView(R.id.itemImg));
			}catch(Exception e){
				ImageView itemImg=(ImageView)helper.getView(R.id.itemImg);
				Picasso.with(getContext()).cancelRequest(itemImg);
				itemImg.setImageDrawable(null);
			}
		}
	}
	
	


}
