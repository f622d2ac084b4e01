/*
 * Shows a grid of uploaded images from a shared list of maps, each read through its "imgUrl" key,
 * followed by one trailing cell with no image. Image cells get a rounded, cropped thumbnail and a
 * visible delete icon. The list is the caller's own, so changes to it show after the grid redraws.
 */
package com.wellevio.mcgj.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MenDianApplyAddImgItemsAdapter extends BaseAdapter{
    private LayoutInflater mInflater;    
    private List<Map<String, String>> listData;
	private Context context;
    public MenDianApplyAddImgItemsAdapter(Context context, List<Map<String, String>> list){
        mInflater = LayoutInflater.from(context);   
        this.listData = list;
		this.context=context;
    }

    @Override
    public int getCount() {
        // The extra cell is the add cell, so an empty list still yields 1.
        return listData.size()+1;
    }

	@Override
    public Object getItem(int position) {    	
        // For the add cell's position this goes past the list end, and List.get throws.
        return listData.get(position);
    }

	@Override
    public long getItemId(int position) {
        return position;
    }
	
	@Override
    public boolean isEnabled(int position){
        return true;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
    	View view = null;
    	view = mInflater.inflate(R.layout.mendian_open_publish_items_addimg_items, null);
		// The add cell is left as the bare inflated layout, with no image, no delete icon and no
		// tag.
		if(position!=listData.size()){
			Map<String, String> dataMap = listData.get(position);
			view.setTag(dataMap);
			final ImageView itemImg= (ImageView) view.findViewById(R.id.itemImg); //缩略图
            // If the rounded, cropped, resized load throws, for example because the layout params
            // give a size Picasso rejects, the image loads plain instead.
            try {
                Picasso.with(context).load(dataMap.get("imgUrl")).transform(new PicassoRoundTransform()).centerCrop().resize(itemImg.getLayoutParams().width, itemImg.getLayoutParams().height).into(itemImg);
            }catch (Exception e){
                Picasso.with(context).load(dataMap.get("imgUrl")).into(itemImg);
            }

			ImageView itemDel= (ImageView) view.findViewById(R.id.itemDel);
			itemDel.setVisibility(View.VISIBLE);
		}
        return view;
    }
}
