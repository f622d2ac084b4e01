/*
 * Shows car series rows under sticky headers, highlights the tapped row, and reports the choice
 * over the default EventBus. A row with an empty code posts a SelectEvent, which also carries the
 * brand given to setItems. A row with a code turns orange and posts a SeriesEvent. The click
 * listener, onBindViewHolder and clearSelection share preView and prePosition, which hold the last
 * tapped row so its highlight can be moved or cleared. Under enter codes 0 and 3 the first row
 * uses its own layout and has no header.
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
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.event.SeriesEvent;
import com.lanvitor.fengche.lib.base.model.Brand;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车系
 */
public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<SeriesAdapter.ViewHolder>{

    /**
     * Backing list, replaced as a whole by setItems.
     */
    private List<Brand> mSeries = new ArrayList<>();
    /**
     * One event object is reused for every post, so subscribers get the same instance with its
     * fields overwritten.
     */
    private SelectEvent mSelectEvent = new SelectEvent();
    private SeriesEvent mSeriesevent = new SeriesEvent();

    /**
     * Codes 0 and 3 give position 0 a special layout and no header; code 1 makes binding replay a
     * click on the series set by setPreSeries.
     */
    private int mEnterCode;//进入选择车型的方式
    private String mPreSeries;//之前选择的车系

    public void setPreSeries(String series) {
        this.mPreSeries = series;
    }

    private final int white;
    private final int orange;

    /**
     * -1 means nothing is selected; otherwise the adapter position recorded by the last tap.
     */
    private int prePosition = -1;   //点击的上一次车系

    public SeriesAdapter(Context context, int enterCode) {
        white = ContextCompat.getColor(context , R.color.base_fc_c11);
        orange = ContextCompat.getColor(context , R.color.base_fc_c1);

        mEnterCode = enterCode;
    }

    @Override
    public SeriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // getItemViewType returns 1 only for position 0 under codes 0 and 3, so only that row gets
        // the special layout.
        if ((mEnterCode == 0 ||
                mEnterCode == 3) && viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.baselib_item_series_special, parent, false);

        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.baselib_item_common_with_margin, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Brand series = mSeries.get(position);
        holder.content.setText(series.getName());
        holder.itemView.setTag(R.id.tag_series, series);
        // The position goes in a tag so the shared click listener can record it without a holder
        // reference.
        holder.itemView.setTag(R.id.tag_pre_position, holder.getAdapterPosition());
        // Only a row with a non-empty code is shown orange, which matches onClick colouring only
        // coded rows.
        if (prePosition == holder.getAdapterPosition() && !TextUtils.isEmpty(series.getCode())) {
            holder.itemView.setBackgroundColor(orange);
        } else {
            holder.itemView.setBackgroundColor(white);
        }
        holder.itemView.setOnClickListener(seriesClick);

        // Under code 1 the row whose code equals mPreSeries is tapped from code, which colours it
        // and posts a SeriesEvent; later rebinds of that row reach the early return in onClick
        // because preView and position still match.
        if (!TextUtils.isEmpty(mPreSeries) && mEnterCode == 1) {
            if(TextUtils.equals(mPreSeries , series.getCode())) {
                holder.itemView.performClick();    //之前选择的车系
            } else {
                holder.itemView.setBackgroundColor(white);
            }
        }
    }


    public View.OnClickListener seriesClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (preView != null) {
                // A repeat tap on the same view at the same position posts nothing; a recycled
                // view now at another position counts as a new tap.
                if (preView.equals(v) && prePosition == (int) v.getTag(R.id.tag_pre_position)) {
                    return;
                } else {
                    // The old highlight is removed before the new one is applied, so at most one
                    // row shows orange.
                    preView.setBackgroundColor(white);
                }
            }
            preView = v;
            Brand brand = (Brand) v.getTag(R.id.tag_series);
            prePosition = (int)v.getTag(R.id.tag_pre_position);
            // An empty code marks a row that completes the choice directly rather than picking a
            // series.
            if (TextUtils.isEmpty(brand.getCode())) {
                mSelectEvent.setSeries(brand);
                EventBus.getDefault().post(mSelectEvent);
            } else {
                v.setBackgroundColor(orange);
                mSeriesevent.setSeries(brand);
                EventBus.getDefault().post(mSeriesevent);
            }
        }
    };

    @Override
    public int getItemCount() {
        return mSeries.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mEnterCode == 0 || mEnterCode == 3) {
            // Position 0 is type 1 and every other row is type 0.
            return position == 0? 1:0;
        }

        return super.getItemViewType(position);
    }

    /**
     * Last tapped item view, read by onClick and clearSelection.
     */
    private View preView;

    public void setItems(List<Brand> series , Brand brand){
        // The brand goes into the reused SelectEvent here, so a later tap on an empty-code row
        // posts both brand and series.
        mSelectEvent.setBrand(brand);
        mSeries.clear();
        mSeries.addAll(series);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        if (preView != null) {
            preView.setBackgroundColor(white);
            preView = null;
            prePosition = -1;
        }
    }

    @Override
    public long getHeaderId(int position) {
        if (mEnterCode == 0 || mEnterCode == 3) {
            // The sticky-headers library draws no header for a negative id, so under codes 0 and 3
            // the first row has none; rows sharing a getIndex value share one header.
            return position == 0? -1:mSeries.get(position).getIndex();
        }

        return mSeries.get(position).getIndex();
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_car_brand_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder holder, int position) {
        // The header shows the title of the row at which its group is bound.
        holder.content.setText(mSeries.get(position).getTitle());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }
}
