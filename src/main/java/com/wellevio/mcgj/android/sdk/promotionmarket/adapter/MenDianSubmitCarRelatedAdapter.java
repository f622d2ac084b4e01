/*
 * Builds rows from maps whose "tag" value picks the layout. "list" gives a car row, "title" gives
 * a header, and any other value gives a separator. Constructor flags choose extras on car rows: a
 * checkbox pre-checked from a list of selected ids, or a close button. setAddSubmit hides the
 * cover image. Each row's map is kept as its view tag.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.promotionmarket.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenDianSubmitCarRelatedAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private List<Map<String,String>> listData;
	private Context context;
	private boolean mIsSubmitPic = false;
	/**
	 * Holds the ids whose checkbox starts checked. Each is compared with a row's "id" value, and
	 * the list may be null.
	 */
	private ArrayList<String> mSelecteData;
	private boolean mIsShowClose = false;
	
	public MenDianSubmitCarRelatedAdapter(Context context,List<Map<String,String>> listData)
	{
		mInflater=LayoutInflater.from(context);
		this.listData=listData;
		this.context=context;
	}
	public MenDianSubmitCarRelatedAdapter(Context context,List<Map<String,String>> listData,boolean isSubmitPic,boolean isShowClose, ArrayList<String> selectedData)
	{
		this(context, listData);
		this.mIsSubmitPic = isSubmitPic;
		this.mSelecteData = selectedData;
		this.mIsShowClose = isShowClose;
	}
	/**
	 * When true, car rows hide their cover image, though the image is still requested from
	 * Picasso.
	 */
	private boolean mIsAddSubmit = false;
	public void setAddSubmit(boolean isAddSubmit){
		mIsAddSubmit = isAddSubmit;
	}
	// 更新数据
		public void setData(List<Map<String,String>> listData){
			this.listData=listData;
		}
	@Override
	public int getCount()
	{
		return listData.size();
	}

	@Override
	public Object getItem(int position)
	{
		return listData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	@Override  
    public boolean isEnabled(int position) {  
		// Every map must carry a non-null "tag". Rows tagged "sep_1" or "title" are not clickable.
		// Any other tag is enabled, including tags that getView draws with the separator layout.
		if(position < listData.size() && !listData.get(position).get("tag").equals("sep_1") && !listData.get(position).get("tag").equals("title")){
			return true;
		}  
        return false;  
    } 
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
			//通过接口标示来决定显示那个布局
			Map<String,String> tempData = listData.get(position);
			String tag=tempData.get("tag");
			
			// A new view is inflated on every call and convertView is never reused. Each row is
			// built from scratch, so no state is left over from earlier rows.
			if(tag.equals("list")){
				view=mInflater.inflate(R.layout.item_mendian_submit_related, null);
					TextView itemTitle=(TextView)view.findViewById(R.id.itemTitle);
					itemTitle.setText(tempData.get("mname"));
					//价格
					TextView itemPrice=(TextView)view.findViewById(R.id.itemPrice);
					String changePrice = tempData.get("price");
					itemPrice.setText(TextUtils.isEmpty(changePrice)?"":tempData.get("price"));
					//变速箱
					TextView itemMode=(TextView)view.findViewById(R.id.itemMode);
					itemMode.setText(tempData.get("mode"));
					// The mode is hidden when it is blank or whitespace only.
					if(itemMode.getText().toString().trim().equals("")){
						itemMode.setVisibility(View.GONE);
					}
					// The checkbox shows only in picking mode without the close button. It is
					// checked when the row's "id" is in mSelecteData, and unchecked otherwise,
					// including when that list is null.
					if(mIsSubmitPic && !mIsShowClose){
						CheckBox checkBox = (CheckBox)view.findViewById(R.id.id_cb);
						String id = tempData.get("id");
						checkBox.setVisibility(View.VISIBLE);
						if(null!=mSelecteData && mSelecteData.contains(id)){
							checkBox.setChecked(true);
						}else{
							checkBox.setChecked(false);
						}
					}
					if(mIsShowClose){
						view.findViewById(R.id.id_close).setVisibility(View.VISIBLE);
					}
					//颜色
					TextView itemColor=(TextView)view.findViewById(R.id.itemColor);
					// Car rows need non-null "color", "mode" and "insidecolor", since each is
					// trimmed. Example: mode "AT", color "White", inside "Black" gives "|
					// White/Black" next to the mode. With no mode it gives "White/Black". With no
					// colour and no mode, inside "Black" alone gives "Black".
					if(!tempData.get("color").trim().equals("")){
						if(!tempData.get("mode").trim().equals("")){
							itemColor.setText("| "+tempData.get("color")+"/"+tempData.get("insidecolor"));
						}else{
							itemColor.setText(tempData.get("color")+"/"+tempData.get("insidecolor"));
						}
					}else{
						if(!tempData.get("mode").trim().equals("")){
							if(!tempData.get("insidecolor").trim().equals("")){
								itemColor.setText("| "+tempData.get("insidecolor"));
							}
						}else{
							if(!tempData.get("insidecolor").trim().equals("")){
								itemColor.setText(tempData.get("insidecolor"));
							}
						}
					}
					// The colour text is hidden when none of the branches above produced visible
					// text.
					if(itemColor.getText().toString().trim().equals("")){
						itemColor.setVisibility(View.GONE);
					}
					//图片
					ImageView itemImg=(ImageView)view.findViewById(R.id.itemImg);
					if(mIsAddSubmit){
						itemImg.setVisibility(View.GONE);
					}
					Picasso.with(context).load(tempData.get("cover")).into(itemImg);
			}
			else if(tag.equals("title"))
			{
				view=mInflater.inflate(R.layout.mendian_list_items_tag, null);
			//初始化布局元素
				TextView tagContent=(TextView)view.findViewById(R.id.itemContent);
				//为布局元素设置值
				tagContent.setText(tempData.get("title"));
			}			
			else
			{
				view=mInflater.inflate(R.layout.base_list_items_sep_10, null);
			}
			// The row's map is stored as the view tag so code that gets the view can read the item
			// back with getTag.
			view.setTag(tempData);
		return view;
	}
}
