/*
 * Backs a list of AMap POI results for picking an address, marking one selected row with a blue
 * title and a checked icon. The caller supplies the list with setData and the selection with
 * setSelectedPosition. getView reads both on every call, so changes appear once the list is
 * redrawn. The first row is shown as the current location.
 */
package com.melrenia.wellevio.authsdk.company;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.authsdk.R;

import java.util.ArrayList;
import java.util.List;

public class AuthCompanyCettificationAddressAdapter extends BaseAdapter{

	/**
	 * -1 means no row is selected, since no position equals it.
	 */
	private int selectedPosition = -1;
	private LayoutInflater mInflater;
	private List<PoiItem> listData;
	private Context context;
    private Picasso picasso;

    public AuthCompanyCettificationAddressAdapter(Context context){
        mInflater = LayoutInflater.from(context);
        listData = new ArrayList<PoiItem>();
        this.context=context;
        picasso = Picasso.with(context);
    }
    
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    public int getSelectedPosition() {
    	 return selectedPosition;
    }
    
	/**
	 * Stores the caller's list itself, so later changes to that list reach the adapter; nothing
	 * here asks the list view to redraw.
	 */
	public void setData(List<PoiItem> data) {
        listData = data;
    }
	public List<PoiItem> getData() {
        return listData;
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
        return super.isEnabled(position);
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        PoiItem item = listData.get(position);
	    // A fresh row is inflated on every call and convertView is not reused. The PoiItem is set
	    // as the view's tag so a click handler can read it back.
	    View view = mInflater.inflate(R.layout.auth_popcar_publish_address_items,null);
        view.setTag(item);
        TextView title = ((TextView) view.findViewById(R.id.itemTitle));
        TextView itemContent = ((TextView) view.findViewById(R.id.itemContent));

        // Row 0 gets a current-location prefix before its title.
        if(position==0){
            title.setText("当前位置: "+item.getTitle());
        }else{
            title.setText(item.getTitle());
        }
        // City, district and snippet are joined with no separator.
        itemContent.setText(item.getCityName() +item.getAdName() + item.getSnippet());

        ImageView selectIcon = ((ImageView) view.findViewById(R.id.selectIcon));
        if(position==selectedPosition){
            title.setTextColor(Color.parseColor("#264aff"));
            selectIcon.setImageResource(R.drawable.auth_check_s);
        }else{
            title.setTextColor(Color.parseColor("#1B1C33"));
            selectIcon.setImageResource(R.drawable.auth_check_p);
        }
        // Row 0 whose POI id is "regeo" hides the second line. Every other row, including row 0
        // with a different id, shows it.
        if(position==0&&item.getPoiId().equals("regeo")){
            itemContent.setVisibility(View.GONE);
        }else{
            itemContent.setVisibility(View.VISIBLE);
        }

	    return view;

	}
}
