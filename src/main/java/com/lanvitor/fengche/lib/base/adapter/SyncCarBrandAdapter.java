/*
 * Lists car brands under sticky letter headers and reports the tapped brand over the default
 * EventBus. A brand with an empty code posts a SelectEvent; any other brand turns orange and posts
 * a BrandEvent. Every tap that is not a repeat also posts a new RefreshCurBrandEvent. preView is
 * shared by binding, the click listener and clearSelection. Binding drops it when a recycled view
 * now shows a different brand. With enter code 1 and a brand set by setPreBrand, binding taps the
 * matching row.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.BrandEvent;
import com.lanvitor.fengche.lib.base.event.RefreshCurBrandEvent;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.model.Brand;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SyncCarBrandAdapter extends RecyclerView.Adapter<SyncCarBrandAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<SyncCarBrandAdapter.ViewHolder> {
    private List<Brand> mBrands = new ArrayList<>();
    private BrandEvent mBrandEvent = new BrandEvent();
    private SelectEvent mSelectEvent = new SelectEvent();

    /**
     * Empty by default, so no click is replayed until setPreBrand is called.
     */
    private String mPreBrand = "";

    public void setPreBrand(String brandCode) {
        this.mPreBrand = brandCode;
    }

    /**
     * Only the value 1 changes behaviour, enabling the replayed click in onBindViewHolder.
     */
    private int mEnterCode;

    public void setEnterCode(int code) {
        this.mEnterCode = code;
    }

    private final int white;
    private final int orange;

    public SyncCarBrandAdapter(Context context) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_common, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Brand brand = mBrands.get(position);
        holder.content.setText(brand.getName());
        // The tag still holds the brand this view showed before recycling and is compared by
        // identity. This check must run before setTag below, or the orange highlight would carry
        // over to a different brand.
        if (holder.itemView == preView && holder.itemView.getTag(R.id.tag_brand) != brand) {
            preView.setBackgroundColor(white);
            preView = null;
        }
        holder.itemView.setTag(R.id.tag_brand, brand);
        holder.itemView.setOnClickListener(brandClickListener);
        // Each bind of the matching row calls performClick; after the first, the listener returns
        // early because preView is the same view.
        if (!TextUtils.isEmpty(mPreBrand) && mEnterCode == 1) {
            if (TextUtils.equals(mPreBrand, brand.getCode())) {
                holder.itemView.performClick();
            }
        }
    }

    public View.OnClickListener brandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (preView != null) {
                // A repeat tap on the highlighted view posts nothing.
                if (preView.equals(v)) {
                    return;
                } else {
                    preView.setBackgroundColor(white);
                }
            }
            preView = v;
            final Brand brand = (Brand) v.getTag(R.id.tag_brand);
            if (TextUtils.isEmpty(brand.getCode())) {
                mSelectEvent.setBrand(brand);
                EventBus.getDefault().post(mSelectEvent);
            } else {
                v.setBackgroundColor(orange);
                mBrandEvent.setBrand(brand);
                EventBus.getDefault().post(mBrandEvent);
            }
            //刷新当前所选择的
            EventBus.getDefault().post(new RefreshCurBrandEvent(brand));
        }
    };

    @Override
    public int getItemCount() {
        return mBrands.size();
    }

    private View preView;

    public void setItems(List<Brand> brands) {
        mBrands.clear();
        mBrands.addAll(brands);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (preView != null) {
            preView.setBackgroundColor(white);
            preView = null;
        }
    }

    @Override
    public long getHeaderId(int position) {
        // getIndex supplies the id, so consecutive brands with the same index character share one
        // header; for example, 'A' gives id 65.
        return mBrands.get(position).getIndex();
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_car_brand_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder holder, int position) {
        // The header label is the index character itself.
        holder.content.setText(Character.toString(mBrands.get(position).getIndex()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }
}
