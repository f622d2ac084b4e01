/*
 * Lists car models and, on a tap, posts a SelectEvent carrying the tapped model together with the
 * series given to setItems. Rows are never highlighted, and the price view is hidden on every row.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.model.Brand;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SyncCarModelAdapter extends RecyclerView.Adapter<SyncCarModelAdapter.ViewHolder>{
    private List<Brand> mModels = new ArrayList<>();
    /**
     * Reused for every post: the series is set in setItems and the model on each tap.
     */
    private SelectEvent mSelectEvent = new SelectEvent();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_model_common_with_margin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Brand model = mModels.get(position);
        holder.content.setText(model.getName());
        // Every model row hides the price field of the shared layout.
        holder.newPrice.setVisibility(View.GONE);
        holder.itemView.setTag(R.id.tag_model, model);
        holder.itemView.setOnClickListener(modelClicKListener);
    }


    private View.OnClickListener modelClicKListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The model comes from the view tag because one listener serves all rows.
            mSelectEvent.setModel((Brand) v.getTag(R.id.tag_model));
            EventBus.getDefault().post(mSelectEvent);
        }
    };

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView newPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.baselib_content);
            newPrice = (TextView) itemView.findViewById(R.id.newPrice);
        }
    }

    public void setItems(List<Brand> carLibBrands, Brand series) {
        // The series is stored before the list changes, so taps on the new rows post it.
        mSelectEvent.setSeries(series);
        mModels.clear();
        mModels.addAll(carLibBrands);
        notifyDataSetChanged();
    }
}
