/*
 * Lists cities together with their shops. A city without shops posts a StoreEvent for all stores
 * of the group, with an empty store code. A city with shops stores its shop list and city name and
 * code in view tags, and shares shopOnClick. shopOnClick highlights the row and posts the reused
 * CityEvent with those tags. In ENTER_COMMON mode an "不限门店" placeholder shop with an empty store
 * code is put first in each list. Every row falls under one "城市" header, except the first row in
 * ENTER_COMMON mode, which has none.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.CityEvent;
import com.lanvitor.fengche.lib.base.event.StoreEvent;
import com.lanvitor.fengche.lib.base.model.CityAndShops;
import com.lanvitor.fengche.lib.base.model.Shop;
import com.lanvitor.fengche.lib.base.view.StoreSelectActivity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CityAndShopAdapter extends RecyclerView.Adapter<CityAndShopAdapter.ViewHolder>
                        implements StickyRecyclerHeadersAdapter<CityAndShopAdapter.HeaderViewHolder> {
    //  城市及门店列表Adapter

    private final List<CityAndShops> mCityAndShopsList = new ArrayList<>();
    /**
     * Both events are single reused instances, and their fields are overwritten before each post.
     */
    private final StoreEvent mStoreEvent = new StoreEvent();
    private final CityEvent mCityEvent = new CityEvent();
    private View preView;//上次选中的城市

    private final int white;
    private final int orange;
    /**
     * Compared with StoreSelectActivity.ENTER_COMMON and ENTER_SPECIAL to choose the placeholder
     * shop and the header layout.
     */
    private int mEnterTypeCode;

    public CityAndShopAdapter(Context context, int code) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
        mEnterTypeCode =code;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_common, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int position) {
        final CityAndShops carLibCityAndShopss = mCityAndShopsList.get(position);

        vh.content.setText(carLibCityAndShopss.getCity());//设置城市信息
        vh.itemView.setBackgroundColor(white);
        // A recycled view that was selected is forgotten after its white reset, so the next tap on
        // it is not ignored by the equality check in shopOnClick.
        if (preView == vh.itemView) preView = null;

        //判断城市下是否有门店
        if (carLibCityAndShopss.getShops() == null ||
            carLibCityAndShopss.getShops().isEmpty()) {   //直接发送所有门店的选择结果
            // A new listener is made on each bind to capture this city. It does not highlight the
            // row or change preView.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStoreEvent.setCode("");
                    mStoreEvent.setName("集团所有门店");
                    mStoreEvent.setCityCode(carLibCityAndShopss.getCityCode());
                    EventBus.getDefault().post(mStoreEvent);
                }
            });
        } else {
            // The list is copied so that inserting the placeholder does not change the model's own
            // shop list.
            List<Shop> shopList = new ArrayList<>(carLibCityAndShopss.getShops());
            if(mEnterTypeCode == StoreSelectActivity.ENTER_COMMON){
                Shop shop = new Shop();
                shop.setStoreName("不限门店");
                shop.setStore("");
                // Index 0 puts the placeholder first. For example, a city with 3 shops gives a
                // 4-entry list starting with "不限门店".
                shopList.add(0,shop);
            }
            // shopOnClick reads these three tags to build the CityEvent.
            vh.itemView.setTag(R.id.tag_shops, shopList);
            vh.itemView.setTag(R.id.tag_city_name, carLibCityAndShopss.getCity());
            vh.itemView.setTag(R.id.tag_city_code, carLibCityAndShopss.getCityCode());
            vh.itemView.setOnClickListener(shopOnClick);
        }
    }

    private final View.OnClickListener shopOnClick =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (preView != null) {
                if (preView.equals(v)) return;
                preView.setBackgroundColor(white);
            }

            preView = v;
            v.setBackgroundColor(orange);
            // The row is highlighted even when a tag is missing; in that case no event is posted.
            if (v.getTag(R.id.tag_city_name)!=null && v.getTag(R.id.tag_city_code)!=null && v.getTag(R.id.tag_shops)!=null) {
                mCityEvent.setName(v.getTag(R.id.tag_city_name).toString());
                mCityEvent.setCode(v.getTag(R.id.tag_city_code).toString());
                // The cast holds because onBindViewHolder always stores an ArrayList under this
                // tag.
                mCityEvent.setShops((ArrayList<Shop>) v.getTag(R.id.tag_shops));
                EventBus.getDefault().post(mCityEvent);
            }
        }
    };

    @Override//头视图的id
    public long getHeaderId(int position) {
        // The first row in ENTER_COMMON mode has no header (-1). All other rows return 0, so
        // adjacent rows share one header.
        if(mEnterTypeCode == StoreSelectActivity.ENTER_COMMON && position == 0){
            return -1;
        }
        return 0;
    }

    @Override//创建HeaderViewHolder
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.baselib_item_common_header, viewGroup, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder headerViewHolder, int i) {
        // The title is set for every header except position 0 in ENTER_COMMON mode, which
        // getHeaderId gives no header.
        if(i!=0 || mEnterTypeCode == StoreSelectActivity.ENTER_SPECIAL ) {
            headerViewHolder.title.setText("城市");
        }
    }

    @Override
    public int getItemCount() {
        return mCityAndShopsList.size();
    }

    public void setItems(List<CityAndShops> carLibCityAndShopssList) {
        this.mCityAndShopsList.clear();
        this.mCityAndShopsList.addAll(carLibCityAndShopssList);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (preView != null) {
            preView.setBackgroundColor(white);
            preView = null;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            this.content = (TextView) itemView.findViewById(R.id.baselib_content);
        }

    }

    /**
     * Header holder whose title is the baselib_section_text view of the header layout.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.baselib_section_text);
        }
    }

}
