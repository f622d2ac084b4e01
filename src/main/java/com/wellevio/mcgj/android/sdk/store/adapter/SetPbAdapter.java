/*
 * Shows a flat list of row maps as either section title rows or selectable brand cells, and keeps
 * a selection list up to date when cells are tapped. Each map's "viewType" entry picks the row
 * kind, and its "data" entry holds a String for a title or a CarIndexBrandCell for a cell. A tap
 * adds the cell to the select list or removes it, passes the whole list to the registered
 * listener, then redraws the rows so each check icon matches. The adapter keeps the caller's list
 * reference and changes that list in place, so the caller sees every change.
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
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class SetPbAdapter extends RecyclerView.Adapter {
    public static final int TITLETYPE = 1;
    public static final int PHNAME = 2;
    /**
     * Maps with no "viewType" key fall back to this value, so they are drawn as title rows.
     */
    public static final int DEFAULTTYPE = TITLETYPE;
    private static final int MAXVIEWTYPE = PHNAME;
    /**
     * This is the key read from each row map; its value must be a boxed Integer, because the cast
     * in getItemViewType unboxes it.
     */
    public static final String VIEWTYPE = "viewType";
    private LayoutInflater mInflater;
    private List<Map<String, Object>> dataList;
    private Context context;
    private OnItemListner onItemListner;

    /**
     * This holds the caller's selection, stored by reference. contains and remove compare entries
     * with CarIndexBrandCell.equals, so toggling depends on how that class defines equality.
     */
    private List<CarIndexBrandCell> select;

    public SetPbAdapter(Context context, List<Map<String, Object>> dataList, List<CarIndexBrandCell> select){
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.select = select;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position).containsKey(VIEWTYPE)){
            // A value such as 2 gives a brand cell row. A Long or String stored under the key
            // fails the cast and throws ClassCastException.
            return (int) dataList.get(position).get(VIEWTYPE);
        } else {
            return DEFAULTTYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TITLETYPE) {
            View view = mInflater.inflate(R.layout.main_item_car_index_title, parent, false);
            TitleViewHolder viewHolder = new TitleViewHolder(view);
            return viewHolder;
        } else if (viewType == PHNAME) {
            View view = mInflater.inflate(R.layout.item_set_pb_layout, parent, false);
            PHNameViewHolder viewHolder = new PHNameViewHolder(view);
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Map<String, Object> map = dataList.get(position);
        // The row kind is worked out again from the map rather than read from the holder, so the
        // casts below rely on the map keeping the same kind between create and bind.
        int viewHolder = getItemViewType(position);
        if (viewHolder == TITLETYPE) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            String title = (String) map.get("data");
            titleViewHolder.itemContent.setText(title);
        } else if (viewHolder == PHNAME) {

            PHNameViewHolder phNameViewHolder = (PHNameViewHolder) holder;
            final CarIndexBrandCell cell = (CarIndexBrandCell) map.get("data");

            // Both branches set visibility because holders are reused. An empty pic URL hides the
            // image with GONE, so the row closes up that space instead of keeping an old picture.
            if (!TextUtils.isEmpty(cell.getPic())) {
                phNameViewHolder.itemImage2.setVisibility(View.VISIBLE);
                Picasso.with(context).load(cell.getPic()).into(phNameViewHolder.itemImage2);
            } else {
                phNameViewHolder.itemImage2.setVisibility(View.GONE);
            }

            final String text = cell.getName();

            // The check icon is chosen again on every bind from membership in select, so it
            // follows the list even when the caller changes the list elsewhere.
            if (select.contains(cell)){
                phNameViewHolder.itemSelect.setImageResource(R.drawable.coupon_icon_role_open);
            } else {
                phNameViewHolder.itemSelect.setImageResource(R.drawable.coupon_icon_role_close);
            }

            phNameViewHolder.itemContent2.setText(cell.getName());

            // The handler captures the cell bound at this moment. The holder's next bind replaces
            // the handler, so a reused row never toggles an old cell.
            phNameViewHolder.itemView.setOnClickListener(view -> {
                if (select.contains(cell)){
                    select.remove(cell);
                } else {
                    select.add(cell);
                }

                // The listener gets the live select list, not a copy. If no listener is set, a tap
                // still toggles the selection and redraws.
                if (onItemListner != null) onItemListner.onItemClick(select);
                // Every row is rebound, which refreshes the tapped row's icon from the updated
                // select list.
                notifyDataSetChanged();
            });
        }
    }

    public void setOnItemListner(OnItemListner onItemListner){
        this.onItemListner = onItemListner;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an item's id changes whenever rows are inserted or
        // removed before it.
        return position;
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView itemContent;

        public TitleViewHolder(View view) {
            super(view);
            itemContent = (TextView) view.findViewById(R.id.itemContent);
        }
    }

    static class PHNameViewHolder extends RecyclerView.ViewHolder {
        TextView itemContent2;
        ImageView itemImage2;
        ImageView itemSelect;

        public PHNameViewHolder(View view) {
            super(view);
            // item_car_check holds the on/off selection icon that is set during bind.
            itemSelect = (ImageView) view.findViewById(R.id.item_car_check);
            itemImage2 = (ImageView) view.findViewById(R.id.itemImage);
            itemContent2 = (TextView) view.findViewById(R.id.itemContent);
        }
    }

    public interface OnItemListner{
        void onItemClick(List<CarIndexBrandCell> data);
    }
}
