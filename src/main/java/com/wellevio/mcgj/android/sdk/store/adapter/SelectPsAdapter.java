/*
 * Renders the same map-based entries as SelectPbAdapter. "viewType" picks a title or brand row,
 * defaulting to title when absent, and "data" holds the title string or a CarIndexBrandCell. Brand
 * rows show the picture and name, using a separate layout, main_item_car_index_brandshow_ps. The
 * listener is typed as SelectPbAdapter.OnItemListner, so one listener object can serve both
 * adapters. Taps pass the bound cell once Util.checkClick allows them.
 */
package com.wellevio.mcgj.android.sdk.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.store.bean.CarIndexBrandCell;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class SelectPsAdapter extends RecyclerView.Adapter {


    public interface OnItemListner {
        public void onItemClick(CarIndexBrandCell item);
    }

    public final static int TITLETYPE = 1;
    public final static int PHNAME = 2;
    /**
     * Returned for any map with no viewType key.
     */
    public final static int DEFAULTTYPE = TITLETYPE;


    private static final int MAXVIEWTYPE = 2;
    //viewType的标签
    public static final String VIEWTYPE = "viewType";


    /**
     * Typed with SelectPbAdapter's listener interface, so setOnItemListner takes that type; while
     * it is null, taps are ignored.
     */
    private SelectPbAdapter.OnItemListner onItemListner;
    private Context context;

    private LayoutInflater mInflater;

    /**
     * Used by reference; each map's "data" must be a String for TITLETYPE and a CarIndexBrandCell
     * for PHNAME, or the casts in onBindViewHolder throw.
     */
    private List<Map<String, Object>> dataList;


    public SelectPsAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        dataList = list;
    }


    @Override
    public int getItemViewType(int position) {
        // An Integer stored under viewType is unboxed here; for example, {viewType=2} gives
        // PHNAME, and a map without the key gives TITLETYPE.
        if (dataList.get(position).containsKey(VIEWTYPE))
            return (int) dataList.get(position).get(VIEWTYPE);
        else
            return DEFAULTTYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TITLETYPE) {
            view = mInflater.inflate(R.layout.main_item_car_index_title, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == PHNAME) {
            // Only the brand row layout differs from SelectPbAdapter; the title row reuses
            // main_item_car_index_title.
            view = mInflater.inflate(R.layout.main_item_car_index_brandshow_ps, parent, false);
            return new PHNameViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Map<String, Object> hashMap = dataList.get(position);
        int i = getItemViewType(position);
        switch (i) {
            case TITLETYPE: {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                String data = (String) hashMap.get("data");
                titleViewHolder.itemContent.setText(data);
                break;
            }
            case PHNAME: {
                PHNameViewHolder phNameViewHolder = (PHNameViewHolder) holder;
                CarIndexBrandCell data = (CarIndexBrandCell) hashMap.get("data");
                // Both branches set visibility, so a recycled row does not keep the previous
                // brand's image state.
                if (!TextUtils.isEmpty(data.getPic())) {
                    Picasso.with(context).load(data.getPic()).into(phNameViewHolder.itemImage2);
                    phNameViewHolder.itemImage2.setVisibility(View.VISIBLE);
                } else {
                    phNameViewHolder.itemImage2.setVisibility(View.GONE);
                }
                phNameViewHolder.itemContent2.setText(data.getName());

                phNameViewHolder.itemView.setOnClickListener(v -> {
                    // A false result from Util.checkClick drops the tap before the listener is
                    // reached.
                    if (!Util.checkClick()) {
                        return;
                    }
                    if (onItemListner != null) {
                        onItemListner.onItemClick(data);
                    }
                });


                break;
            }
        }

    }

    public void setOnItemListner(SelectPbAdapter.OnItemListner onItemListner) {
        this.onItemListner = onItemListner;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int i) {
        // The position is returned as the id, so ids move whenever entries shift.
        return i;
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView itemContent;

        public TitleViewHolder(View itemView) {
            super(itemView);
            itemContent = itemView.findViewById(R.id.itemContent);
        }
    }

    static class PHNameViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage2;
        TextView itemContent2;

        /**
         * The brand layout must define itemImage and itemContent, which are looked up here.
         */
        public PHNameViewHolder(View itemView) {
            super(itemView);
            itemImage2 = itemView.findViewById(R.id.itemImage);
            itemContent2 = itemView.findViewById(R.id.itemContent);
        }
    }
}
