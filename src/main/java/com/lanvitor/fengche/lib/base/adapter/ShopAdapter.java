/*
 * Lists a city's shops, with an optional loading row after the last shop for paging, and posts a
 * StoreEvent when a shop is tapped. setItems replaces the list and addItems appends a page; while
 * mEnableProg is true, one extra position past the last shop maps to VIEW_LOAD_MORE. A tap reads
 * the shop code and display name from tags set during binding, and adds the province and city
 * codes from their setters. If those setters were not called, the event carries null for the
 * codes. Headers use CityAndShopAdapter's header holder.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.StoreEvent;
import com.lanvitor.fengche.lib.base.model.Shop;
import com.lanvitor.fengche.lib.base.view.StoreSelectActivity;
import com.lanvitor.fengche.lib.base.widget.BaseLibLoadMoreBinder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<CityAndShopAdapter.HeaderViewHolder>{
    /**
     * Row with shop data.
     */
    private static final int VIEW_ITEM = 1;
    /**
     * Trailing progress row; it has no shop behind it.
     */
    private static final int VIEW_LOAD_MORE = 2;

    private int mEnterTypeCode;

    private final List<Shop> mShops = new ArrayList<>();

    private StoreEvent mStoreEvent = new StoreEvent();

    /**
     * While true, getItemCount reports one extra position for the loading row.
     */
    private boolean mEnableProg = true;//能够加载下一页

    /**
     * Used to label the all-stores row; it must be set before such a row is bound, since it is
     * split without a null check.
     */
    private String mCityName;

    private String mCityCode;
    private String mProviceCode;

    public void setmCityName(String cityName) {
        this.mCityName = cityName;
    }

    public void setmProviceCode(String mProviceCode) {
        this.mProviceCode = mProviceCode;
    }

    public void setmCityCode(String mCityCode) {
        this.mCityCode = mCityCode;
    }

    public ShopAdapter() {
    }

    public ShopAdapter(int enterTypeCode) {
        this.mEnterTypeCode = enterTypeCode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.baselib_item_common_with_margin, parent, false);
            holder = new ViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.baselib_view_bottom_progress_loading, parent, false);
            holder = new BaseLibLoadMoreBinder.ViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The loading row has no shop to bind.
        if (getItemViewType(position) != VIEW_LOAD_MORE) {
            ViewHolder holder = (ViewHolder) viewHolder;
            Shop shop = mShops.get(position);
            holder.content.setText(shop.getStoreName());
            // An empty store code marks the all-stores row. For example, "Guangdong Shenzhen"
            // splits into two parts and gives "Shenzhen所有门店"; a name with no space, or with more
            // than one, is used whole.
            if (TextUtils.isEmpty(shop.getStore())) {
                String[] areas = mCityName.split(" ");
                if (areas.length == 2) {
                    holder.itemView.setTag(R.id.tag_shop_name , areas[1] + "所有门店");
                } else {
                    holder.itemView.setTag(R.id.tag_shop_name , mCityName + "所有门店");
                }
            } else {
                holder.itemView.setTag(R.id.tag_shop_name , shop.getStoreName());
            }
            holder.itemView.setTag(R.id.tag_shop_id , shop.getStore());
            holder.itemView.setOnClickListener(shopOnClick);
        }
    }

    private final View.OnClickListener shopOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The reused event's fields are overwritten from the tapped view's tags before each
            // post.
            mStoreEvent.setCode(view.getTag(R.id.tag_shop_id).toString());
            mStoreEvent.setName(view.getTag(R.id.tag_shop_name).toString());
            mStoreEvent.setProvinceCode(mProviceCode);
            mStoreEvent.setCityCode(mCityCode);
            EventBus.getDefault().post(mStoreEvent);
        }
    };

    @Override
    public int getItemViewType(int position) {
        // Position equal to the shop count exists only while mEnableProg adds the extra row.
        return position == mShops.size()? VIEW_LOAD_MORE:VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        // For example, 10 shops with paging on give 11 positions, and position 10 is the loader.
        return mEnableProg ? mShops.size() + 1 : mShops.size();
    }

    public void setItems(List<Shop> shopList) {
        mShops.clear();
        mShops.addAll(shopList);
        notifyDataSetChanged();
    }

    public void addItems(List<Shop> shopList) {
        int curPosition = mShops.size();
        // The new shops go before the loading row. For example, 10 shops plus 5 notifies positions
        // 10 to 14, and the loader moves to 15.
        mShops.addAll(mShops.size(), shopList);
        notifyItemRangeInserted(curPosition, shopList.size());
    }

    @Override
    public long getHeaderId(int position) {
        // Every other row returns 0, so all shops share one header; -1 gives the first row none
        // under ENTER_COMMON.
        return mEnterTypeCode == StoreSelectActivity.ENTER_COMMON  && position == 0? -1:0;
    }

    @Override
    public CityAndShopAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.baselib_item_common_header, viewGroup, false);
        return new CityAndShopAdapter.HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(CityAndShopAdapter.HeaderViewHolder holder, int position) {
        // Under ENTER_COMMON the shared header first binds at position 1, since position 0 has
        // none; under ENTER_SPECIAL it binds at 0.
        if (position != 0 || mEnterTypeCode == StoreSelectActivity.ENTER_SPECIAL) {
            holder.title.setText("门店");
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }

    public boolean ismEnableProg() {
        return mEnableProg;
    }

    /**
     * Notifies only on a real change. When enabling, the count already includes the loader, so
     * count minus one is its position. When disabling, the count no longer includes it, so the
     * count equals its old position.
     */
    public void setmEnableProg(boolean mEnableProg) {
        if (this.mEnableProg != mEnableProg) {
            this.mEnableProg = mEnableProg;

            if (this.mEnableProg) {
                notifyItemInserted(getItemCount() - 1);

            } else {
                notifyItemRemoved(getItemCount());
            }
        }
    }
}
