/*
 * Builds the rows of a store-application form from a list of maps, where each map's "tag" picks
 * the row layout and its "title" and "content" fill it. Form state lives in fields of the hosting
 * MenDianApplyActivity, which the rows read when drawn and write back as the user types. The three
 * photo rows nest a MenDianApplyAddImgItemsAdapter grid, and its click listeners send the activity
 * either to a picker or to a viewer. The authorization rows pass their actions to a
 * CallBackListener, which must be set through setCallBackListener or those taps do nothing.
 */
package com.wellevio.mcgj.apply;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.PhotoLargeSingeFromDrawActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.CommonOnKeyListener;
import com.wellevio.mcgj.view.MyGridView;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * getView inflates every row with a null parent, which is the case this lint suppression covers.
 */
@SuppressLint("InflateParams")
public class MenDianApplyAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;
	/**
	 * This is the same object as context, cast once in the constructor; rows read and write its
	 * public form fields directly.
	 */
	private MenDianApplyActivity exActivity;
	/**
	 * This stays null until setCallBackListener is called, and each click handler checks for null
	 * before calling it.
	 */
	private CallBackListener callBackListener;
	private Context context;


	/**
	 * These codes are passed to CallBackListener.callBack; the auth row sends
	 * TYPE_SHOW_INPUT_EMAIL_DIALOG from its download button and TYPE_UPLOAD_PHOTO_TO_SELECT from
	 * its upload area.
	 */
	public static final int TYPE_SHOW_AUTH_BOOK = 0;// 下载授权书弹窗
	public static final int TYPE_SHOW_INPUT_EMAIL_DIALOG = 1;// 输入邮箱的弹窗
	public static final int TYPE_UPLOAD_PHOTO_TO_SELECT = 2;// 上传图片

	/**
	 * The host implements this to handle the auth row's actions; type is one of the TYPE_
	 * constants above.
	 */
	public interface CallBackListener{
		void callBack(int type);
	}


    /**
     * The list is kept by reference, so the caller can change it and then refresh the list. The
     * cast throws ClassCastException for any context that is not a MenDianApplyActivity.
     */
    public MenDianApplyAdapter(Context context, List<Map<String, String>> list){
        mInflater = LayoutInflater.from(context);
		this.context=context;
        this.listData = list;	
       exActivity=(MenDianApplyActivity) context;
    }
	public void setCallBackListener(CallBackListener callBackListener){
		this.callBackListener=callBackListener;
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
	
	/**
	 * Only the selection-style rows report enabled, so only they answer the ListView's item
	 * clicks. "address" has no branch of its own in getView and is drawn by its final else branch.
	 * Every map must hold a non-null "tag", or equals throws a NullPointerException.
	 */
	@Override
    public boolean isEnabled(int position){
        String tag = listData.get(position).get("tag");
		return tag.equals("displayMseasure") || tag.equals("salesmanNum") || tag.equals("monthlySalesNum") || tag.equals("area") || tag.equals("address")
				 || tag.equals("customerlevel")
				|| tag.equals("moreservice");
        	
    }
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent){
		final String tag = listData.get(position).get("tag");
		final Map<String, String> tagMap = listData.get(position);
		View view = null;
		if(tag.equals("footer")){
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		}else if(tag.equals("sep")){
			view = mInflater.inflate(R.layout.base_list_items_sep_10, null);
		}else if(tag.equals("firstTitle")){//一级标题
			view = mInflater.inflate(R.layout.base_list_items_tagtitle, null);
			TextView itemTitle = (TextView)view.findViewById(R.id.itemContent);
			itemTitle.setText(tagMap.get("title"));
		}
		else if (tag.equals("companystore")) {
			view = mInflater.inflate(R.layout.mendian_apply_items_img, null);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			SpannableStringBuilder style = new SpannableStringBuilder(tagMap.get("title"));
			// The last character of the title is coloured red. The title must be non-empty, since
			// an empty one gives a span start of -1, which setSpan rejects.
			style.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.font_red_penny)),style.length()-1, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			itemContent.setText(style);
			RelativeLayout layout_demo=(RelativeLayout) view.findViewById(R.id.layout_demo);
			// The preview screen gets an int drawable resource id under the "picUrl" extra, not a
			// URL string.
			layout_demo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(exActivity, PhotoLargeSingeFromDrawActivity.class);
					intent.putExtra("picUrl", R.drawable.companystore);
					intent.putExtra("title", "门头示例");
					exActivity.startActivity(intent);
				}
			});
			ImageView itemImg= (ImageView) view.findViewById(R.id.itemImg);
			// The resize size is taken from the ImageView's layout params, so the layout has to
			// give it fixed pixel dimensions.
			Picasso.with(context).load(R.drawable.companystore).transform(new PicassoRoundTransform()).centerCrop().resize(itemImg.getLayoutParams().width, itemImg.getLayoutParams().height).into(itemImg);
			TextView itemContent2 = (TextView) view.findViewById(R.id.itemContent2);
			itemContent2.setText("门头名称完整清晰，可清晰看出是门店或展位");
			ImageView sepLine1=(ImageView) view.findViewById(R.id.sepLine1);
			ImageView sepLine2=(ImageView) view.findViewById(R.id.sepLine2);
			// The choice of separator follows the image count: with 2 images sepLine2 is shown,
			// and with 3 or more sepLine1 is shown.
			if(exActivity.companyStoreImgList.size()<3){
				sepLine2.setVisibility(View.VISIBLE);
			}else{
				sepLine1.setVisibility(View.VISIBLE);
			}
			MyGridView Grid1 = (MyGridView)view.findViewById(R.id.itemGrid);
			// The grid adapter wraps the activity's list itself, so it shows every stored image
			// plus one trailing add cell.
			MenDianApplyAddImgItemsAdapter adapter = new MenDianApplyAddImgItemsAdapter(context, exActivity.companyStoreImgList);
			// The listener compares the tapped position with the list size to tell the add cell
			// apart from an image.
			Grid1.setOnItemClickListener(new companyStoreOnItemClickListener());
			Grid1.setAdapter(adapter);
		}
		else if(tag.equals("displayPhoto")){
			view = mInflater.inflate(R.layout.mendian_apply_items_img, null);
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			SpannableStringBuilder style = new SpannableStringBuilder(tagMap.get("title"));
			style.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.font_red_penny)),style.length()-1, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			itemContent.setText(style);
			RelativeLayout layout_demo=(RelativeLayout) view.findViewById(R.id.layout_demo);
			layout_demo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(exActivity, PhotoLargeSingeFromDrawActivity.class);  
					intent.putExtra("picUrl", R.drawable.licensephoto);  
					intent.putExtra("title", "展厅示例");  
					exActivity.startActivity(intent);  
				}
			});
			ImageView itemImg= (ImageView) view.findViewById(R.id.itemImg);
			Picasso.with(context).load(R.drawable.licensephoto).transform(new PicassoRoundTransform()).centerCrop().resize(itemImg.getLayoutParams().width, itemImg.getLayoutParams().height).into(itemImg);
			TextView itemContent2 = (TextView)view.findViewById(R.id.itemContent2);
			itemContent2.setText("可清晰看出是室内展厅，展厅内有展车");
			ImageView sepLine1=(ImageView) view.findViewById(R.id.sepLine1);
			ImageView sepLine2=(ImageView) view.findViewById(R.id.sepLine2);
			if(exActivity.displayImgList.size()<3){
				sepLine2.setVisibility(View.VISIBLE);
			}else{
				sepLine1.setVisibility(View.VISIBLE);
			}
			MyGridView Grid1 = (MyGridView)view.findViewById(R.id.itemGrid);
			// This branch works like the storefront row, but on displayImgList.
			MenDianApplyAddImgItemsAdapter adapter = new MenDianApplyAddImgItemsAdapter(context, exActivity.displayImgList);
			Grid1.setOnItemClickListener(new displayPhotoOnItemClickListener());
			Grid1.setAdapter(adapter);
		}

		else if(tag.equals("licensePhoto")){
			view = mInflater.inflate(R.layout.mendian_apply_items_img, null);
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			SpannableStringBuilder style = new SpannableStringBuilder(tagMap.get("title"));
			style.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.font_red_penny)),style.length()-1, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			itemContent.setText(style);
			RelativeLayout layout_demo=(RelativeLayout) view.findViewById(R.id.layout_demo);
			layout_demo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(exActivity, PhotoLargeSingeFromDrawActivity.class);  
					intent.putExtra("picUrl", R.drawable.displayphoto);
					intent.putExtra("title", "营业执照示例");  
					exActivity.startActivity(intent);  
				}
			});
			ImageView itemImg= (ImageView) view.findViewById(R.id.itemImg);
			Picasso.with(context).load(R.drawable.displayphoto).transform(new PicassoRoundTransform()).centerCrop().resize(itemImg.getLayoutParams().width, itemImg.getLayoutParams().height).into(itemImg);

			TextView itemContent2 = (TextView)view.findViewById(R.id.itemContent2);
			itemContent2.setText("清晰，且在营业期限内");
            ImageView sepLine1=(ImageView) view.findViewById(R.id.sepLine1);
            ImageView sepLine2=(ImageView) view.findViewById(R.id.sepLine2);
			if(exActivity.licenseImgList.size()<3){
				sepLine2.setVisibility(View.VISIBLE);
			}else{
				sepLine1.setVisibility(View.VISIBLE);
			}
            MyGridView Grid1 = (MyGridView)view.findViewById(R.id.itemGrid);
			// This branch also works like the storefront row, but on licenseImgList and its own
			// listener.
			MenDianApplyAddImgItemsAdapter adapter = new MenDianApplyAddImgItemsAdapter(context, exActivity.licenseImgList);
			Grid1.setOnItemClickListener(new licensePhotoOnItemClickListener());
			Grid1.setAdapter(adapter);
			// tag is always "licensePhoto" inside this branch, so line1 is always hidden here.
			if(tag.equals("licensePhoto")){
				view.findViewById(R.id.line1).setVisibility(View.GONE);
			}else {
				view.findViewById(R.id.list1).setVisibility(View.VISIBLE);
			}

		}
		else if(tag.equals("button")){//按钮
			view = mInflater.inflate(R.layout.base_list_items_button, null);
			Button itemButton = (Button)view.findViewById(R.id.itemButton);
			itemButton.setText("确认提交");
			itemButton.setBackgroundResource(R.drawable.v40_shape_btn_red);
			itemButton.setTextColor(view.getResources().getColor(R.color.white));
			// Submitting is handed entirely to the activity's toSumbit.
			itemButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exActivity.toSumbit();
				}
			});
		}
		else if(tag.equals("storeName") || tag.equals("addressDetail") || tag.equals("contactName") || tag.equals("contactPost") || tag.equals("contactPhone")){
			// These five tags are free-text inputs whose values are kept in matching String fields
			// on the activity.
			view = mInflater.inflate(R.layout.v40_popcar_publish_items_input_right, null);
			TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
			SpannableStringBuilder style = new SpannableStringBuilder(tagMap.get("title"));
			style.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.font_red_penny)),style.length()-1, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			itemTitle.setText(style);
			EditText itemContent = (EditText)view.findViewById(R.id.itemContent);
			// This map value is set before any watcher is attached, so it never reaches the
			// activity, and the setText in the branch below replaces it.
			itemContent.setText( tagMap.get("content"));
			itemContent.setOnKeyListener(new CommonOnKeyListener());
			itemContent.setHint("请输入");
			// Each watcher is attached before setText, so setText fires onTextChanged and writes
			// the activity's value back to itself. A null field comes back as an empty string,
			// because TextView shows null as "".
			if(tag.equals("storeName")){
				itemContent.addTextChangedListener(storeNameTextWatcher);
				itemContent.setText(exActivity.storeNameContent);
			} else if(tag.equals("addressDetail")){
				itemContent.addTextChangedListener(addressDetailTextWatcher);
				itemContent.setText(exActivity.addressDetailContent);
			} else if(tag.equals("contactName")){
				itemContent.addTextChangedListener(contactNameTextWatcher);
				itemContent.setText(exActivity.contactNameContent);
			} else if(tag.equals("contactPost")){
				itemContent.addTextChangedListener(contactPostTextWatcher);
				itemContent.setText(exActivity.contactPostContent);
			} else if(tag.equals("contactPhone")){
				itemContent.addTextChangedListener(contactPhoneTextWatcher);
				itemContent.setText(exActivity.contactPhoneContent);
			}
			// Of the input rows, only contactPhone hides line1.
			if(tag.equals("contactPhone")){
				view.findViewById(R.id.line1).setVisibility(View.GONE);
			}else {
				view.findViewById(R.id.line1).setVisibility(View.VISIBLE);

			}
		}
		else if(tag.equals("displayMseasure") || tag.equals("salesmanNum") || tag.equals("monthlySalesNum") || tag.equals("customerlevel")){//选择(有右箭头)
			// These picker rows show the map's "content" value, so a new choice appears only after
			// that map entry changes and the list is redrawn.
			view = mInflater.inflate(R.layout.v40_popcar_publish_items_select_right, null);
			TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
			SpannableStringBuilder style = new SpannableStringBuilder(tagMap.get("title"));
			style.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.font_red_penny)),style.length()-1, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			itemTitle.setText(style);
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			itemContent.setText(tagMap.get("content"));
			ImageView nextStep = (ImageView)view.findViewById(R.id.nextStep);
			nextStep.setImageResource(R.drawable.new_icon_next);
			if(tag.equals("monthlySalesNum")){
				view.findViewById(R.id.line1).setVisibility(View.GONE);
			}else {
				view.findViewById(R.id.line1).setVisibility(View.VISIBLE);
			}
		}else if(tag.equals("moreservice")){//选择(有右箭头)
			// Unlike the other titled rows, this title gets no red last character.
			view = mInflater.inflate(R.layout.v40_popcar_publish_items_select_right, null);
			TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
			itemTitle.setText(tagMap.get("title"));
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			itemContent.setText(tagMap.get("content"));
			ImageView nextStep = (ImageView)view.findViewById(R.id.nextStep);
			nextStep.setImageResource(R.drawable.new_icon_next);
		}
		else if(tag.equals("area")){
			view = mInflater.inflate(R.layout.v40_popcar_publish_items_area, null);
			TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
			SpannableStringBuilder style = new SpannableStringBuilder(tagMap.get("title"));
			style.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.font_red_penny)),style.length()-1, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			itemTitle.setText(style);
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
			// Area text comes from exActivity.areaContent, not from the map.
			itemContent.setText(exActivity.areaContent );
			// tag is always "area" in this branch, so line1 is always hidden.
			if(tag.equals("area")){
				view.findViewById(R.id.line1).setVisibility(View.GONE);
			}else {
				view.findViewById(R.id.line1).setVisibility(View.VISIBLE);
			}

		}else if(tag.equals("auth")){
			view = mInflater.inflate(R.layout.v40_mendian_apply_items_upload_auth_img, null);
			ImageView itemImgDefault= (ImageView) view.findViewById(R.id.itemImg);
			ImageView itemImg1= (ImageView) view.findViewById(R.id.itemImg1);

			// Only the first entry of authImgList is shown; with none, the add icon takes its
			// place.
			if (exActivity.authImgList.size()>0){
				Picasso.with(context).load(exActivity.authImgList.get(0).get("imgUrl")).transform(new PicassoRoundTransform()).centerCrop().resize(itemImgDefault.getLayoutParams().width, itemImgDefault.getLayoutParams().height).into(itemImg1);
			}else{
				Picasso.with(context).load(R.drawable.auth_image_add_icon).transform(new PicassoRoundTransform()).centerCrop().resize(itemImgDefault.getLayoutParams().width, itemImgDefault.getLayoutParams().height).into(itemImg1);
			}

			// Both images are sized from itemImgDefault's layout params, not from their own.
			Picasso.with(context).load(R.drawable.apply_demo).transform(new PicassoRoundTransform()).centerCrop().resize(itemImgDefault.getLayoutParams().width, itemImgDefault.getLayoutParams().height).into(itemImgDefault);


			view.findViewById(R.id.layout1).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {//查看授权书示例
					Intent intent = new Intent(exActivity, PhotoLargeSingeFromDrawActivity.class);
					intent.putExtra("picUrl", R.drawable.apply_demo);
					intent.putExtra("title", "授权书示例");
					exActivity.startActivity(intent);
				}
			});

			// Tapping the upload area asks the host to start photo selection.
			view.findViewById(R.id.layout2).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {//上传授权书
					if (callBackListener!=null){
						callBackListener.callBack(TYPE_UPLOAD_PHOTO_TO_SELECT);
					}
				}
			});

			// The download button asks the host to show the email dialog rather than
			// TYPE_SHOW_AUTH_BOOK.
			view.findViewById(R.id.download_auth_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {//下载授权书
					if (callBackListener!=null){
						callBackListener.callBack(TYPE_SHOW_INPUT_EMAIL_DIALOG);
					}
				}
			});

		}
		else{
			// Any tag not matched above, including "address", gets the address layout filled from
			// exActivity.addressContent.
			view = mInflater.inflate(R.layout.v40_popcar_publish_items_address, null);
			TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
			SpannableStringBuilder style = new SpannableStringBuilder(tagMap.get("title"));
			style.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.font_red_penny)),style.length()-1, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			itemTitle.setText(style);
			TextView itemContent = (TextView)view.findViewById(R.id.itemContent);

			itemContent.setText( exActivity.addressContent);
		}
		// The row's tag string is stored on the view, so code holding only the row view can tell
		// which field it is.
		view.setTag(tag);
        return view;
    }
	
	/**
	 * Each watcher is a single instance shared by every EditText inflated for its tag. Only
	 * onTextChanged does work, copying the whole current text into the activity on each change.
	 */
	private TextWatcher storeNameTextWatcher = new TextWatcher() {
		@Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

			exActivity.storeNameContent = s.toString();
		}
		
		@Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
           
        }
		
		@Override
        public void afterTextChanged(Editable s) {

			
        }
	};
	private TextWatcher addressDetailTextWatcher = new TextWatcher() {
		@Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

			exActivity.addressDetailContent = s.toString();
		}
		
		@Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
           
        }
		
		@Override
        public void afterTextChanged(Editable s) {

			
        }
	};

	private TextWatcher contactNameTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			exActivity.contactNameContent = s.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {


		}
	};
	private TextWatcher contactPostTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			exActivity.contactPostContent = s.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {


		}
	};
	private TextWatcher contactPhoneTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			exActivity.contactPhoneContent = s.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {


		}
	};
    /**
     * The grid reports one cell more than the list holds, so position == size is the add cell. For
     * example, with 2 images, positions 0 and 1 open the viewer and position 2 opens the picker.
     */
    class companyStoreOnItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parentView, View v, int position,
                                long id) {
			if(position==exActivity.companyStoreImgList.size()){
				exActivity.toPickCompanyStore();
			}else {
				exActivity.toShowCompanyStoreImg(position);
			}
        }
    }
    /**
     * This listener splits add cell from image cell the same way, but on displayImgList.
     */
    class displayPhotoOnItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parentView, View v, int position,
                                long id) {
			if(position==exActivity.displayImgList.size()){
				exActivity.toPickDisplayPhoto();
			}else {
				exActivity.toShowDisplayPhotoImg(position);
			}
        }
    }
    /**
     * This one does the same on licenseImgList.
     */
    class licensePhotoOnItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parentView, View v, int position,
                                long id) {
			if(position==exActivity.licenseImgList.size()){
				exActivity.toPickLicensePhoto();
			}else {
				exActivity.toShowLicensePhotoImg(position);
			}
        }
    }
}
