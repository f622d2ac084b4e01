/*
 * Shows the same mix of title rows and cell rows as a list of maps, but the cells are
 * SetPsBean.ListBean.LBean entries and tapping one selects it for a single action. The "viewType"
 * key picks the layout, and "data" supplies either the title String or the LBean. A tap passes the
 * tapped bean straight to the listener and then redraws. The adapter stores no selection state of
 * its own, so any highlight has to come from changes the listener makes to the beans or to the
 * list passed to the constructor.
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

import com.wellevio.mcgj.android.sdk.store.bean.SetPsBean;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class SetPsAdapter extends RecyclerView.Adapter {
    public static final int TITLETYPE = 1;
    public static final int PHNAME = 2;
    /**
     * Rows with no "viewType" entry are drawn as titles.
     */
    public static final int DEFAULTTYPE = TITLETYPE;
    private static final int MAXVIEWTYPE = PHNAME;
    public static final String VIEWTYPE = "viewType";
    private LayoutInflater mInflater;
    private List<Map<String, Object>> dataList;
    private Context context;
    private OnItemListner onItemListner;

    public SetPsAdapter(Context context, List<Map<String, Object>> dataList){
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // The list is kept by reference, so the caller can change it and then trigger a redraw
        // without handing in a new list.
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position).containsKey(VIEWTYPE)){
            // The stored value must be an Integer: 1 gives a title row and 2 gives an LBean row.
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
            View view = mInflater.inflate(R.layout.item_set_ps_layout, parent, false);
            PHNameViewHolder viewHolder = new PHNameViewHolder(view);
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Map<String, Object> map = dataList.get(position);
        int viewHolder = getItemViewType(position);
        if (viewHolder == TITLETYPE) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // Title rows expect a String under "data".
            String title = (String) map.get("data");
            titleViewHolder.itemContent.setText(title);
        } else if (viewHolder == PHNAME) {
            PHNameViewHolder phNameViewHolder = (PHNameViewHolder) holder;
            // Cell rows expect an LBean under "data"; any other type stored there throws
            // ClassCastException.
            final SetPsBean.ListBean.LBean cell = (SetPsBean.ListBean.LBean) map.get("data");

            // A null "data" entry stops binding here, before the image, text or click handler is
            // set for this row.
            if (cell == null) return;
            // Visibility is set in both branches because the holder may be reused from a row that
            // had a picture. An empty URL collapses the image with GONE.
            if (!TextUtils.isEmpty(cell.getPic())) {
                phNameViewHolder.itemImage2.setVisibility(View.VISIBLE);
                Picasso.with(context).load(cell.getPic()).into(phNameViewHolder.itemImage2);
            } else {
                phNameViewHolder.itemImage2.setVisibility(View.GONE);
            }

            phNameViewHolder.itemContent2.setText(StringNullUtils.getString(cell.getName()));

            phNameViewHolder.itemView.setOnClickListener(view -> {

                // The listener receives the bean captured when this row was bound. With no
                // listener set, a tap only triggers the redraw below.
                if (onItemListner != null) onItemListner.onItemClick(cell);
                // Rebinding every row makes any change the listener made to the beans or to the
                // shared list show up at once.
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
        // The id equals the position, so ids shift when rows are inserted or removed.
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

        /**
         * Only an image and a name are bound for cells; this layout has no selection icon.
         */
        public PHNameViewHolder(View view) {
            super(view);
            itemImage2 = (ImageView) view.findViewById(R.id.itemImage);
            itemContent2 = (TextView) view.findViewById(R.id.itemContent);
        }
    }

    public interface OnItemListner{
        void onItemClick(SetPsBean.ListBean.LBean data);
    }
}
