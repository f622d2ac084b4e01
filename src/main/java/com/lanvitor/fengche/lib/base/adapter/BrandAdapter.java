/*
 * Shows brands under sticky letter headers and keeps a single highlighted row in preView. Tapping
 * a brand with a code turns its row orange and posts BrandEvent. A brand with an empty code posts
 * SelectEvent and is not highlighted. Every tap also posts RefreshCurBrandEvent. When
 * setEnterCode(1) and setPreBrand are set, binding the matching brand clicks it automatically, so
 * the same events fire as for a user tap.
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

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<BrandAdapter.ViewHolder> {
    private List<Brand> mBrands = new ArrayList<Brand>();
    private View preView;
    /**
     * The same event objects are reused for every post, so subscribers receive one instance whose
     * brand changes between posts.
     */
    private BrandEvent mBrandEvent = new BrandEvent();
    private SelectEvent mSelectEvent = new SelectEvent();
    private String mPreBrand ="";
    /**
     * Only the value 1 turns on automatic pre-selection in onBindViewHolder.
     */
    private int mEnterCode;
    public void setPreBrand(String brandCode) {
        this.mPreBrand = brandCode;
    }
    public void setEnterCode(int enterCode) {
        this.mEnterCode = enterCode;
    }

    /**
     * white is the background of unselected rows and orange marks the selected row.
     */
    private final int white;
    private final int orange;
    public BrandAdapter(Context context) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_common, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        final Brand brand = mBrands.get(position);
        holder.content.setText(brand.getName());
        // A recycled view that was highlighted but now shows another brand is reset to white and
        // forgotten, so the highlight does not move to the wrong brand. The tag is compared by
        // reference.
        if (holder.itemView == preView && holder.itemView.getTag(R.id.tag_brand) != brand) {
            preView.setBackgroundColor(white);
            preView = null;
        }
        // brandOnClick reads this tag to find which brand the tapped row holds.
        holder.itemView.setTag(R.id.tag_brand, brand);
        holder.itemView.setOnClickListener(brandOnClick);

        // 预选品牌时自动选中对应条目
        if (!TextUtils.isEmpty(mPreBrand)
             && mEnterCode == 1
             && TextUtils.equals(mPreBrand,brand.getCode())) {
            // Runs brandOnClick. If this view is already preView, the equality check there stops
            // duplicate events on a rebind.
            holder.itemView.performClick();
        }

    }

    public final View.OnClickListener brandOnClick = new View.OnClickListener() {
        @Override public void onClick(View v) {
            if (preView != null) {
                // Tapping the row that is already selected does nothing and posts no event.
                if (preView.equals(v)) return;
                preView.setBackgroundColor(white);
            }

            preView = v;
            Brand brand = ((Brand) v.getTag(R.id.tag_brand));
            // The empty-code row still becomes preView without turning orange, so the next tap
            // resets it to white.
            if (TextUtils.isEmpty(brand.getCode())) {   //不限品牌
                mSelectEvent.setBrand(brand);
                EventBus.getDefault().post(mSelectEvent);
            }else {
                v.setBackgroundColor(orange);
                mBrandEvent.setBrand(brand);
                EventBus.getDefault().post(mBrandEvent);
            }

            // Posted after either event, carrying the tapped brand.
            EventBus.getDefault().post( new RefreshCurBrandEvent(brand));

        }
    };

    @Override public int getItemCount() {
        return mBrands.size();
    }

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

    @Override public long getHeaderId(int i) {
        Brand brand = mBrands.get(i);
        // The brand's index character widens to a long. Adjacent brands with the same index, such
        // as all brands under 'B', share one header.
        return brand.getIndex();
    }

    @Override public ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.baselib_item_car_brand_header, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override public void onBindHeaderViewHolder(ViewHolder holder, int i) {
        // The header shows the index character of the first brand in its group.
        holder.content.setText(Character.toString(mBrands.get(i).getIndex()));
    }

    /**
     * Used for both rows and headers, so both layouts need a view with id baselib_content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }
}
