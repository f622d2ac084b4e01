/*
 * Builds the rows of the last multi-share editing screen from string maps keyed by "tag": an image
 * grid, section titles, the share-text editor, and a label picker for any other tag. The context
 * must be a MenDianMultiShareImgEndActivity, because rows read that activity's imgList, xcxlogo,
 * labelType and isNew fields. Taps are passed back to the activity through reviseImg and
 * reLoadLabel, and edited text is written into its shareContent. The activity therefore holds the
 * state and has to refresh the list for changes to appear.
 */
package com.wellevio.mcgj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.MenDianMultiShareImgEndActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.Dictionary;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MenDianMultiShareImgEndAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, String>> listData;//结果集列表
	private Context context;
	private MenDianMultiShareImgEndActivity exActivity;
	
	public MenDianMultiShareImgEndAdapter(Context context,List<Map<String, String>> listData){
		
		this.mInflater=LayoutInflater.from(context);
		this.context=context;
		this.listData=listData;
		// The cast throws ClassCastException for any other context, so this adapter works only
		// with that activity.
		this.exActivity=(MenDianMultiShareImgEndActivity)context;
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
		return true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Map<String, String> tagMap=listData.get(position);
		
		if(tagMap.get("tag").equals("imgs")){
			// Every call inflates a new view, so each visibility, picture and listener below
			// starts from the layout's defaults.
			convertView=mInflater.inflate(R.layout.mendian_multi_shareimg_items_img, null);
			
			//初始化图片数据
			ImageView itemImg1=(ImageView)convertView.findViewById(R.id.itemImg1);
			ImageView itemImg2=(ImageView)convertView.findViewById(R.id.itemImg2);
			ImageView itemImg3=(ImageView)convertView.findViewById(R.id.itemImg3);
			ImageView itemImg4=(ImageView)convertView.findViewById(R.id.itemImg4);
			ImageView itemImg5=(ImageView)convertView.findViewById(R.id.itemImg5);
			ImageView itemImg6=(ImageView)convertView.findViewById(R.id.itemImg6);
			ImageView itemImg7=(ImageView)convertView.findViewById(R.id.itemImg7);
			ImageView itemImg8=(ImageView)convertView.findViewById(R.id.itemImg8);
			ImageView itemImg9=(ImageView)convertView.findViewById(R.id.itemImg9);
			// Array slots 0–3 hold views 1–4 and slots 4–7 hold views 6–9. View 5 is left out
			// because it shows the xcxlogo picture and has its own click code.
			ImageView[] imgArr=new ImageView[8];
			for(int i=0;i<imgArr.length;i++){
				switch (i) {
				case 0:
					imgArr[i]=itemImg1;
					break;
				case 1:
					imgArr[i]=itemImg2;
					break;
				case 2:
					imgArr[i]=itemImg3;
					break;
				case 3:
					imgArr[i]=itemImg4;
					break;
				case 4:
					imgArr[i]=itemImg6;
					break;
				case 5:
					imgArr[i]=itemImg7;
					break;
				case 6:
					imgArr[i]=itemImg8;
					break;
				case 7:
					imgArr[i]=itemImg9;
					break;
				}
			}
			//绑定单击事件
			for(int i=0;i<imgArr.length;i++){
				// reviseImg receives the slot index, not the view number, so tapping itemImg6
				// reports 4.
				imgArr[i].setOnClickListener(new ImgSelectOnClickListener(i));
			}
			
			//编辑事件
			ImageView[] imgEditArr=new ImageView[8];
			// The edit icons and label badges use the same mapping that skips view 5, so slot i in
			// all three arrays belongs to the same picture.
			for(int i=0;i<imgArr.length;i++){
				switch (i) {
				case 0:
					imgEditArr[i]=(ImageView)convertView.findViewById(R.id.itemEdit1);
					break;
				case 1:
					imgEditArr[i]=(ImageView)convertView.findViewById(R.id.itemEdit2);
					break;
				case 2:
					imgEditArr[i]=(ImageView)convertView.findViewById(R.id.itemEdit3);
					break;
				case 3:
					imgEditArr[i]=(ImageView)convertView.findViewById(R.id.itemEdit4);
					break;
				case 4:
					imgEditArr[i]=(ImageView)convertView.findViewById(R.id.itemEdit6);
					break;
				case 5:
					imgEditArr[i]=(ImageView)convertView.findViewById(R.id.itemEdit7);
					break;
				case 6:
					imgEditArr[i]=(ImageView)convertView.findViewById(R.id.itemEdit8);
					break;
				case 7:
					imgEditArr[i]=(ImageView)convertView.findViewById(R.id.itemEdit9);
					break;
				}
			}
			
			//图片标签
			ImageView[] imgLabelImgArr=new ImageView[8];
			for(int i=0;i<imgArr.length;i++){
				switch (i) {
				case 0:
					imgLabelImgArr[i]=(ImageView)convertView.findViewById(R.id.itemLabelImg1);
					break;
				case 1:
					imgLabelImgArr[i]=(ImageView)convertView.findViewById(R.id.itemLabelImg2);
					break;
				case 2:
					imgLabelImgArr[i]=(ImageView)convertView.findViewById(R.id.itemLabelImg3);
					break;
				case 3:
					imgLabelImgArr[i]=(ImageView)convertView.findViewById(R.id.itemLabelImg4);
					break;
				case 4:
					imgLabelImgArr[i]=(ImageView)convertView.findViewById(R.id.itemLabelImg6);
					break;
				case 5:
					imgLabelImgArr[i]=(ImageView)convertView.findViewById(R.id.itemLabelImg7);
					break;
				case 6:
					imgLabelImgArr[i]=(ImageView)convertView.findViewById(R.id.itemLabelImg8);
					break;
				case 7:
					imgLabelImgArr[i]=(ImageView)convertView.findViewById(R.id.itemLabelImg9);
					break;
				}
			}
			
			
			// Entry i of imgList fills slot i. If an entry's filepath is empty, its picture, edit
			// icon and badge keep their layout defaults. A filled slot gets the badge drawable
			// that Dictionary.mapLabelImg picks for the current labelType.
			for(int i=0;i<exActivity.imgList.size();i++){
				if(!exActivity.imgList.get(i).get("filepath").equals("")){
					Picasso.with(context).load(exActivity.imgList.get(i).get("filepath")).into(imgArr[i]);
					imgEditArr[i].setVisibility(View.VISIBLE);
					imgLabelImgArr[i].setImageResource(Dictionary.mapLabelImg(exActivity.labelType));
				}
			}
			
			ImageView itemEdit5=(ImageView)convertView.findViewById(R.id.itemEdit5);
			if(!exActivity.xcxlogo.equals("")){
				Picasso.with(context).load(exActivity.xcxlogo).into(itemImg5);
				itemEdit5.setVisibility(View.VISIBLE);
			}
			// Code 100 tells reviseImg the middle logo view was tapped. The listener is attached
			// even when no logo is loaded, so the empty middle view can still be tapped.
			itemImg5.setOnClickListener(new ImgSelectOnClickListener(100));
			
			ImageView itemLabelImg5=(ImageView)convertView.findViewById(R.id.itemLabelImg5);
			// Unlike the grid slots, the middle badge also requires isNew to be false.
			if(!exActivity.isNew && !exActivity.xcxlogo.equals("")){
				itemLabelImg5.setImageResource(Dictionary.mapLabelImg(exActivity.labelType));
			}
			
		}else if(tagMap.get("tag").equals("title")){
			
			convertView=mInflater.inflate(R.layout.base_list_items_title, null);
			TextView itemTitle=(TextView)convertView.findViewById(R.id.itemTitle);
			itemTitle.setText(tagMap.get("content"));
			
		}else if(tagMap.get("tag").equals("edit")){
			
			convertView=mInflater.inflate(R.layout.mendian_multi_shareimg_items_input_large, null);
			
			EditText itemContent=(EditText)convertView.findViewById(R.id.itemContent);
			itemContent.setTextColor(convertView.getResources().getColor(R.color.font_gray_light_2));
			// The text is set before the watcher is attached, so this initial fill is not written
			// back through onTextChanged.
			itemContent.setText(tagMap.get("content"));
			// Every edit is copied into shareContent on the activity and into this row's map, so
			// the typed text survives the row being rebuilt.
			itemContent.addTextChangedListener(textWatcher);
			
		}else{
			convertView=mInflater.inflate(R.layout.mendian_multi_shareimg_end_label, null);
			
			ImageView itemImg1=(ImageView)convertView.findViewById(R.id.itemImg1);
			ImageView itemImg2=(ImageView)convertView.findViewById(R.id.itemImg2);
			ImageView itemImg3=(ImageView)convertView.findViewById(R.id.itemImg3);
			ImageView itemImg4=(ImageView)convertView.findViewById(R.id.itemImg4);
			ImageView itemImg5=(ImageView)convertView.findViewById(R.id.itemImg5);
			ImageView itemImg6=(ImageView)convertView.findViewById(R.id.itemImg6);
			ImageView itemImg7=(ImageView)convertView.findViewById(R.id.itemImg7);
			
			// Type "1" leaves choices 1, 4, 5 and 7 visible; any other type leaves 1, 2, 3 and 6.
			if(tagMap.get("type").equals("1")){
				itemImg2.setVisibility(View.GONE);
				itemImg3.setVisibility(View.GONE);
				itemImg6.setVisibility(View.GONE);
			}else{
				itemImg4.setVisibility(View.GONE);
				itemImg5.setVisibility(View.GONE);
				itemImg7.setVisibility(View.GONE);
			}
			
			// labelType 0 is marked by changing itemImg1's picture, and values 1 to 6 by a
			// highlighted background on itemImg2 to itemImg7. Any other value marks nothing.
			switch (exActivity.labelType) {
			case 0:
				itemImg1.setImageResource(R.drawable.label_icon0_on);
				break;
			case 1:
				itemImg2.setBackgroundResource(R.drawable.shape_btn_multi_share_label_on);
				break;
			case 2:
				itemImg3.setBackgroundResource(R.drawable.shape_btn_multi_share_label_on);
				break;
			case 3:
				itemImg4.setBackgroundResource(R.drawable.shape_btn_multi_share_label_on);
				break;
			case 4:
				itemImg5.setBackgroundResource(R.drawable.shape_btn_multi_share_label_on);
				break;
			case 5:
				itemImg6.setBackgroundResource(R.drawable.shape_btn_multi_share_label_on);
				break;
			case 6:
				itemImg7.setBackgroundResource(R.drawable.shape_btn_multi_share_label_on);
				break;
			default:
				break;
			}
			// Each choice passes a number one less than its view number, the same numbering the
			// switch above uses for labelType.
			itemImg1.setOnClickListener(new ImgOnClickListener(0));
			itemImg2.setOnClickListener(new ImgOnClickListener(1));
			itemImg3.setOnClickListener(new ImgOnClickListener(2));
			itemImg4.setOnClickListener(new ImgOnClickListener(3));
			itemImg5.setOnClickListener(new ImgOnClickListener(4));
			itemImg6.setOnClickListener(new ImgOnClickListener(5));
			itemImg7.setOnClickListener(new ImgOnClickListener(6));
		}
		
		
		return convertView;
	}
	
	/**
	 * All edit rows share one watcher instance. Each change goes to the activity's shareContent
	 * and to every map tagged "edit", so several edit rows would all receive the same text.
	 */
	private TextWatcher textWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			exActivity.shareContent=s.toString();
			for(Map<String, String> map:listData){
				if("edit".equals(map.get("tag"))){
					map.put("content", s.toString());
				}
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	//图片绑定事件
	class ImgSelectOnClickListener implements android.view.View.OnClickListener{
		
		/**
		 * The value passed to reviseImg: 0–7 for the grid slots, 100 for the middle logo view.
		 */
		private int onClickPostion;
		
		public ImgSelectOnClickListener(int onClickPostion){
			this.onClickPostion=onClickPostion;
		}
		
		@Override
		public void onClick(View v) {
			exActivity.reviseImg(onClickPostion);//设置图片
		}
	}
	
	class ImgOnClickListener implements android.view.View.OnClickListener{
		
		/**
		 * The label number passed to reLoadLabel, from 0 to 6, in the numbering used for
		 * labelType.
		 */
		private int onClickPostion;
		
		public ImgOnClickListener(int onClickPostion){
			this.onClickPostion=onClickPostion;
		}
		
		@Override
		public void onClick(View v) {
			exActivity.reLoadLabel(onClickPostion);
		}
	}
}
