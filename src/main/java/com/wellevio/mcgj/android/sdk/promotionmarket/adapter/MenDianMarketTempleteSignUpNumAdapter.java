/*
 * Binds a list of sign-up records to rows that show name, date, phone and seller. Each inflated
 * row keeps a ViewHolder in its tag, so a recycled row skips the view lookups. The constructor
 * builds one NoLineSpan that every row's phone text shares. That span shows the phone in the link
 * colour without an underline. The adapter reads the list passed in directly.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.promotionmarket.R;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteSignUpNum;

import java.util.ArrayList;

public class MenDianMarketTempleteSignUpNumAdapter extends BaseAdapter {
	
	LayoutInflater mInflater;
	ArrayList<MarketTempleteSignUpNum> mData;
	
	public MenDianMarketTempleteSignUpNumAdapter(Context context, ArrayList<MarketTempleteSignUpNum> data){
		mInflater=LayoutInflater.from(context);
		mData = data;
		
		mNoLineSpan = new NoLineSpan();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated only when no recycled view is given. The holder goes into the tag so
		// the else branch can get the four TextViews back without calling findViewById again.
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.mendian_market_sign_up_num_item, null);
			viewHolder= new ViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.mTextView_title = (TextView)convertView.findViewById(R.id.id_layout_market_sign_up_num_title);
			viewHolder.mTextView_date = (TextView)convertView.findViewById(R.id.id_layout_market_sign_up_num_date);
			viewHolder.mTextView_phone = (TextView)convertView.findViewById(R.id.id_layout_market_sign_up_num_phone);
			viewHolder.mTextView_seller = (TextView)convertView.findViewById(R.id.id_layout_market_sign_up_seller);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		MarketTempleteSignUpNum data = mData.get(position);
		viewHolder.mTextView_title.setText(data.getUname());		
		TextUtils.isEmpty(data.getRemark());
		viewHolder.mTextView_date.setText(data.getAdate());
		viewHolder.mTextView_phone.setText(data.getUphone());
		// The span can only be set when the TextView stores its text as Spannable, which depends
		// on how the view is set up. Otherwise the phone stays plain text and this step is
		// skipped.
		if (viewHolder.mTextView_phone.getText() instanceof Spannable) {  
		    Spannable s = (Spannable)viewHolder.mTextView_phone.getText();
		    // The span covers the whole phone string, from 0 to its length; for "5550100" that is
		    // 0 to 7.
		    s.setSpan(mNoLineSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			
		}
		viewHolder.mTextView_phone.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {				
			}
			
		});
		viewHolder.mTextView_seller.setText(data.getSeller());
		return convertView;
	}

	/**
	 * Holds one row's TextViews; it is created once per inflated row and stored as that row's tag.
	 */
	static class ViewHolder {
		TextView mTextView_title;
		TextView mTextView_date;
		TextView mTextView_phone;
		TextView mTextView_seller;
	}
	
	/**
	 * Paints its text in the paint's link colour with the underline turned off, so the phone looks
	 * like a link without being underlined.
	 */
	class NoLineSpan extends UnderlineSpan {  
		@Override  
		public void updateDrawState(TextPaint ds) {  
			ds.setColor(ds.linkColor);
		    ds.setUnderlineText(false);  
		}  
	}  
	
	NoLineSpan mNoLineSpan;
}
