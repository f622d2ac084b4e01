/*
 * Lists car series and reports the tapped one over the default EventBus. Rows are reused from
 * SyncCarBrandAdapter's ViewHolder. A series with an empty code posts a SelectEvent, which also
 * holds the brand given to setItems; any other series turns orange and posts a SeriesEvent.
 * preView is shared by binding, the click listener and clearSelection. Binding keeps white every
 * row except the selected one. With enter code 1 and setPreSeries, binding replays a tap on the
 * matching series.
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SyncCarSeriesAdapter extends RecyclerView.Adapter<SyncCarBrandAdapter.ViewHolder> {
    private List<Brand> mSeries = new ArrayList<>();
    private SelectEvent mSelectEvent = new SelectEvent();
    private SeriesEvent mSeriesEvent = new SeriesEvent();
    /**
     * Fixed at construction; only 1 is checked, in onBindViewHolder.
     */
    private int mEnterCode;
    private String mPreSeries;

    public void setPreSeries(String series) {
        this.mPreSeries = series;
    }

    private final int white;
    private final int orange;

    public SyncCarSeriesAdapter(Context context, int enterCode) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);

        mEnterCode = enterCode;
    }

    @Override
    public SyncCarBrandAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_common_with_margin, parent, false);
        return new SyncCarBrandAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SyncCarBrandAdapter.ViewHolder holder, int position) {
        final Brand series = mSeries.get(position);
        holder.content.setText(series.getName());
        // The old tag is compared by identity before it is replaced below. A recycled selected
        // view now showing another series loses its selection here.
        if (holder.itemView == preView && holder.itemView.getTag(R.id.tag_series) != series) {
            preView = null;
        }
        // Only the selected view keeps its colour. For example, a recycled view whose selection
        // was dropped above is then whitened here.
        if (holder.itemView != preView) {
            holder.itemView.setBackgroundColor(white);
        }
        holder.itemView.setTag(R.id.tag_series, series);
        holder.itemView.setOnClickListener(seriesClick);
        // The previous series is clicked once, only under enter code 1 with it set. Other rows
        // are reset to white so recycled views don't stay orange.
        if (!TextUtils.isEmpty(mPreSeries) && mEnterCode == 1) {
            if(TextUtils.equals(mPreSeries , series.getCode())) {
                holder.itemView.performClick();    //之前选择的车系
                mPreSeries = null;
            } else {
                holder.itemView.setBackgroundColor(white);
            }
        }
    }


    public View.OnClickListener seriesClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (preView != null) {
                // A repeat tap on the selected view posts nothing.
                if (preView.equals(v)) {
                    return;
                } else {
                    preView.setBackgroundColor(white);
                }
            }
            preView = v;
            Brand brand = (Brand) v.getTag(R.id.tag_series);
            // An empty code completes the choice through SelectEvent without highlighting the row.
            if (TextUtils.isEmpty(brand.getCode())) {
                mSelectEvent.setSeries(brand);
                EventBus.getDefault().post(mSelectEvent);
            } else {
                v.setBackgroundColor(orange);
                mSeriesEvent.setSeries(brand);
                EventBus.getDefault().post(mSeriesEvent);
            }
        }
    };

    @Override
    public int getItemCount() {
        return mSeries.size();
    }

    private View preView;

    /**
     * The selection is kept across setItems while its view shows the same series; clearSelection
     * resets it.
     */
    public void setItems(List<Brand> series, Brand selectedBrand) {
        // The brand goes into the reused SelectEvent, so a tap on an empty-code series posts both
        // brand and series.
        mSelectEvent.setBrand(selectedBrand);
        mSeries.clear();
        mSeries.addAll(series);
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
            content = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }
}
