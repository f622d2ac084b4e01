/*
 * Binds a list of quote beans to recycler cells. Each cell inflates item_shop_share_car once and
 * caches its three views in a holder; on bind it loads the picture with Glide and sets the two
 * text fields.
 */
package com.wellevio.mcgj.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.ShopShareBean;

import java.util.List;

/**
 * The quoted cars on the shop's share poster: each cell shows the car's picture, model name and price.
 * The server may send no list, which shows no cells.
 */
public class ShopShareCarsAdapter extends RecyclerView.Adapter<ShopShareCarsAdapter.CarHolder> {

    private final Context mContext;
    /**
     * Kept as the same list object the caller passed, so later changes to it show only after the
     * caller notifies the adapter. It may be null.
     */
    private final List<ShopShareBean.QuoteBean> dataList;

    public ShopShareCarsAdapter(Context context, List<ShopShareBean.QuoteBean> list) {
        mContext = context;
        dataList = list;
    }

    @NonNull
    @Override
    public CarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CarHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_share_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CarHolder holder, int position) {
        // Only reached for positions below getItemCount, so a null list never gets here.
        ShopShareBean.QuoteBean bean = dataList.get(position);
        // Glide loads asynchronously and, bound to mContext, follows that context's lifecycle. A
        // recycled cell has its earlier image request replaced by this load.
        Glide.with(mContext).load(bean.getImg()).into(holder.ivCar);
        holder.tvCarName.setText(bean.getShow_model_name());
        holder.tvCarPrice.setText(bean.getShow_price_text());
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Holds the looked-up views so that binding does not search the cell's view tree each time.
     */
    static class CarHolder extends RecyclerView.ViewHolder {
        final ImageView ivCar;
        final TextView tvCarName;
        final TextView tvCarPrice;

        CarHolder(View itemView) {
            super(itemView);
            ivCar = itemView.findViewById(R.id.ivCar);
            tvCarName = itemView.findViewById(R.id.tvCarName);
            tvCarPrice = itemView.findViewById(R.id.tvCarPrice);
        }
    }
}
